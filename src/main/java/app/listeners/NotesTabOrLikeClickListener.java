/*
 * Serves three unrelated buttons through one click listener: opening the notes editor from the
 * composer, switching the song tab pager, and liking a comment. The constructor overload that is
 * called sets `kind`, and the four untyped fields hold that constructor's arguments in order.
 * `onClick` switches on `kind` and casts the fields back, so each field's runtime type must match
 * the branch that reads it. The composer branch launches the notes activity for a result, the tab
 * branch only restyles views, and the like branch requires a non-anonymous signed-in user before
 * toggling.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import app.adapters.CommentClickListener;
import app.orchestra.CommentAdapter;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseAuth;
import com.alsavik.R;
import com.alsavik.model.Comment;
import com.alsavik.model.OrchestraSelection;
import com.alsavik.ui.ComposerFragment;
import com.alsavik.ui.FacebookLoginActivity;
import com.alsavik.ui.NotesAndLyricsEntryActivity;
import com.alsavik.utils.GsonFactory;

public final class NotesTabOrLikeClickListener implements View.OnClickListener {
    /**
     * 0 means the composer notes button, 1 the tab switch and 2 the comment like. Any value other
     * than 0 or 1 runs the comment-like branch, because it is the `default` case.
     */
    public final int kind;
    /**
     * `first` through `fourth` hold the constructor arguments in order. Their types differ by
     * `kind`, and a mismatch would only show up as a ClassCastException when clicked.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ComposerFragment composerFragment = (ComposerFragment) this.first;
                SwitchCompat switchCompat = (SwitchCompat) this.second;
                OrchestraSelection orchestraSelection = (OrchestraSelection) this.third;
                FragmentActivity fragmentActivity = (FragmentActivity) this.fourth;
                // The notes editor opens only while this switch is checked. Otherwise a short
                // toast is shown and nothing is launched.
                if (switchCompat.isChecked()) {
                    Intent intent = new Intent(composerFragment.getContext(), NotesAndLyricsEntryActivity.class);
                    // The flag brings an existing
                    // entry activity forward instead of stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // The track travels as a JSON string from the shared Gson instance. The taal
                    // name and file path go as separate extras, and both `getTrack()` and
                    // `getTabla()` must be non-null here for these calls to succeed.
                    intent.putExtra("track", GsonFactory.Companion.getGson().toJson(orchestraSelection.getTrack()));
                    intent.putExtra("taal", orchestraSelection.getTabla().getTaalGroup().getDisplayName());
                    intent.putExtra("FILE_PATH", orchestraSelection.getTrack().filePath);
                    // Request code 3 is what the fragment's `onActivityResult` receives when the
                    // notes activity returns.
                    composerFragment.startActivityForResult(intent, 3);
                    return;
                }
                Toast.makeText(fragmentActivity, fragmentActivity.getString(R.string.enable_tabla_to_edit_notes), Toast.LENGTH_SHORT).show();
                return;
            case 1:
                ViewPager pagerView = (ViewPager) this.first;
                TextView textView = (TextView) this.second;
                SongTabsFragment songTabsFragment = (SongTabsFragment) this.third;
                TextView textView2 = (TextView) this.fourth;
                // Page index 2 is shown. `textView` takes the selected background with white text,
                // and `textView2` goes back to the unselected background and border colour.
                pagerView.setCurrentItem(2);
                textView.setBackgroundResource(R.drawable.song_tabs_selected);
                textView.setTextColor(ContextCompat.getColor(songTabsFragment.requireContext(), R.color.app_white));
                textView2.setBackgroundResource(R.drawable.song_tab_bg);
                textView2.setTextColor(songTabsFragment.getResources().getColor(R.color.tab_bg_border));
                return;
            default:
                CommentAdapter.CommentViewHolder commentViewHolder = (CommentAdapter.CommentViewHolder) this.first;
                Comment comment = (Comment) this.second;
                CommentAdapter commentAdapter = (CommentAdapter) this.third;
                CommentClickListener commentClickListener = (CommentClickListener) this.fourth;
                // Only a current user that is not anonymous counts as signed in. A null user or an
                // anonymous one both go to the login screen instead.
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                FirebaseUser authUser = firebaseAuth.getCurrentUser();
                boolean signedIn = false;
                if (authUser != null) {
                    Boolean isAnonymous = authUser.isAnonymous();
                    if (!isAnonymous.booleanValue()) {
                        signedIn = true;
                    }
                }
                if (signedIn) {
                    // Disabling the row's like layout stops further taps on it, and nothing in
                    // this listener enables it again.
                    commentViewHolder.likeLayout.setEnabled(false);
                    // The like flag is flipped locally and the whole list is redrawn before
                    // `updateLikeCount` receives the comment carrying its new state.
                    comment.setLiked(!comment.isLiked());
                    commentAdapter.notifyDataSetChanged();
                    commentClickListener.updateLikeCount(comment);
                } else {
                    Context context = commentAdapter.getContext();
                    // With no context, the tap does nothing visible apart from the analytics event
                    // below.
                    if (context != null) {
                        context.startActivity(new Intent(commentAdapter.getContext(), FacebookLoginActivity.class));
                    }
                }
                // Logged on every tap, whether or not the user was signed in.
                Analytics.log(new AnalyticsEvent("COMMENT_LIKE_BUTTON_CLICK"));
                return;
        }
    }

    public NotesTabOrLikeClickListener(ComposerFragment composerFragment, SwitchCompat switchCompat, OrchestraSelection orchestraSelection, FragmentActivity fragmentActivity) {
        this.kind = 0;
        this.first = composerFragment;
        this.second = switchCompat;
        this.third = orchestraSelection;
        this.fourth = fragmentActivity;
    }

    /**
     * This overload is listed second but sets kind 2, and the `ViewPager` overload below sets kind
     * 1.
     */
    public NotesTabOrLikeClickListener(CommentAdapter.CommentViewHolder commentViewHolder, Comment comment, CommentAdapter commentAdapter, CommentClickListener commentClickListener) {
        this.kind = 2;
        this.first = commentViewHolder;
        this.second = comment;
        this.third = commentAdapter;
        this.fourth = commentClickListener;
    }

    public NotesTabOrLikeClickListener(ViewPager pagerView, TextView textView, SongTabsFragment songTabsFragment, TextView textView2) {
        this.kind = 1;
        this.first = pagerView;
        this.second = textView;
        this.third = songTabsFragment;
        this.fourth = textView2;
    }
}
