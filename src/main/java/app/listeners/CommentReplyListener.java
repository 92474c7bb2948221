/*
 * Keeps the reply screen's list and parent comment in step with refreshes and stream events,
 * working directly on the activity's comments list, page counter, parent comment and adapter. As a
 * swipe-refresh listener it reloads from page 0 or asks for the next page, depending on how many
 * replies are loaded. As a Consumer with kind 1 it drops a removed comment from the list. With any
 * other kind it adjusts the parent's reply count when an added-or-removed event names the parent,
 * then redraws.
 */
package app.listeners;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import io.reactivex.functions.Consumer;

import com.alsavik.model.Comment;
import com.alsavik.model.CommentId;
import com.alsavik.ui.CommentReplyActivity;

// Swipe-refresh listener for the reply list, and an observer that removes a comment or updates the reply count; `kind` selects the observer's action.
public final class CommentReplyListener implements SwipeRefreshLayout.OnRefreshListener, Consumer {
    /**
     * 1 removes a comment from the list; every other value handles reply-count events.
     */
    public final int kind;
    public final CommentReplyActivity activity;

    public CommentReplyListener(CommentReplyActivity commentReplyActivity, int i) {
        this.kind = i;
        this.activity = commentReplyActivity;
    }

    @Override
    public void accept(Object obj) {
        int i = this.kind;
        CommentReplyActivity commentReplyActivity = this.activity;
        switch (i) {
            case 1:
                Comment comment = (Comment) obj;
                Intrinsics.checkNotNullParameter(commentReplyActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(comment, "it");
                // Removal relies on Comment's equals; if no element matches, the list stays as it
                // is and the adapter is still notified.
                commentReplyActivity.comments.remove(comment);
                RecyclerView.Adapter adapter = commentReplyActivity.commentRecyclerViewAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("commentRecyclerViewAdapter");
                    throw null;
                }
            default:
                CommentId commentId = (CommentId) obj;
                Intrinsics.checkNotNullParameter(commentReplyActivity, "this$0");
                String commentId2 = commentId.getCommentId();
                boolean added = commentId.getAdded();
                Comment comment2 = commentReplyActivity.comment;
                if (comment2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("comment");
                    throw null;
                }
                // Ids are compared case-sensitively; events for other comments are ignored and
                // cause no redraw.
                if (StringsKt.equals(comment2.getCommentId(), commentId2, false)) {
                    if (added) {
                        Comment comment3 = commentReplyActivity.comment;
                        if (comment3 != null) {
                            // Added replies raise the count by one, removed ones lower it by one,
                            // not below zero.
                            comment3.setReplyCount(comment3.getReplyCount() + 1);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("comment");
                            throw null;
                        }
                    } else {
                        Comment comment4 = commentReplyActivity.comment;
                        if (comment4 != null) {
                            comment4.setReplyCount(Math.max(0, comment4.getReplyCount() - 1));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("comment");
                            throw null;
                        }
                    }
                    RecyclerView.Adapter adapter2 = commentReplyActivity.commentRecyclerViewAdapter;
                    if (adapter2 != null) {
                        adapter2.notifyDataSetChanged();
                        // bindComment then re-binds the parent comment from the updated model.
                        commentReplyActivity.bindComment();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("commentRecyclerViewAdapter");
                        throw null;
                    }
                }
                return;
        }
    }

    @Override
    public void onRefresh() {
        CommentReplyActivity commentReplyActivity = this.activity;
        Intrinsics.checkNotNullParameter(commentReplyActivity, "this$0");
        // With nothing loaded, loadComments runs with the current page unchanged.
        if (commentReplyActivity.comments.isEmpty()) {
            commentReplyActivity.loadComments();
            return;
        }
        // Fewer than 15 loaded replies restarts from page 0, so with 12 loaded the list is cleared
        // and reloaded; with 15 or more the page counter advances by one, for example from 2 to 3,
        // and loadComments fetches that page.
        boolean restartFromFirstPage = commentReplyActivity.comments.size() < 15;
        if (restartFromFirstPage) {
            commentReplyActivity.page = 0;
            commentReplyActivity.comments.clear();
            RecyclerView.Adapter adapter = commentReplyActivity.commentRecyclerViewAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("commentRecyclerViewAdapter");
                throw null;
            }
            // The adapter is told about the cleared list before reloading, so the view never shows
            // rows for removed entries.
            adapter.notifyDataSetChanged();
            commentReplyActivity.loadComments();
            return;
        }
        commentReplyActivity.page++;
        commentReplyActivity.loadComments();
    }
}
