/*
 * Looks up the comment-reply screen's views once from a bound activity_comment_reply root and
 * keeps them in final fields, with the header area wrapped in its own CommentReplyHeaderBinding.
 * inflate passes a null parent and false, so the root is left unattached for the caller to set as
 * content. bind casts the root to LinearLayout, so any other root type throws ClassCastException,
 * and a field is null when findViewById finds no view with its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsavik.R;

/** View binding of layout/activity_comment_reply. */
public final class ActivityCommentReplyBinding {
    private final LinearLayout rootView;
    public final ImageView goBack;
    public final CommentReplyHeaderBinding header;
    public final SwipeRefreshLayout swipeToRefresh;
    public final RecyclerView commentRecyclerView;
    public final EditText commentInput;
    public final TextView sendButton;

    private ActivityCommentReplyBinding(LinearLayout rootView) {
        this.rootView = rootView;
        goBack = rootView.findViewById(R.id.go_back);
        // The view with id header is handed to CommentReplyHeaderBinding.bind, so the header's own
        // child views are reached through this nested binding rather than through fields here.
        header = CommentReplyHeaderBinding.bind(rootView.findViewById(R.id.header));
        swipeToRefresh = rootView.findViewById(R.id.swipe_to_refresh);
        commentRecyclerView = rootView.findViewById(R.id.comment_recycler_view);
        commentInput = rootView.findViewById(R.id.comment_input);
        sendButton = rootView.findViewById(R.id.send_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCommentReplyBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_comment_reply, null, false));
    }

    public static ActivityCommentReplyBinding bind(View root) {
        return new ActivityCommentReplyBinding((LinearLayout) root);
    }
}
