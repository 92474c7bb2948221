/*
 * Switches the song pager between two groups of tabs and restyles the tab headers to match. The
 * constructor used decides the mode. The one with the fragment third sets mode 0, which shows page
 * 0 with the latest, popular and favourites sub-tabs. The one with the fragment seventh sets mode
 * 1, which shows page 2 with two other sub-tabs. Both modes read the fragment's binding for the
 * myUploads header and resolve colours through the fragment's context.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alsavik.R;
import kotlin.jvm.internal.Intrinsics;

import com.alsavik.databinding.SongTabsBinding;

/**
 * Handles the song tab headers. The field names follow the mode 0 constructor;
 * the mode 1 constructor stores other tabs in the same fields, so onClick names
 * the views by the role they have in each mode.
 */
public final class SongTabClickListener implements View.OnClickListener {
    /**
     * Either 0 or 1, fixed by the constructor; onClick treats any value other than 0 as mode 1.
     */
    public final int mode;
    public final TextView mySongsTextView;
    public final TextView popularTextView;
    public final TextView favouritesTextView;
    public final TextView recordlistTextView;
    /**
     * Used for its context and binding; requireContext throws if the fragment is not attached when
     * the click arrives.
     */
    public final SongTabsFragment fragment;
    public final TextView allSongsTextView;
    public final TextView latestTextView;
    public final ViewPager viewPager;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                ViewPager pagerView = this.viewPager;
                TextView allSongs = this.allSongsTextView;
                SongTabsFragment songTabsFragment = this.fragment;
                TextView latest = this.latestTextView;
                TextView popular = this.popularTextView;
                TextView favourites = this.favouritesTextView;
                TextView recordlist = this.recordlistTextView;
                TextView mySongs = this.mySongsTextView;
                int defaultTab = SongTabsFragment.DEFAULT_TAB;
                // These checks throw if any stored view or the fragment is null, before any view
                // is changed.
                Intrinsics.checkNotNullParameter(pagerView, "$viewPager");
                Intrinsics.checkNotNullParameter(allSongs, "$allSongs");
                Intrinsics.checkNotNullParameter(songTabsFragment, "this$0");
                Intrinsics.checkNotNullParameter(latest, "$latestTextView");
                Intrinsics.checkNotNullParameter(popular, "$popularTextView");
                Intrinsics.checkNotNullParameter(favourites, "$favouritesTextView");
                Intrinsics.checkNotNullParameter(recordlist, "$recordlistTextview");
                Intrinsics.checkNotNullParameter(mySongs, "$mySongsTextView");
                // Styling follows only when the pager reports page 0 afterwards. If it does not,
                // the page request stands but no view is restyled.
                pagerView.setCurrentItem(0);
                if (pagerView.getCurrentItem() == 0) {
                    // The allSongs header gets the selected text colour and the binding's
                    // myUploads header gets the unselected one.
                    allSongs.setTextColor(ContextCompat.getColor(songTabsFragment.requireContext(), R.color.frequency_text));
                    SongTabsBinding binding = songTabsFragment.binding;
                    // Throws if the fragment's binding is null at click time.
                    Intrinsics.checkNotNull(binding);
                    binding.myUploads.setTextColor(ContextCompat.getColor(songTabsFragment.requireContext(), R.color.tab_color_notselect));
                    // Three sub-tabs are shown, and recordlist and mySongs are hidden. Latest is
                    // then styled as the selected sub-tab, while popular, favourites and the
                    // hidden recordlist are styled as unselected.
                    latest.setVisibility(View.VISIBLE);
                    popular.setVisibility(View.VISIBLE);
                    favourites.setVisibility(View.VISIBLE);
                    recordlist.setVisibility(View.GONE);
                    mySongs.setVisibility(View.GONE);
                    latest.setBackgroundResource(R.drawable.song_tabs_selected);
                    latest.setTextColor(ContextCompat.getColor(songTabsFragment.requireContext(), R.color.app_white));
                    favourites.setBackgroundResource(R.drawable.song_tab_bg);
                    popular.setBackgroundResource(R.drawable.song_tab_bg);
                    popular.setTextColor(ContextCompat.getColor(songTabsFragment.requireContext(), R.color.tab_bg_border));
                    favourites.setTextColor(ContextCompat.getColor(songTabsFragment.requireContext(), R.color.tab_bg_border));
                    recordlist.setBackgroundResource(R.drawable.song_tab_bg);
                    recordlist.setTextColor(ContextCompat.getColor(songTabsFragment.requireContext(), R.color.tab_bg_border));
                }
                return;
            }
            default: {
                ViewPager pagerView = this.viewPager;
                // The fields are read under their mode 1 roles. allSongsTextView holds the first
                // hidden tab, and latestTextView and popularTextView the next two.
                // favouritesTextView holds the tab that becomes selected, and mySongsTextView the
                // header coloured unselected.
                TextView latest = this.allSongsTextView;
                TextView popular = this.latestTextView;
                TextView favourites = this.popularTextView;
                TextView mySongs = this.favouritesTextView;
                TextView recordlist = this.recordlistTextView;
                SongTabsFragment songTabsFragment = this.fragment;
                TextView allSongs = this.mySongsTextView;
                int defaultTab = SongTabsFragment.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(pagerView, "$viewPager");
                Intrinsics.checkNotNullParameter(latest, "$latestTextView");
                Intrinsics.checkNotNullParameter(popular, "$popularTextView");
                Intrinsics.checkNotNullParameter(favourites, "$favouritesTextView");
                Intrinsics.checkNotNullParameter(mySongs, "$mySongsTextView");
                Intrinsics.checkNotNullParameter(recordlist, "$recordlistTextview");
                Intrinsics.checkNotNullParameter(songTabsFragment, "this$0");
                Intrinsics.checkNotNullParameter(allSongs, "$allSongs");
                // No check of the current page follows, so the views below are restyled even if
                // the pager did not move to page 2.
                pagerView.setCurrentItem(2);
                latest.setVisibility(View.GONE);
                popular.setVisibility(View.GONE);
                favourites.setVisibility(View.GONE);
                // The three former sub-tabs are hidden and two others are shown; the one held in
                // mySongs is marked selected and recordlist unselected.
                mySongs.setVisibility(View.VISIBLE);
                recordlist.setVisibility(View.VISIBLE);
                mySongs.setBackgroundResource(R.drawable.song_tabs_selected);
                mySongs.setTextColor(ContextCompat.getColor(songTabsFragment.requireContext(), R.color.app_white));
                recordlist.setBackgroundResource(R.drawable.song_tab_bg);
                recordlist.setTextColor(ContextCompat.getColor(songTabsFragment.requireContext(), R.color.tab_bg_border));
                SongTabsBinding binding = songTabsFragment.binding;
                Intrinsics.checkNotNull(binding);
                // The binding's myUploads header is given the selected colour here, and mySongsTextView
                // (local allSongs) the unselected one; this is the reverse of mode 0.
                binding.myUploads.setTextColor(ContextCompat.getColor(songTabsFragment.requireContext(), R.color.frequency_text));
                allSongs.setTextColor(ContextCompat.getColor(songTabsFragment.requireContext(), R.color.tab_color_notselect));
                return;
            }
        }
    }

    /**
     * A fragment in seventh place means mode 1; the caller passes the views in the roles given in
     * the class comment, not by these parameter names.
     */
    public SongTabClickListener(ViewPager viewPager, TextView allSongsTextView, TextView latestTextView, TextView popularTextView, TextView favouritesTextView, TextView recordlistTextView, SongTabsFragment fragment, TextView mySongsTextView) {
        this.mode = 1;
        this.viewPager = viewPager;
        this.allSongsTextView = allSongsTextView;
        this.latestTextView = latestTextView;
        this.popularTextView = popularTextView;
        this.favouritesTextView = favouritesTextView;
        this.recordlistTextView = recordlistTextView;
        this.fragment = fragment;
        this.mySongsTextView = mySongsTextView;
    }

    /**
     * A fragment in third place means mode 0; the views keep the roles their parameter names give.
     */
    public SongTabClickListener(ViewPager viewPager, TextView allSongsTextView, SongTabsFragment fragment, TextView latestTextView, TextView popularTextView, TextView favouritesTextView, TextView recordlistTextView, TextView mySongsTextView) {
        this.mode = 0;
        this.viewPager = viewPager;
        this.allSongsTextView = allSongsTextView;
        this.fragment = fragment;
        this.latestTextView = latestTextView;
        this.popularTextView = popularTextView;
        this.favouritesTextView = favouritesTextView;
        this.recordlistTextView = recordlistTextView;
        this.mySongsTextView = mySongsTextView;
    }
}
