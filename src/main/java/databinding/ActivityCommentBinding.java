/*
 * Looks up the comment screen's views once from a bound activity_comment root and keeps them in
 * final fields. inflate passes a null parent and false, so the root is not attached to anything
 * and the caller must set it as content. bind casts the root to LinearLayout, so any other root
 * type throws ClassCastException, and a field is null when findViewById finds no view with its id.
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

/** View binding of layout/activity_comment. */
public final class ActivityCommentBinding {
    private final LinearLayout rootView;
    public final ImageView goBack;
    public final SwipeRefreshLayout swipeToRefresh;
    public final RecyclerView commentRecyclerView;
    public final EditText commentInput;
    public final TextView sendButton;

    private ActivityCommentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        goBack = rootView.findViewById(R.id.go_back);
        swipeToRefresh = rootView.findViewById(R.id.swipe_to_refresh);
        commentRecyclerView = rootView.findViewById(R.id.comment_recycler_view);
        commentInput = rootView.findViewById(R.id.comment_input);
        sendButton = rootView.findViewById(R.id.send_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCommentBinding inflate(LayoutInflater inflater) {
        // Without a parent, layout parameters on the root element are not applied until the view
        // is attached.
        return bind(inflater.inflate(R.layout.activity_comment, null, false));
    }

    public static ActivityCommentBinding bind(View root) {
        return new ActivityCommentBinding((LinearLayout) root);
    }
}
