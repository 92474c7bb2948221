/*
 * Moves the song pager to page 4 and styles the recordlist tab as selected. The latest, popular,
 * favourites and mySongs tabs are styled as unselected. Unlike SongTabClickListener, it changes no
 * tab's visibility and leaves the header colours alone.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alsavik.R;
import kotlin.jvm.internal.Intrinsics;

public final class TabSelectListener implements View.OnClickListener {
    public final TextView mySongsTextView;
    public final TextView popularTextView;
    public final TextView favouritesTextView;
    public final TextView recordlistTextView;
    public final SongTabsFragment fragment;
    public final TextView latestTextView;
    public final ViewPager viewPager;

    @Override
    public final void onClick(View view) {
        ViewPager pagerView = this.viewPager;
        TextView recordlist = this.recordlistTextView;
        SongTabsFragment songTabsFragment = this.fragment;
        TextView popular = this.popularTextView;
        TextView latest = this.latestTextView;
        TextView favourites = this.favouritesTextView;
        TextView mySongs = this.mySongsTextView;
        int defaultTab = SongTabsFragment.DEFAULT_TAB;
        // All views and the fragment are checked before the pager moves, so a null one throws
        // without any change being made.
        Intrinsics.checkNotNullParameter(pagerView, "$viewPager");
        Intrinsics.checkNotNullParameter(recordlist, "$recordlistTextview");
        Intrinsics.checkNotNullParameter(songTabsFragment, "this$0");
        Intrinsics.checkNotNullParameter(popular, "$popularTextView");
        Intrinsics.checkNotNullParameter(latest, "$latestTextView");
        Intrinsics.checkNotNullParameter(favourites, "$favouritesTextView");
        Intrinsics.checkNotNullParameter(mySongs, "$mySongsTextView");
        // No check of the resulting page follows; the styling runs even if the pager stays where
        // it was.
        pagerView.setCurrentItem(4);
        recordlist.setBackgroundResource(R.drawable.song_tabs_selected);
        // Colours are resolved through the fragment's context, so requireContext throws if the
        // fragment is detached at click time.
        recordlist.setTextColor(ContextCompat.getColor(songTabsFragment.requireContext(), R.color.app_white));
        // Each unselected tab gets both the plain background and the border text colour, so the
        // result does not depend on which tab was selected before.
        popular.setBackgroundResource(R.drawable.song_tab_bg);
        popular.setTextColor(ContextCompat.getColor(songTabsFragment.requireContext(), R.color.tab_bg_border));
        latest.setBackgroundResource(R.drawable.song_tab_bg);
        latest.setTextColor(ContextCompat.getColor(songTabsFragment.requireContext(), R.color.tab_bg_border));
        favourites.setTextColor(ContextCompat.getColor(songTabsFragment.requireContext(), R.color.tab_bg_border));
        favourites.setBackgroundResource(R.drawable.song_tab_bg);
        mySongs.setTextColor(ContextCompat.getColor(songTabsFragment.requireContext(), R.color.tab_bg_border));
        mySongs.setBackgroundResource(R.drawable.song_tab_bg);
    }

    /**
     * The fragment is the third argument here; the views keep the roles their parameter names
     * give.
     */
    public TabSelectListener(ViewPager viewPager, TextView recordlistTextView, SongTabsFragment songTabsFragment, TextView popularTextView, TextView latestTextView, TextView favouritesTextView, TextView mySongsTextView) {
        this.viewPager = viewPager;
        this.recordlistTextView = recordlistTextView;
        this.fragment = songTabsFragment;
        this.popularTextView = popularTextView;
        this.latestTextView = latestTextView;
        this.favouritesTextView = favouritesTextView;
        this.mySongsTextView = mySongsTextView;
    }
}
