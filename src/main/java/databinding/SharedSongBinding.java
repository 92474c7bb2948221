/*
 * Holds the views of the shared-song screen. These are a header with back button, creator image
 * and name, title and date; a play button; like, comment and share controls, each with a count and
 * the like one with an icon; a swipe-to-refresh container around the comment list; and an input
 * row with a comment field and a send view. The constructor resolves every id once from a
 * LinearLayout root. inflate builds the layout detached and bind wraps an existing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsavik.R;

/** View binding of layout/activity_shared_song. */
public final class SharedSongBinding {
    private final LinearLayout rootView;
    public final ImageView goBack;
    public final ImageView profileImage;
    public final TextView creatorName;
    public final TextView title;
    public final TextView date;
    public final Button playButton;
    /**
     * The like, comment and share controls are LinearLayout containers and not Button widgets.
     * Their icon and counts are separate fields, so a count is changed through those fields and
     * not through the container.
     */
    public final LinearLayout likeButton;
    public final ImageView likeIcon;
    public final TextView likeCount;
    public final LinearLayout commentButton;
    public final TextView commentCount;
    public final LinearLayout shareButton;
    public final TextView shareCount;
    public final SwipeRefreshLayout swipeToRefresh;
    public final RecyclerView commentRecyclerView;
    public final EditText edtComment;
    /**
     * Typed TextView, so the layout's view here may be a TextView or any subclass such as Button;
     * any other view type throws ClassCastException on assignment.
     */
    public final TextView sendButton;

    private SharedSongBinding(LinearLayout rootView) {
        this.rootView = rootView;
        goBack = rootView.findViewById(R.id.go_back);
        profileImage = rootView.findViewById(R.id.profile_image);
        creatorName = rootView.findViewById(R.id.creator_name);
        title = rootView.findViewById(R.id.title);
        date = rootView.findViewById(R.id.date);
        playButton = rootView.findViewById(R.id.play_button);
        likeButton = rootView.findViewById(R.id.like_button);
        likeIcon = rootView.findViewById(R.id.like_icon);
        likeCount = rootView.findViewById(R.id.like_count);
        commentButton = rootView.findViewById(R.id.comment_button);
        commentCount = rootView.findViewById(R.id.comment_count);
        shareButton = rootView.findViewById(R.id.share_button);
        shareCount = rootView.findViewById(R.id.share_count);
        swipeToRefresh = rootView.findViewById(R.id.swipe_to_refresh);
        commentRecyclerView = rootView.findViewById(R.id.comment_recycler_view);
        edtComment = rootView.findViewById(R.id.edt_comment);
        sendButton = rootView.findViewById(R.id.send_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SharedSongBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_shared_song, null, false));
    }

    public static SharedSongBinding bind(View root) {
        return new SharedSongBinding((LinearLayout) root);
    }
}
