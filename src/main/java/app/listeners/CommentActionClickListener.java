/*
 * Handles the clicks on the comment reply screen, with the behaviour picked by the action code
 * given at construction. Action 0 posts the trimmed reply text for a signed-in, non-anonymous
 * user, warns on blank text, and sends anyone else to the login activity. Action 1 closes the
 * activity. Any other action flips the like state of the screen's comment, updates its icon and
 * count in the header, reports the change through AuthHelper and emits the comment id on the
 * shared likeEvents channel.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.alsavik.R;
import com.alsavik.model.Comment;
import com.alsavik.model.CommentRequestBody;
import com.alsavik.ui.CommentReplyActivity;
import com.alsavik.ui.FacebookLoginActivity;
import app.song.AuthHelper;
import app.song.ForegroundState;
import channels.EventChannel;
import databinding.ActivityCommentReplyBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CommentActionClickListener implements View.OnClickListener {
    /**
     * 0 posts a reply, 1 finishes the activity, and every other value toggles the like.
     */
    public final int action;
    public final CommentReplyActivity activity;

    public CommentActionClickListener(CommentReplyActivity commentReplyActivity, int i) {
        this.action = i;
        this.activity = commentReplyActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        CommentReplyActivity commentReplyActivity = this.activity;
        switch (i) {
            case 0: {
                Intrinsics.checkNotNullParameter(commentReplyActivity, "this$0");
                // The Firebase user is read at click time, so a sign-in finished on the login
                // screen takes effect on the next click.
                FirebaseAuth auth = FirebaseAuth.getInstance();
                Intrinsics.checkNotNullExpressionValue(auth, "getInstance()");
                com.google.firebase.auth.FirebaseUser currentUser = auth.getCurrentUser();
                boolean canComment;
                if (currentUser != null) {
                    Boolean userFlag = currentUser.isAnonymous();
                    Intrinsics.checkNotNull(userFlag);
                    // An anonymous user cannot comment and is sent to the login screen
                    // instead.
                    canComment = !userFlag;
                } else {
                    // Having no signed-in user counts the same as being anonymous.
                    canComment = false;
                }
                if (canComment) {
                    ActivityCommentReplyBinding binding = commentReplyActivity.binding;
                    if (binding == null) {
                        // binding is set later in the activity's life; a click before it is set
                        // throws UninitializedPropertyAccessException naming the property.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Trimming makes whitespace-only input count as empty: "  hi " is posted as
                    // "hi", while "   " becomes "" and shows the blank-field toast.
                    String text = StringsKt.trim(binding.commentInput.getText().toString()).toString();
                    if (text.length() == 0) {
                        Toast.makeText(commentReplyActivity, commentReplyActivity.getString(R.string.field_should_not_blank), Toast.LENGTH_SHORT).show();
                    } else {
                        // The reply body carries only the trimmed text; the activity's postReply
                        // decides what happens next.
                        commentReplyActivity.postReply(new CommentRequestBody(text));
                    }
                } else {
                    Intent intent = new Intent(commentReplyActivity, FacebookLoginActivity.class);
                    commentReplyActivity.startActivity(intent);
                }
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(commentReplyActivity, "this$0");
                commentReplyActivity.finish();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(commentReplyActivity, "this$0");
                Comment comment = commentReplyActivity.comment;
                if (comment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("comment");
                    throw null;
                }
                // The flag is flipped first, so every later read below sees the new state, and the
                // icon and count follow it.
                comment.setLiked(!comment.isLiked());
                ActivityCommentReplyBinding binding = commentReplyActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ImageView imageView = binding.header.likeIcon;
                Comment comment2 = commentReplyActivity.comment;
                if (comment2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("comment");
                    throw null;
                }
                imageView.setImageResource(comment2.isLiked() ? R.drawable.favourite_filled : R.drawable.favourite);
                Comment comment3 = commentReplyActivity.comment;
                if (comment3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("comment");
                    throw null;
                }
                Comment likedComment;
                int likeCount;
                // The count moves one step toward the new state: liking a comment with 4 likes
                // makes 5, and unliking one at 5 makes 4.
                if (comment3.isLiked()) {
                    likedComment = commentReplyActivity.comment;
                    if (likedComment == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("comment");
                        throw null;
                    }
                    likeCount = likedComment.getLikeCount() + 1;
                } else {
                    likedComment = commentReplyActivity.comment;
                    if (likedComment == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("comment");
                        throw null;
                    }
                    likeCount = likedComment.getLikeCount() - 1;
                }
                likedComment.setLikeCount(likeCount);
                ActivityCommentReplyBinding binding2 = commentReplyActivity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView textView = binding2.header.likeCountText;
                Comment comment6 = commentReplyActivity.comment;
                if (comment6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("comment");
                    throw null;
                }
                textView.setText(String.valueOf(comment6.getLikeCount()));
                AuthHelper.AuthUtils authUtils = AuthHelper.utils;
                Comment comment7 = commentReplyActivity.comment;
                if (comment7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("comment");
                    throw null;
                }
                // AuthHelper is called only after the local model and header already show the new
                // state, so the screen changes before this call runs.
                authUtils.toggleCommentLike(commentReplyActivity, comment7, false, "");
                EventChannel<String> likeEvents = ForegroundState.likeEvents;
                Comment comment8 = commentReplyActivity.comment;
                if (comment8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("comment");
                    throw null;
                }
                // Publishing the id lets other subscribers of likeEvents, which is shared through
                // ForegroundState, learn that this comment's like changed.
                likeEvents.onNext(comment8.getCommentId());
                return;
            }
        }
    }
}
