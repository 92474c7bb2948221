/*
 * Handles the shared-song screen's buttons, with the action code picking the branch. Code 0 opens
 * CommentActivity for the song, 1 shares it through SongShareLinks, 2 posts a comment, and any
 * other value calls closeWithResult(false). Codes 0 and 1 need songId to be set; a null id throws
 * the Kotlin uninitialized-property exception. Posting needs a signed-in Firebase user who is not
 * anonymous, otherwise the Facebook login screen opens instead.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.song.SongShareLinks;
import com.google.firebase.auth.FirebaseUser;
import databinding.SharedSongBinding;
import com.google.firebase.auth.FirebaseAuth;
import com.alsavik.R;
import com.alsavik.model.CommentRequestBody;
import com.alsavik.ui.CommentActivity;
import com.alsavik.ui.FacebookLoginActivity;
import com.alsavik.ui.SharedSongActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SharedSongClickListener implements View.OnClickListener {
    public final int action;
    public final SharedSongActivity activity;

    public SharedSongClickListener(SharedSongActivity sharedSongActivity, int i) {
        this.action = i;
        this.activity = sharedSongActivity;
    }

    @Override
    public final void onClick(View v) {
        int canComment;
        switch (action) {
            case 0 : {
                SharedSongActivity activity = this.activity;
                int i = SharedSongActivity.ZERO_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The song id goes to CommentActivity under the "songId" extra, and only if it is
                // non-null is the activity started.
                Intent intent = new Intent(activity, CommentActivity.class);
                String stringExtra = activity.songId;
                if (stringExtra != null) {
                    intent.putExtra("songId", stringExtra);
                    activity.startActivity(intent);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("songId");
                    throw null;
                }
            }
            case 1 : {
                SharedSongActivity activity = this.activity;
                int i = SharedSongActivity.ZERO_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String stringExtra = activity.songId;
                if (stringExtra != null) {
                    SongShareLinks.INSTANCE.shareSong(activity, stringExtra);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("songId");
                    throw null;
                }
            }
            case 2: {
                SharedSongActivity activity = this.activity;
                int i = SharedSongActivity.ZERO_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FirebaseAuth instance = FirebaseAuth.getInstance();
                Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
                // Having no current user counts the same as an anonymous one: canComment becomes 0
                // and the login screen is shown.
                FirebaseUser currentUser = instance.getCurrentUser();
                if (currentUser != null) {
                    Boolean isAnonymous = currentUser.isAnonymous();
                    Intrinsics.checkNotNull(isAnonymous);
                    // XOR with true negates the flag. For example, an anonymous user gives true ^
                    // true = false, so 0, and a full account gives 1.
                    canComment = isAnonymous.booleanValue() ^ true ? 1 : 0;
                } else {
                    canComment = 0;
                }
                if (canComment != 0) {
                    // A null binding throws before the text is read, so posting needs the screen's
                    // binding to be set up first.
                    SharedSongBinding activitySharedSongBinding = activity.binding;
                    if (activitySharedSongBinding != null) {
                        // Surrounding whitespace is trimmed before the length check. For example,
                        // "  hi " posts "hi", and a comment of only spaces counts as blank.
                        String comment = StringsKt.trim(activitySharedSongBinding.edtComment.getText().toString()).toString();
                        if (comment.length() != 0) {
                            activity.postComment(new CommentRequestBody(comment));
                            return;
                        } else {
                            // Blank input only shows a short toast. Nothing is posted and the
                            // field is left as typed.
                            Toast.makeText(activity, activity.getString(R.string.field_should_not_blank), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    activity.startActivity(new Intent(activity, FacebookLoginActivity.class));
                    return;
                }
            }
            default : {
                SharedSongActivity activity = this.activity;
                int i = SharedSongActivity.ZERO_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // false is passed as the result flag, and closeWithResult on the activity decides
                // what that means.
                activity.closeWithResult(false);
            }
        }
    }
}
