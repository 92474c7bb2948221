/*
 * Handles two unrelated kinds of click, chosen by kind. Kinds 0, 1 and 2 switch the song tabs:
 * each moves the ViewPager to its page and restyles three tab labels, giving the clicked one the
 * selected background and white text and the other two the plain background and border colour.
 * Kind 3, set only by the five-argument constructor, applies an OrchestraSelection in the composer
 * dialog, sets both switches, rebinds the panels and closes the dialog. The five Object fields
 * hold different types for each kind and are cast back in onClick.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.widget.SwitchCompat;

import com.alsavik.R;
import kotlin.jvm.internal.Intrinsics;
import com.alsavik.model.OrchestraSelection;
import com.alsavik.ui.ComposerFragment;

import java.util.Objects;

// Compound listener; `kind` selects between the song-tabs switcher and the composer-dialog selection/apply actions.
public final class TabClickListener implements View.OnClickListener {
    /**
     * 0 opens the latest tab, 1 the popular tab, 2 the favourites tab, and 3 applies a composer
     * selection.
     */
    public final int kind;
    /**
     * For the tab kinds, target is the pager, owner is the fragment, primaryView is the clicked
     * tab, and selectionView and secondaryView are the other two tabs; for kind 3 they are the
     * fragment, the dialog view, the tabla switch, the selection and the nornelin switch.
     */
    public final Object target;
    public final Object primaryView;
    public final Object owner;
    public final Object selectionView;
    public final Object secondaryView;

    public TabClickListener(ComposerFragment target, SwitchCompat primaryView, OrchestraSelection selectionView, SwitchCompat secondaryView, View owner) {
        this.kind = 3;
        this.target = target;
        this.primaryView = primaryView;
        this.selectionView = selectionView;
        this.secondaryView = secondaryView;
        this.owner = owner;
    }

    /**
     * Callers must pass the tab views in the order each kind expects: the clicked tab first, then
     * the other two as its case reads them.
     */
    public TabClickListener(ViewPager target, TextView primaryView, SongTabsFragment owner, TextView selectionView, TextView secondaryView, int kind) {
        this.kind = kind;
        this.target = target;
        this.primaryView = primaryView;
        this.owner = owner;
        this.selectionView = selectionView;
        this.secondaryView = secondaryView;
    }

    public final void onClick(View v) {
        int kind = this.kind;
        // Becomes false only when the selection has no nornelin.
        boolean z = true;
        switch (kind) {
            case 0:
                ViewPager viewPager = (ViewPager) this.target;
                TextView latestTextView = (TextView) this.primaryView;
                SongTabsFragment songTabsFragment = (SongTabsFragment) this.owner;
                TextView favouritesTextView = (TextView) this.selectionView;
                TextView popularTextView = (TextView) this.secondaryView;
                Intrinsics.checkNotNullParameter(viewPager, "$viewPager");
                Intrinsics.checkNotNullParameter(latestTextView, "$latestTextView");
                Intrinsics.checkNotNullParameter(songTabsFragment, "this$0");
                Intrinsics.checkNotNullParameter(favouritesTextView, "$favouritesTextView");
                Intrinsics.checkNotNullParameter(popularTextView, "$popularTextView");
                // Page 0 is the latest tab; the colours come from the fragment's context, and
                // requireContext throws if the fragment is not attached.
                viewPager.setCurrentItem(0);
                latestTextView.setBackgroundResource(R.drawable.song_tabs_selected);
                latestTextView.setTextColor(ContextCompat.getColor(songTabsFragment.requireContext(), R.color.app_white));
                favouritesTextView.setBackgroundResource(R.drawable.song_tab_bg);
                popularTextView.setBackgroundResource(R.drawable.song_tab_bg);
                popularTextView.setTextColor(ContextCompat.getColor(songTabsFragment.requireContext(), R.color.tab_bg_border));
                favouritesTextView.setTextColor(ContextCompat.getColor(songTabsFragment.requireContext(), R.color.tab_bg_border));
                return;
            case 1:
                ViewPager viewPager2 = (ViewPager) this.target;
                TextView popularTextView2 = (TextView) this.primaryView;
                SongTabsFragment songTabsFragment2 = (SongTabsFragment) this.owner;
                TextView latestTextView2 = (TextView) this.selectionView;
                TextView favouritesTextView2 = (TextView) this.secondaryView;
                Intrinsics.checkNotNullParameter(viewPager2, "$viewPager");
                Intrinsics.checkNotNullParameter(popularTextView2, "$popularTextView");
                Intrinsics.checkNotNullParameter(songTabsFragment2, "this$0");
                Intrinsics.checkNotNullParameter(latestTextView2, "$latestTextView");
                Intrinsics.checkNotNullParameter(favouritesTextView2, "$favouritesTextView");
                viewPager2.setCurrentItem(1);
                popularTextView2.setBackgroundResource(R.drawable.song_tabs_selected);
                popularTextView2.setTextColor(ContextCompat.getColor(songTabsFragment2.requireContext(), R.color.app_white));
                latestTextView2.setBackgroundResource(R.drawable.song_tab_bg);
                favouritesTextView2.setBackgroundResource(R.drawable.song_tab_bg);
                latestTextView2.setTextColor(ContextCompat.getColor(songTabsFragment2.requireContext(), R.color.tab_bg_border));
                favouritesTextView2.setTextColor(ContextCompat.getColor(songTabsFragment2.requireContext(), R.color.tab_bg_border));
                return;
            case 2:
                ViewPager viewPager3 = (ViewPager) this.target;
                TextView favouritesTextView3 = (TextView) this.primaryView;
                SongTabsFragment songTabsFragment3 = (SongTabsFragment) this.owner;
                TextView latestTextView3 = (TextView) this.selectionView;
                TextView popularTextView3 = (TextView) this.secondaryView;
                Intrinsics.checkNotNullParameter(viewPager3, "$viewPager");
                Intrinsics.checkNotNullParameter(favouritesTextView3, "$favouritesTextView");
                Intrinsics.checkNotNullParameter(songTabsFragment3, "this$0");
                Intrinsics.checkNotNullParameter(latestTextView3, "$latestTextView");
                Intrinsics.checkNotNullParameter(popularTextView3, "$popularTextView");
                // Favourites uses page 3 rather than 2; ViewPager clamps a page past its last one,
                // so if page 3 does not exist the current item differs and the tabs are not
                // restyled.
                viewPager3.setCurrentItem(3);
                if (viewPager3.getCurrentItem() == 3) {
                    favouritesTextView3.setBackgroundResource(R.drawable.song_tabs_selected);
                    favouritesTextView3.setTextColor(ContextCompat.getColor(songTabsFragment3.requireContext(), R.color.app_white));
                    latestTextView3.setBackgroundResource(R.drawable.song_tab_bg);
                    popularTextView3.setBackgroundResource(R.drawable.song_tab_bg);
                    popularTextView3.setTextColor(ContextCompat.getColor(songTabsFragment3.requireContext(), R.color.tab_bg_border));
                    latestTextView3.setTextColor(ContextCompat.getColor(songTabsFragment3.requireContext(), R.color.tab_bg_border));
                    return;
                }
                return;
            default:
                ComposerFragment composerFragment = (ComposerFragment) this.target;
                SwitchCompat primaryView = (SwitchCompat) this.primaryView;
                OrchestraSelection selection = (OrchestraSelection) this.selectionView;
                SwitchCompat secondaryView = (SwitchCompat) this.secondaryView;
                View view = (View) this.owner;
                // A null fragment throws NullPointerException here, before any view changes.
                Objects.requireNonNull(composerFragment);
                // Each switch shows whether the selection holds that instrument: a tabla but no
                // nornelin checks the first switch and unchecks the second.
                primaryView.setChecked(selection.getTabla() != null);
                if (selection.getNornelin() == null) {
                    z = false;
                }
                secondaryView.setChecked(z);
                // The tabla panel is bound to the dialog view before the selection's tabla is
                // applied to it, the nornelin panel is only bound, and cancelling the dialog comes
                // last.
                composerFragment.tablaPanel.bindViews(view);
                composerFragment.tablaPanel.applySelection(selection.getTabla());
                composerFragment.nornelinPanel.bindViews(view);
                composerFragment.dialog.cancel();
                return;
        }
    }
}
