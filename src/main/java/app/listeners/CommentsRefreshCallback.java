/*
 * Keeps the shared-song screen's comment list in step with its RecyclerView: a swipe refresh
 * reloads from page 0, and accept removes the Comment it is given.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsavik.model.Comment;
import com.alsavik.ui.SharedSongActivity;
import io.reactivex.functions.Consumer;

public final class CommentsRefreshCallback implements Consumer, SwipeRefreshLayout.OnRefreshListener {
    public final SharedSongActivity activity;

    public CommentsRefreshCallback(SharedSongActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        SharedSongActivity activity = this.activity;
        activity.page = 0;
        activity.comments.clear();
        RecyclerView.Adapter<?> adapter = activity.commentRecyclerViewAdapter;
        adapter.notifyDataSetChanged();
        // The reset and the clearing come first, so loading starts at page 0 on an empty list.
        activity.loadComments();
    }

    @Override
    public void accept(Object value) {
        SharedSongActivity activity = this.activity;
        Comment comment = (Comment) value;
        // Removes the first equal comment, if there is one; the adapter is redrawn either way.
        activity.comments.remove(comment);
        RecyclerView.Adapter<?> adapter = activity.commentRecyclerViewAdapter;
        adapter.notifyDataSetChanged();
    }
}
