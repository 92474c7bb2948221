package com.alsavik.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alsavik.R;

import app.listeners.ComposerClickListener;
import app.song.SongUploader;

/**
 * Hosts the composer for the current song. With the extra "songId" the song is the server song of
 * that id and Upload edits it; without it Upload creates a new song.
 */
public class ComposerActivity extends AppCompatActivity {
    // Between onStart and onStop.
    public static boolean isRunning;
    // Between onResume and onPause.
    public static boolean active;
    // Set by NotesAndLyricsEntryActivity while it is paused.
    public static boolean isNotesEntryPaused;

    public SongUploader songUploader;
    public String songId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composer);
        String id = getIntent().getStringExtra("songId");
        // A missing extra becomes "", the value that makes Upload create a new song, so later
        // checks never meet null.
        songId = id == null ? "" : id;
        songUploader = new SongUploader(this);
        findViewById(R.id.composer_back).setOnClickListener(new ComposerClickListener(this, 1));
        findViewById(R.id.composer_upload).setOnClickListener(new ComposerClickListener(this, 0));
        // After recreation the fragment manager restores the ComposerFragment it already had, so
        // adding one again would stack a second.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.composer_container, new ComposerFragment())
                    .commitNow();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isRunning = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        isRunning = false;
        super.onStop();
    }
}
