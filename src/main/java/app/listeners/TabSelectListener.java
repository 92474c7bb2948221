package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.alsavik.R;

/**
 * Handles the record list chip: switches the pager to page 4 and marks record list as the only
 * selected chip.
 */
public final class TabSelectListener implements View.OnClickListener {
    public final TextView mySongsTextView;
    public final TextView popularTextView;
    public final TextView favouritesTextView;
    public final TextView recordlistTextView;
    public final SongTabsFragment fragment;
    public final TextView latestTextView;
    public final k1.b_2 viewPager;

    @Override
    public final void onClick(View view) {
        k1.b_2 pagerView = this.viewPager;
        TextView recordlist = this.recordlistTextView;
        SongTabsFragment songTabsFragment = this.fragment;
        TextView popular = this.popularTextView;
        TextView latest = this.latestTextView;
        TextView favourites = this.favouritesTextView;
        TextView mySongs = this.mySongsTextView;
        int defaultTab = SongTabsFragment.DEFAULT_TAB;
        y.d_2.i(pagerView, "$viewPager");
        y.d_2.i(recordlist, "$recordlistTextview");
        y.d_2.i(songTabsFragment, "this$0");
        y.d_2.i(popular, "$popularTextView");
        y.d_2.i(latest, "$latestTextView");
        y.d_2.i(favourites, "$favouritesTextView");
        y.d_2.i(mySongs, "$mySongsTextView");
        // Page 4 is the record list page. The chips are restyled without checking whether the
        // pager moved.
        pagerView.setCurrentItem(4);
        recordlist.setBackgroundResource(R.drawable.song_tabs_selected);
        recordlist.setTextColor(d0.a_2.b(songTabsFragment.h0(), R.color.app_white));
        // Every other chip is reset to the unselected background and colour, so exactly one chip
        // looks selected.
        popular.setBackgroundResource(R.drawable.song_tab_bg);
        popular.setTextColor(d0.a_2.b(songTabsFragment.h0(), R.color.tab_bg_border));
        latest.setBackgroundResource(R.drawable.song_tab_bg);
        latest.setTextColor(d0.a_2.b(songTabsFragment.h0(), R.color.tab_bg_border));
        favourites.setTextColor(d0.a_2.b(songTabsFragment.h0(), R.color.tab_bg_border));
        favourites.setBackgroundResource(R.drawable.song_tab_bg);
        mySongs.setTextColor(d0.a_2.b(songTabsFragment.h0(), R.color.tab_bg_border));
        mySongs.setBackgroundResource(R.drawable.song_tab_bg);
    }

    public TabSelectListener(k1.b_2 viewPager, TextView recordlistTextView, SongTabsFragment songTabsFragment, TextView popularTextView, TextView latestTextView, TextView favouritesTextView, TextView mySongsTextView) {
        this.viewPager = viewPager;
        this.recordlistTextView = recordlistTextView;
        this.fragment = songTabsFragment;
        this.popularTextView = popularTextView;
        this.latestTextView = latestTextView;
        this.favouritesTextView = favouritesTextView;
        this.mySongsTextView = mySongsTextView;
    }
}
