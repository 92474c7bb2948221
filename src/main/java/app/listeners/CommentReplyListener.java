package app.listeners;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsavik.model.Comment;
import com.alsavik.model.CommentId;
import com.alsavik.ui.CommentReplyActivity;

// Swipe-refresh listener for the reply list, and an observer that removes a comment or updates the reply count; `kind` selects the observer's action.
public final class CommentReplyListener implements SwipeRefreshLayout.OnRefreshListener, cf.b_2 {
    public final int kind;
    public final CommentReplyActivity activity;

    public CommentReplyListener(CommentReplyActivity commentReplyActivity, int i) {
        this.kind = i;
        this.activity = commentReplyActivity;
    }

    @Override
    public void b(Object obj) {
        int i = this.kind;
        CommentReplyActivity commentReplyActivity = this.activity;
        switch (i) {
            case 1:
                // Kind 1: a deleted comment is dropped from the list and the whole list is
                // redrawn.
                Comment comment = (Comment) obj;
                y.d_2.i(commentReplyActivity, "this$0");
                y.d_2.h(comment, "it");
                commentReplyActivity.comments.remove(comment);
                RecyclerView.Adapter adapter = commentReplyActivity.commentRecyclerViewAdapter;
                if (adapter != null) {
                    adapter.a.b();
                    return;
                } else {
                    y.d_2.q("commentRecyclerViewAdapter");
                    throw null;
                }
            default:
                // Any other kind: reply count change, acted on only when the id matches the
                // comment shown here.
                CommentId commentId = (CommentId) obj;
                y.d_2.i(commentReplyActivity, "this$0");
                String commentId2 = commentId.getCommentId();
                boolean added = commentId.getAdded();
                Comment comment2 = commentReplyActivity.comment;
                if (comment2 == null) {
                    y.d_2.q("comment");
                    throw null;
                }
                // Exact, case-sensitive id match.
                if (fg.g_2.a0(comment2.getCommentId(), commentId2, false, 2)) {
                    if (added) {
                        Comment comment3 = commentReplyActivity.comment;
                        if (comment3 != null) {
                            // Added replies raise the count by one, removed ones lower it by one.
                            comment3.setReplyCount(comment3.getReplyCount() + 1);
                        } else {
                            y.d_2.q("comment");
                            throw null;
                        }
                    } else {
                        Comment comment4 = commentReplyActivity.comment;
                        if (comment4 != null) {
                            comment4.setReplyCount(comment4.getReplyCount() - 1);
                        } else {
                            y.d_2.q("comment");
                            throw null;
                        }
                    }
                    RecyclerView.Adapter adapter2 = commentReplyActivity.commentRecyclerViewAdapter;
                    if (adapter2 != null) {
                        adapter2.a.b();
                        // The header is rebound so the new reply count shows.
                        commentReplyActivity.bindComment();
                        return;
                    } else {
                        y.d_2.q("commentRecyclerViewAdapter");
                        throw null;
                    }
                }
                return;
        }
    }

    @Override
    public void onRefresh() {
        CommentReplyActivity commentReplyActivity = this.activity;
        y.d_2.i(commentReplyActivity, "this$0");
        // With nothing loaded, just loads the current page.
        if (commentReplyActivity.comments.isEmpty()) {
            commentReplyActivity.loadComments();
            return;
        }
        // Fewer than 15 loaded comments means the list restarts from page 0; 15 or more loads the
        // next page instead.
        boolean z = commentReplyActivity.comments.size() < 15;
        if (z) {
            commentReplyActivity.page = 0;
            // The list is cleared and redrawn before the reload so old rows are not shown twice.
            commentReplyActivity.comments.clear();
            RecyclerView.Adapter adapter = commentReplyActivity.commentRecyclerViewAdapter;
            if (adapter == null) {
                y.d_2.q("commentRecyclerViewAdapter");
                throw null;
            }
            adapter.a.b();
            commentReplyActivity.loadComments();
            return;
        }
        commentReplyActivity.page++;
        commentReplyActivity.loadComments();
    }
}
