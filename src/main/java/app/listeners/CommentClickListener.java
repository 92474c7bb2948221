/*
 * Handles clicks on the comment screen, with the mode chosen at construction deciding the action:
 * mode 0 submits a comment and any other mode finishes the activity. A comment is submitted only
 * for a signed-in Firebase user who is not anonymous. Other users are sent to the login activity
 * instead. The text is read from the activity's binding, so that binding must be initialized
 * before a mode 0 click.
 */
package app.listeners;

import kotlin.text.StringsKt;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.alsavik.model.CommentRequestBody;
import com.alsavik.ui.CommentActivity;
import com.alsavik.ui.FacebookLoginActivity;
import databinding.ActivityCommentBinding;
import kotlin.jvm.internal.Intrinsics;

public final class CommentClickListener implements View.OnClickListener {
    /**
     * 0 selects the submit path; every other value closes the activity.
     */
    public final int mode;
    public final CommentActivity activity;
    public CommentClickListener(final com.alsavik.ui.CommentActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View p0) {
        switch (this.mode) {
            case 0: {
                boolean isBlank = false;
                CommentActivity commentActivity = this.activity;
                Intrinsics.checkNotNullParameter(commentActivity, "this$0");
                FirebaseAuth instance = FirebaseAuth.getInstance();
                Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
                // A null user counts as not logged in, and so does an anonymous one, so only a
                // signed-in, non-anonymous user can post.
                com.google.firebase.auth.FirebaseUser currentuser = instance.getCurrentUser();
                boolean isUserLoggedIn = false;
                if (currentuser != null) {
                    Boolean isUserAnonymous = currentuser.isAnonymous();
                    Intrinsics.checkNotNull(isUserAnonymous);
                    isUserLoggedIn = !isUserAnonymous;
                }

                // Users who are not logged in are sent to the login screen, and the typed text
                // stays in the input because nothing here clears it.
                if (isUserLoggedIn) {
                    ActivityCommentBinding binding = commentActivity.binding;
                    // The binding is assigned by the activity; a click that arrives before that
                    // throws here rather than reading a null field.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The input is trimmed before the length check, so the value
                    // posted is that result and not the raw text.
                    String comment = StringsKt.trim(binding.commentInput.getText().toString()).toString();
                    CharSequence input = comment;
                    int length = input.length();
                    // Whitespace-only input trims to length 0, so "   " gets the blank-field toast
                    // and nothing is posted.
                    if (length == 0)
                        isBlank = true;
                    if (isBlank) {
                        Toast.makeText(commentActivity, commentActivity.getString(com.alsavik.R.string.field_should_not_blank), Toast.LENGTH_SHORT).show();
                    } else {
                        commentActivity.postComment(new CommentRequestBody(comment));
                    }
                } else
                    commentActivity.startActivity(new Intent(commentActivity, FacebookLoginActivity.class));

                break;
            }
            // Any mode other than 0 only closes the activity.
            default:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.finish();
                break;
        }
    }
}
