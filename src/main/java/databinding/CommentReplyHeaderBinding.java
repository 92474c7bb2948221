/*
 * Holds the views of one comment or reply header: the author's image, name and time, the comment
 * text, and a like area with its icon and count. The constructor finds each view by id once from
 * the root. inflate creates the layout with no parent and bind wraps a root already inflated, so
 * later code reads fields instead of searching the tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavik.R;

/** View binding of layout/comment_reply_header. */
public final class CommentReplyHeaderBinding {
    private final LinearLayout rootView;
    public final ImageView profileImage;
    public final TextView name;
    public final TextView time;
    public final TextView comment;
    public final LinearLayout likeLayout;
    public final ImageView likeIcon;
    public final TextView likeCountText;

    /**
     * Each lookup returns null when the layout has no view with that id, so a field is null if the
     * layout and this class disagree.
     */
    private CommentReplyHeaderBinding(LinearLayout rootView) {
        this.rootView = rootView;
        profileImage = rootView.findViewById(R.id.profile_image);
        name = rootView.findViewById(R.id.name);
        time = rootView.findViewById(R.id.time);
        comment = rootView.findViewById(R.id.comment);
        likeLayout = rootView.findViewById(R.id.like_layout);
        likeIcon = rootView.findViewById(R.id.like_icon);
        likeCountText = rootView.findViewById(R.id.like_count_text);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CommentReplyHeaderBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets no layout params from its XML attributes; whoever adds
        // it to a container supplies them.
        return bind(inflater.inflate(R.layout.comment_reply_header, null, false));
    }

    public static CommentReplyHeaderBinding bind(View root) {
        return new CommentReplyHeaderBinding((LinearLayout) root);
    }
}
