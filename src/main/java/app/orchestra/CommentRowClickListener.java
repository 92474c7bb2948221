/*
 * Handles clicks on a comment row, with one class serving several views through a kind code fixed
 * at construction. The profile path reads the comment's creator and passes its user id to
 * CommentAdapter's static openProfile. The reply path starts CommentReplyActivity with the comment
 * attached as an intent extra.
 */
package app.orchestra;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alsavik.model.Comment;
import com.alsavik.model.Creator;
import com.alsavik.ui.CommentReplyActivity;

/** Click handler for a comment row: kinds 0 and 1 open the author's profile, any other kind opens the reply screen. */
public final class CommentRowClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; kinds 0 and 1 lead to identical profile code.
     */
    public final int kind;
    public final Comment comment;
    public final CommentAdapter owner;

    public CommentRowClickListener(Comment comment, CommentAdapter owner, int kind) {
        this.kind = kind;
        this.comment = comment;
        this.owner = owner;
    }

    /**
     * Always builds the reply-screen handler: kind is fixed at 2, which falls to the default
     * branch.
     */
    public CommentRowClickListener(CommentAdapter owner, Comment comment) {
        this.kind = 2;
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Comment comment = this.comment;
                CommentAdapter adapter = this.owner;
                Creator creator = comment.getUser();
                // A comment with no creator, or a creator without a user id, makes the click do
                // nothing.
                if (creator != null) {
                    String userId = creator.getUserId();
                    if (userId != null) {
                        CommentAdapter.openProfile(adapter, userId);
                    }
                }
                return;
            }
            case 1: {
                Comment comment = this.comment;
                CommentAdapter adapter = this.owner;
                Creator creator = comment.getUser();
                if (creator != null) {
                    String userId = creator.getUserId();
                    if (userId != null) {
                        CommentAdapter.openProfile(adapter, userId);
                    }
                }
                return;
            }
            default: {
                CommentAdapter adapter = this.owner;
                Comment comment = this.comment;
                Intent intent = new Intent(adapter.getContext(), CommentReplyActivity.class);
                // Any screen that reads this comment must use the same "comment" extra key.
                intent.putExtra("comment", comment);
                Context context = adapter.getContext();
                if (context != null) {
                    context.startActivity(intent);
                }
                return;
            }
        }
    }
}
