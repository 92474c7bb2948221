package com.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavik.R;
import com.alsavik.ui.NonSwipeableViewPager;

/** View binding of layout/song_tabs. */
public final class SongTabsBinding {
    private final LinearLayout rootView;
    public final TextView allSongs;
    public final TextView myUploads;
    public final TextView latestTextview;
    public final TextView popularTextview;
    public final TextView favouritesTextview;
    public final TextView mysongsTextview;
    public final TextView recordingsList;
    public final NonSwipeableViewPager viewpager;

    private SongTabsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        allSongs = rootView.findViewById(R.id.all_songs);
        myUploads = rootView.findViewById(R.id.my_uploads);
        latestTextview = rootView.findViewById(R.id.latest_textview);
        popularTextview = rootView.findViewById(R.id.popular_textview);
        favouritesTextview = rootView.findViewById(R.id.favourites_textview);
        mysongsTextview = rootView.findViewById(R.id.mysongs_textview);
        recordingsList = rootView.findViewById(R.id.recordings_list);
        viewpager = rootView.findViewById(R.id.viewpager);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SongTabsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.song_tabs, null, false));
    }

    public static SongTabsBinding bind(View root) {
        return new SongTabsBinding((LinearLayout) root);
    }
}
