/*
 * Tests two practice screens that follow the shared tabla player: one shows the running bol, the
 * other a track's notes and lyrics grid. Each test starts Dadra with its first style at 100 on the
 * static PlaybackManager, builds the screen and advances the main looper's clock to see the
 * display follow the beat. tearDown stops every player and clears the track, so this static state
 * does not carry over into other tests.
 */
package com.alsavik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alsavik.R;
import com.alsavik.model.NotesAndLyricsCycle;
import com.alsavik.model.Vibhag;
import com.alsavik.tabla.model.TaalGroup;
import com.alsavik.tabla.model.TablaSelection;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import playback.PlaybackManager;
import playback.PlayerGroup;
import tracks.SectionTrack;

@RunWith(RobolectricTestRunner.class)
public class PracticeViewsTest {
    @After
    public void tearDown() {
        PlayerGroup.stopAll();
        PlaybackManager.trackPlayer.track = null;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void beatsOnlyShowsTheRunningTaalsBolsLive() {
        TaalGroup dadra = TaalGroup.getTaalByName("Dadra (6)");
        PlaybackManager.tabla.play(new TablaSelection(dadra, dadra.getStyles().get(0), 100));
        BeatsOnlyActivity beats = Robolectric.buildActivity(BeatsOnlyActivity.class).setup().get();
        assertEquals("Dadra (6)/" + dadra.getStyles().get(0).getDisplayName(), text(beats, R.id.beats_taal_name));
        // 700 ms of playback moves the bol index off its idle "00"; another 600 ms moves it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        String first = text(beats, R.id.beats_bol_index);
        assertNotEquals("00", first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNotEquals(first, text(beats, R.id.beats_bol_index));
        assertNotEquals("", text(beats, R.id.beats_bol_text));
        // Stopping resets the index to "00" once the looper has run.
        PlaybackManager.tabla.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00", text(beats, R.id.beats_bol_index));
    }

    @Test
    public void notesAndLyricsShowTheTracksNotesAndFollowTheTabla() {
        TaalGroup dadra = TaalGroup.getTaalByName("Dadra (6)");
        PlaybackManager.tabla.play(new TablaSelection(dadra, dadra.getStyles().get(0), 100));
        Vibhag first = new Vibhag("X", Arrays.asList("Dha", "Dhi", "Na"), Arrays.asList("Sa", "Re", "Ga"),
                Arrays.asList("la", "li", "lo"));
        // The second cycle's first vibhag has no bols; its second keeps its own cells.
        Vibhag second = new Vibhag("O", Arrays.asList("Dha", "Ti", "Na"), Arrays.asList("Ma", "Pa", "Dha"), null);
        ArrayList<NotesAndLyricsCycle> cycles = new ArrayList<>(Arrays.asList(new NotesAndLyricsCycle(Collections.singletonList(first)),
                new NotesAndLyricsCycle(Arrays.asList(new Vibhag("X", null, null, null), second))));
        PlaybackManager.trackPlayer.track = new SectionTrack("raag.mp3", "/sdcard/Music/raag.mp3", cycles, 2, "", "Dadra (6)");
        NotesAndLyricsActivity view = Robolectric.buildActivity(NotesAndLyricsActivity.class).setup().get();
        // computeViewId takes cycle, vibhag, position and kind, each counted from 1. So (1, 1, 2)
        // is the first vibhag's second note "Re", and (2, 2, 2) is "Pa" in the second cycle's
        // second vibhag.
        assertEquals("Re", text(view, view.computeViewId(1, 1, 2, view.getNOTE_KIND())));
        assertEquals("li", text(view, view.computeViewId(1, 1, 2, view.getLYRICS_KIND())));
        assertEquals("Pa", text(view, view.computeViewId(2, 2, 2, view.getNOTE_KIND())));
        assertEquals("", text(view, view.computeViewId(2, 1, 2, view.getNOTE_KIND())));

        // After 100 ms the first bol is playing, so index "01" is shown and the first note of the
        // first vibhag takes the highlight colour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("01", text(view, R.id.bolIndexTextView));
        TextView note = view.findViewById(view.computeViewId(1, 1, 1, view.getNOTE_KIND()));
        assertEquals(view.getColor(R.color.note_lyrics_high_light), note.getCurrentTextColor());
    }
}
