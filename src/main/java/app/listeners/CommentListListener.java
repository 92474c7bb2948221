/*
 * Keeps CommentActivity's shared comments list and the RecyclerView adapter that shows it up to
 * date in response to list events. As a swipe-refresh listener it either restarts from the first
 * page or moves on to the next page. As an RxJava Consumer, its mode decides how the emitted value
 * is read: mode 1 removes a Comment, mode 2 adjusts a reply count from a CommentId, and any other
 * mode toggles the like on comments whose id matches a String. Each change ends with
 * notifyDataSetChanged, and the adapter must be initialized first or these paths throw.
 */
package app.listeners;

import kotlin.text.StringsKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import io.reactivex.functions.Consumer;

import com.alsavik.model.Comment;
import com.alsavik.model.CommentId;
import com.alsavik.ui.CommentActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class CommentListListener implements SwipeRefreshLayout.OnRefreshListener, Consumer {
    /**
     * Only accept reads this; onRefresh behaves the same for every mode.
     */
    public final int mode;
    public final CommentActivity activity;
    public CommentListListener(final CommentActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        CommentActivity commentActivity = this.activity;
        Intrinsics.checkNotNullParameter(commentActivity, "this$0");
        // An empty list just loads, leaving page as it is.
        if (commentActivity.comments.isEmpty()) {
            commentActivity.loadComments();
        } else if (commentActivity.comments.size() < 15) {
            commentActivity.page = 0;
            commentActivity.comments.clear();
            RecyclerView.Adapter adapter = commentActivity.commentRecyclerViewAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("commentRecyclerViewAdapter");
                throw null;
            }

            // The adapter is told about the cleared list before the reload starts, so the view
            // drops the old rows at once.
            adapter.notifyDataSetChanged();
            commentActivity.loadComments();
        } else {
            ++commentActivity.page;
            commentActivity.loadComments();
        }
    }

    @Override
    public void accept(final Object o) {
        switch (this.mode) {
            case 1: {
                CommentActivity commentActivity = this.activity;
                Comment comment = (Comment) o;
                Intrinsics.checkNotNullParameter(commentActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(comment, "it");
                // remove relies on the list's equality, so only an element equal to the emitted
                // Comment goes. If none matches, the list is unchanged but the adapter is still
                // notified.
                commentActivity.comments.remove(comment);
                RecyclerView.Adapter adapter = commentActivity.commentRecyclerViewAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentRecyclerViewAdapter");
                    throw null;
                }

                adapter.notifyDataSetChanged();
                return;
            }
            case 2: {
                CommentActivity commentActivity = this.activity;
                CommentId model = (CommentId) o;
                Intrinsics.checkNotNullParameter(commentActivity, "this$0");
                String id = model.getCommentId();
                boolean added = model.getAdded();
                Iterable comments = (Iterable) commentActivity.comments;
                Iterator iterator = comments.iterator();

                Object item;
                Comment found;
                // Finds the first comment whose id equals the emitted id, case-sensitively. If
                // none matches, found stays null, nothing changes and the adapter is not notified.
                while (true) {
                    if (iterator.hasNext()) {
                        item = iterator.next();
                        Comment it = (Comment) item;
                        if (!StringsKt.equals(it.getCommentId(), id, false)) {
                            continue;
                        }

                        found = (Comment) item;
                        break;
                    }

                    found = null;
                    break;
                }

                Comment it = found;
                if (it != null) {
                    int replyCount = it.getReplyCount();
                    if (added) {
                        ++replyCount;
                    } else {
                        --replyCount;
                    }

                    it.setReplyCount(replyCount);
                    // Removing a reply when the count is already 0 would give -1, so the count is
                    // floored at 0.
                    if (it.getReplyCount() < 0) {
                        it.setReplyCount(0);
                    }

                    RecyclerView.Adapter adapter = commentActivity.commentRecyclerViewAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentRecyclerViewAdapter");
                        throw null;
                    }

                    adapter.notifyDataSetChanged();
                }
                return;
            }
            default: {
                CommentActivity commentActivity = this.activity;
                String it = (String) o;
                Intrinsics.checkNotNullParameter(commentActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                Iterator commentIterator = commentActivity.comments.iterator();

                // The loop scans the whole list, so every comment with a matching id is toggled,
                // not just the first, and the adapter is notified once per match.
                while (commentIterator.hasNext()) {
                    Comment comment = (Comment) commentIterator.next();
                    if (StringsKt.equals(comment.getCommentId(), it, false)) {
                        // The like flag flips first and the count then follows the new state:
                        // liking at 4 gives 5, unliking at 4 gives 3, and unliking at 0 gives -1,
                        // which is reset to 0.
                        comment.setLiked(!comment.isLiked());
                        if (comment.isLiked()) {
                            comment.setLikeCount(comment.getLikeCount() + 1);
                        } else {
                            comment.setLikeCount(comment.getLikeCount() - 1);
                        }

                        if (comment.getLikeCount() < 0) {
                            comment.setLikeCount(0);
                        }

                        RecyclerView.Adapter adapter = commentActivity.commentRecyclerViewAdapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("commentRecyclerViewAdapter");
                            throw null;
                        }

                        adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
        }
    }
}
