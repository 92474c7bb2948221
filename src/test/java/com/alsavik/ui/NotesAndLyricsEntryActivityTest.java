/*
 * Tests the screen for entering notes and lyrics per taal cycle, with a backend started and a user
 * signed in before each test. The first test reaches the screen the way a user does: from the main
 * tabs' control page, after loading an audio file with the tabla on. It checks that the grid is
 * pre-filled with the notes the backend detects for that audio, and that saving hands the notes
 * back to the track player. The second test opens the screen directly with a saved track as JSON
 * and checks that the grid is filled from it. It then checks the help dialog and cancelling.
 */
package com.alsavik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.idleUntil;
import static testing.AppTestSupport.signIn;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.api.ServiceFactory;
import app.listeners.HostFragment;
import com.alsavik.R;
import com.alsavik.model.NoteRequestBody;
import com.alsavik.model.NotesAndLyricsCycle;
import com.alsavik.model.Vibhag;
import com.alsavik.tabla.model.TaalGroup;
import com.alsavik.utils.GsonFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import playback.PlaybackManager;
import server.BackendServer;
import tracks.SectionTrack;

@RunWith(RobolectricTestRunner.class)
public class NotesAndLyricsEntryActivityTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        signIn("notes@example.com");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void notesForAControlPageTrackAreDetectedAndReturnToThatTrack() throws Exception {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        HostFragment control = null;
        // Keeps the last HostFragment among the tab pages, the one holding the control page's load
        // button and tabla switch.
        for (androidx.fragment.app.Fragment page : tabs.getSupportFragmentManager().getFragments()) {
            if (page instanceof HostFragment) control = (HostFragment) page;
        }
        // Storage read permission is granted first so that the load button goes on to start the
        // file picker.
        shadowOf(tabs.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        control.loadFromDeviceButton.performClick();
        File audio = new File(tabs.getCacheDir(), "bhajan.m4a");
        Files.write(audio.toPath(), new byte[]{9, 8, 7, 6, 5, 4, 3, 2, 1, 0});
        // Answers that picker with a ten-byte file in the cache directory.
        shadowOf(tabs).receiveResult(shadowOf(tabs).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(audio)));
        // A click toggles the switch, so it is clicked only when the tabla is off.
        if (!control.tablaSwitch.isChecked()) control.tablaSwitch.performClick();
        control.addNoteLyricsTrackLayout.performClick();
        Intent entry = shadowOf(tabs).getNextStartedActivity();
        NotesAndLyricsEntryActivity notes = Robolectric.buildActivity(NotesAndLyricsEntryActivity.class, entry).setup().get();
        // Rows are added asynchronously; at least one must exist before its fields are read.
        idleUntil(() -> notes.binding.parentLinearLayout.getChildCount() > 0);
        // Repeats the detection request with the screen's audio URL and the tabla's current bpm,
        // to learn which notes the grid should hold; the first one is expected in field 1011.
        List<String> detected = ServiceFactory.instance.create(true, true)
                .detectNotes(new NoteRequestBody(notes.audioTrack.audioUrl, PlaybackManager.tabla.getBpm(), "A")).execute().body().getNotes();
        assertEquals(detected.get(0), notes.<EditText>findViewById(1011).getText().toString());

        notes.binding.primaryButton.performClick();
        // Passes the entry screen's result back to the tabs as the system would, which sets the
        // track player's track.
        shadowOf(tabs).receiveResult(entry, shadowOf(notes).getResultCode(), shadowOf(notes).getResultIntent());
        SectionTrack track = (SectionTrack) PlaybackManager.trackPlayer.track;
        assertEquals("bhajan.m4a", track.name);
        assertEquals(detected.get(0), track.notes.get(0).getVibhags().get(0).getNotes().get(0));
    }

    @Test
    public void savedNotesFillTheGridWithoutDetectionAndHelpAndCancelLeaveThemAlone() throws Exception {
        // Field ids below read as cycle, vibhag and position digits, with a trailing 0 for the
        // lyric field. So 1011 is cycle 1, vibhag 1, first note "Sa", and 10220 is cycle 1, vibhag
        // 2, second lyric "ho".
        Vibhag first = new Vibhag("X", new ArrayList<>(Arrays.asList("Ge", "TiTa")),
                new ArrayList<>(Arrays.asList("Sa", "Re")), new ArrayList<>(Arrays.asList("jai", "")));
        Vibhag second = new Vibhag("0", new ArrayList<>(Arrays.asList("Ta", "GeTa")),
                new ArrayList<>(Arrays.asList("Ga", "")), new ArrayList<>(Arrays.asList("", "ho")));
        // The second cycle's first vibhag has no bols; its second keeps its own fields.
        Vibhag third = new Vibhag("0", new ArrayList<>(Arrays.asList("Ta", "GeTa")), new ArrayList<>(Arrays.asList("Pa", "")), null);
        SectionTrack track = new SectionTrack("pauri", "/nowhere.m4a", new ArrayList<>(Arrays.asList(new NotesAndLyricsCycle(new ArrayList<>(Arrays.asList(first, second))),
                new NotesAndLyricsCycle(new ArrayList<>(Arrays.asList(new Vibhag("X", null, null, null), third))))),
                2, "file:///gone", TaalGroup.PAURI.getDisplayName());
        Intent intent = new Intent().putExtra("track", GsonFactory.Companion.getGson().toJson(track))
                .putExtra("taal", TaalGroup.PAURI.getDisplayName()).putExtra("FILE_PATH", track.filePath);
        // The tabla is set to the same Pauri taal as the track before the screen opens.
        PlaybackManager.tabla.select(new com.alsavik.tabla.model.TablaSelection(TaalGroup.PAURI,
                TaalGroup.PAURI.getStyles().get(0), 100));
        NotesAndLyricsEntryActivity notes = Robolectric.buildActivity(NotesAndLyricsEntryActivity.class, intent).setup().get();
        // Two rows, one for each of the track's cycles.
        idleUntil(() -> notes.binding.parentLinearLayout.getChildCount() == 2);
        assertEquals("Sa", notes.<EditText>findViewById(1011).getText().toString());
        assertEquals("jai", notes.<EditText>findViewById(10110).getText().toString());
        assertEquals("Ga", notes.<EditText>findViewById(1021).getText().toString());
        assertEquals("ho", notes.<EditText>findViewById(10220).getText().toString());
        // A vibhag built with null lists shows empty fields.
        assertEquals("", notes.<EditText>findViewById(2011).getText().toString());
        assertEquals("Pa", notes.<EditText>findViewById(2021).getText().toString());

        // The help dialog is waited for, then its message is compared with the notes_help string.
        notes.binding.leadingIcon.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(notes.getString(R.string.notes_help), ((TextView) help.findViewById(android.R.id.message)).getText().toString());
        notes.binding.secondaryButton.performClick();
        assertTrue(notes.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(notes).getResultCode());
    }
}
