/*
 * These Robolectric tests drive the song composer against a local backend started for each test,
 * with one user signed in. Most tests build the composer through composer(), which first adds a
 * Song to the Songs singleton; the composer then edits that current song. The tests cover title,
 * offset and scale editing, the section dialog, tracks from a device file or the recorder, note
 * and lyric entry, and upload, checking results on screen, in Songs and on the server. The
 * controller field is shared between composer() and receiveRecording(), so receiveRecording needs
 * composer() to be called first in the same test. Teardown stops every player group and then the
 * server.
 */
package com.alsavik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.idleUntil;
import static testing.AppTestSupport.row;
import static testing.AppTestSupport.signIn;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import app.api.ServiceFactory;
import app.api.SongApi;
import app.listeners.SongTabsFragment;
import app.listeners.SongsFragment;
import app.song.ForegroundState;
import app.song.LoadedSong;
import com.alsavik.ui.audioRecorder.AudioRecorderActivity;
import com.alsavik.R;
import com.alsavik.model.MusicalScale;
import com.alsavik.model.NoteRequestBody;
import com.alsavik.model.Song;
import com.alsavik.model.SongResponseModel;
import com.alsavik.model.Songs;
import com.alsavik.model.Track;
import com.alsavik.tabla.model.TaalGroup;
import com.alsavik.tabla.model.TempoCategory;
import com.alsavik.tabla.model.Vibhag;
import com.alsavik.utils.GsonFactory;
import com.google.firebase.auth.FirebaseAuth;
import io.reactivex.observers.TestObserver;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import playback.PlaybackManager;
import playback.PlayerGroup;
import preferences.PreferenceManager;
import server.BackendServer;
import tracks.SectionTrack;

@RunWith(RobolectricTestRunner.class)
public class ComposerActivityTest {
    private BackendServer server;
    /**
     * Set by composer(); receiveRecording pauses and resumes the activity through it, so it only
     * refers to the composer built that way.
     */
    private ActivityController<ComposerActivity> controller;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        signIn("composer@example.com");
    }

    @After
    public void stop() {
        // Stops players that a test started, so playback does not leak into the next test.
        PlayerGroup.stopAll();
        server.stop();
    }

    @Test
    public void theSongsTabOpensTheComposerAndMySongsLearnTheUploadedAndTheEditedSong() throws Exception {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        SongsFragment mySongs = mySongs(tabs);
        FirebaseAuth.getInstance().signOut();
        mySongs.fab.performClick();
        // While signed out, the floating button leads to the login screen instead of the composer.
        assertEquals(FacebookLoginActivity.class.getName(), next(tabs).getComponent().getClassName());

        signIn("composer@example.com");
        mySongs.fab.performClick();
        ComposerActivity composer = Robolectric.buildActivity(ComposerActivity.class, next(tabs)).setup().get();
        // A song opened from the floating button starts with one section, so this upload passes
        // the check that the Empty Song test trips.
        assertEquals(1, Songs.getInstance().current().getItems().size());
        ((EditText) composer.findViewById(R.id.song_title)).setText("Morning Song");
        composer.findViewById(R.id.composer_upload).performClick();
        // Uploading finishes the composer, and the My Songs list picks up the new song without
        // being reloaded.
        idleUntil(() -> composer.isFinishing() && mySongs.songs.size() == 1);
        assertEquals("Morning Song", mySongs.songs.get(0).getTitle());
        assertTrue(ShadowToast.showedToast(composer.getString(R.string.song_added)));

        // The row's edit button starts a composer for that song, passing its id as the songId
        // extra.
        row(mySongs.getView().findViewById(R.id.song_recycler_view), 0).findViewById(R.id.edit_songs).performClick();
        Intent edit = next(tabs);
        assertEquals(mySongs.songs.get(0).getSongId(), edit.getStringExtra("songId"));
        ComposerActivity editor = Robolectric.buildActivity(ComposerActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.song_title)).setText("Evening Song");
        editor.findViewById(R.id.composer_upload).performClick();
        idleUntil(() -> editor.isFinishing() && "Evening Song".equals(mySongs.songs.get(0).getTitle()));
        // The edit updated the existing entry: the list and the server both still hold a single
        // song.
        assertEquals(1, mySongs.songs.size());
        assertTrue(ShadowToast.showedToast(composer.getString(R.string.song_updated)));
        assertEquals(1, api().getMySongs(0, 15).execute().body().getData().size());
    }

    @Test
    public void theComposerShowsTempoAndBolsWhilePlayingAndClosesWithoutUpload() throws Exception {
        ComposerActivity composer = composer("Empty Song");
        int bpm = PlaybackManager.tabla.getBpm();
        // The tempo label is the tabla's bpm followed by " BPM", and its name comes from
        // TempoCategory.fromBpm for the same bpm.
        assertEquals(bpm + " BPM", text(composer, R.id.tempoTextView));
        assertEquals(composer.getString(TempoCategory.fromBpm(bpm).getDisplayNameRes()),
                text(composer, R.id.tempoSpeedNameTextView));
        composer.findViewById(R.id.composer_upload).performClick();
        // A song with no sections is not uploaded; a toast explains why and the composer stays
        // open.
        assertEquals(composer.getString(R.string.add_at_least_one_section), ShadowToast.getTextOfLatestToast());

        composer.findViewById(R.id.allPlayPauseButton).performClick();
        // Playback fills the bol text on its own schedule, so the test waits for it rather than
        // checking at once.
        idleUntil(() -> !text(composer, R.id.tablaBolTv).isEmpty());
        assertTrue(PlayerGroup.isAnyPlaying());
        // While playing, the button shows the stop drawable, and a second click stops every player
        // group.
        assertEquals(R.drawable.stop_button, shadowOf(((android.widget.ImageView) composer.findViewById(R.id.allPlayPauseButton)).getDrawable()).getCreatedFromResId());
        composer.findViewById(R.id.allPlayPauseButton).performClick();
        assertFalse(PlayerGroup.isAnyPlaying());
        composer.findViewById(R.id.bolInfoImageView).performClick();
        // The info popup's taal name begins with the display name of the currently selected taal.
        TextView taal = shadowOf(composer.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mTextview_taal_name);
        assertTrue(taal.getText().toString().startsWith(TaalGroup.getSelectedTaal().getDisplayName()));
        composer.findViewById(R.id.composer_back).performClick();
        assertTrue(composer.isFinishing());
    }

    @Test
    public void theSongPanelSavesTitleOffsetAndScaleAndAppliesThemToThePlayers() {
        // A second song that already exists makes "Raag Todi" a taken title for the rename check
        // further down.
        Songs.getInstance().add(new Song("Raag Todi"));
        ComposerActivity composer = composer("Raag Yaman");
        Song song = Songs.getInstance().current();
        EditText title = composer.findViewById(R.id.song_title);
        // A blank title is refused with a toast, and a 30-character title trips the length limit.
        title.setText("  ");
        assertEquals("Song title should not be empty", ShadowToast.getTextOfLatestToast());
        title.setText("123456789012345678901234567890");
        assertEquals(composer.getString(R.string.title_length_limit), ShadowToast.getTextOfLatestToast());
        title.setText("Raag Todi");
        // Renaming to the existing song's title is refused, so the title stays "Raag Yaman".
        assertEquals("Raag Yaman", song.getTitle());
        title.setText(" Raag Kalyan ");
        // The title is trimmed before it is stored, and the song's JSON file under songs/ moves to
        // the new name.
        assertEquals("Raag Kalyan", song.getTitle());
        assertTrue(new File(composer.getExternalFilesDir(null), "songs/Raag Kalyan.json").exists());
        assertFalse(new File(composer.getExternalFilesDir(null), "songs/Raag Yaman.json").exists());

        EditText offset = composer.findViewById(R.id.frequency_offset);
        offset.setText("1.256");
        // The field keeps two decimals by cutting off the rest, not by rounding: 1.256 becomes
        // 1.25, not 1.26. The player frequency is then the scale frequency plus 1.25.
        assertEquals("1.25", offset.getText().toString());
        assertEquals(1.25f, song.getFrequencyOffset(), 0);
        assertEquals(song.getScale().getFrequency() + 1.25f, PlaybackManager.getFrequency(), 0.001);
        offset.setText("-100");
        assertEquals(composer.getString(R.string.value_must_be_greater_than_n99), ShadowToast.getTextOfLatestToast());
        // Entering -100 shows the range toast, and the stored offset ends at -10f, as asserted.
        assertEquals(-10f, song.getFrequencyOffset(), 0);

        Spinner scales = composer.findViewById(R.id.scaleSpinner);
        // A scale choice is saved to the song and to the PlayerGroup.scaleKey preference. The
        // frequency is recomputed with the kept offset: D3's frequency minus 10.
        scales.setSelection(MusicalScale.D3.ordinal());
        assertEquals(MusicalScale.D3, song.getScale());
        assertEquals(MusicalScale.D3, PreferenceManager.get(PlayerGroup.scaleKey));
        assertEquals(MusicalScale.D3.getFrequency() - 10f, PlaybackManager.getFrequency(), 0.001);
        // The rename kept the same Song object in Songs, now found under its new title.
        assertTrue(Songs.getInstance().find("Raag Kalyan") == song);
    }

    @Test
    public void theSectionDialogAddsEditsAndDeletesSectionsWithItsMessages() {
        ComposerActivity composer = composer("Raag Bhairav");
        Song song = Songs.getInstance().current();
        TaalGroup group = PlaybackManager.tabla.getCurrent().getTaalGroup();
        Dialog dialog = addSection(composer);
        // Turns off both instrument switches, so adding the section must fail.
        for (int id : new int[]{R.id.tabla_switch, R.id.nornelin_switch}) {
            if (((SwitchCompat) dialog.findViewById(id)).isChecked()) dialog.findViewById(id).performClick();
        }
        dialog.findViewById(R.id.add_item).performClick();
        assertEquals(composer.getString(R.string.add_at_least_an_instrument_or_track), ShadowToast.getTextOfLatestToast());
        // Editing notes requires the tabla switch to be on.
        dialog.findViewById(R.id.edit_track).performClick();
        assertEquals(composer.getString(R.string.enable_tabla_to_edit_notes), ShadowToast.getTextOfLatestToast());
        ((SwitchCompat) dialog.findViewById(R.id.tabla_switch)).performClick();
        ((EditText) dialog.findViewById(R.id.section_title)).setText("Alaap");
        dialog.findViewById(R.id.add_item).performClick();
        // Idling lets the dialog's dismissal run before it is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(composer.getString(R.string.item_added), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // The new section takes the taal group the tabla player had when the dialog opened.
        assertEquals(group, song.getItem(0).getTabla().getTaalGroup());

        LinearLayout rows = composer.findViewById(R.id.songItemsListView);
        assertEquals("Alaap", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.edit_item).performClick();
        // Edit reopens the dialog filled in from the saved section, including the nornelin switch
        // left off.
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Alaap", ((EditText) dialog.findViewById(R.id.section_title)).getText().toString());
        assertFalse(((SwitchCompat) dialog.findViewById(R.id.nornelin_switch)).isChecked());
        dialog.findViewById(R.id.cancel_add_item).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        rows.getChildAt(0).findViewById(R.id.edit_item).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.section_title)).setText("Jod");
        dialog.findViewById(R.id.add_item).performClick();
        assertEquals(composer.getString(R.string.item_updated), ShadowToast.getTextOfLatestToast());
        assertEquals("Jod", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // Deleting the row also removes the item from the current song.
        rows.getChildAt(0).findViewById(R.id.delete_tabla_selections).performClick();
        assertEquals(0, rows.getChildCount());
        assertEquals(0, Songs.getInstance().current().getItems().size());
    }

    @Test
    public void aTrackFromTheDeviceGetsDetectedNotesAndTravelsWithTheUploadedSong() throws Exception {
        ComposerActivity composer = composer("Raag Desh");
        Dialog dialog = addSection(composer);
        // Granting the permission first lets choosing the device source open the file picker
        // directly, unlike the denied case below.
        shadowOf(composer.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        chooseAudioSource(dialog, 0);
        Intent picker = shadowOf(composer).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The file is 16 bytes long; the same length is checked on the uploaded copy below.
        File audio = audioFile(composer, "desh.m4a", 16);
        shadowOf(composer).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(audio)));
        ShadowLooper.idleMainLooper();
        // The dialog is looked up again instead of reusing the earlier reference after the picker
        // result.
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("desh.m4a", ((EditText) dialog.findViewById(R.id.file_name)).getText().toString());

        dialog.findViewById(R.id.edit_track).performClick();
        Intent entry = shadowOf(composer).getNextStartedActivity();
        NotesAndLyricsEntryActivity notes = Robolectric.buildActivity(NotesAndLyricsEntryActivity.class, entry).setup().get();
        idleUntil(() -> notes.binding.parentLinearLayout.getChildCount() > 0);
        // Sends the same audio URL and bpm to note detection directly, to compare its answer with
        // what the screen filled in.
        List<String> detected = ServiceFactory.instance.create(true, true).detectNotes(new NoteRequestBody(notes.audioTrack.audioUrl, PlaybackManager.tabla.getBpm(), "A#"))
                .execute().body().getNotes();
        List<Integer> ids = noteIds(notes);
        for (int i = 0; i < ids.size(); i++) {
            // Fields past the end of the detected notes are left empty.
            assertEquals(i < detected.size() ? detected.get(i) : "",
                    notes.<EditText>findViewById(ids.get(i)).getText().toString());
        }
        // A lyric field's id is its note field's id times ten, so note field 1011 pairs with lyric
        // field 10110.
        notes.<EditText>findViewById(ids.get(0) * 10).setText("Sa re");
        notes.binding.primaryButton.performClick();
        // Hands the note screen's result back to the composer, as the system would on a device.
        shadowOf(composer).receiveResult(entry, shadowOf(notes).getResultCode(), shadowOf(notes).getResultIntent());
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_item).performClick();
        SectionTrack track = Songs.getInstance().current().getItem(0).getTrack();
        // The lyric lands in the first cycle, first vibhag, first lyric slot of the section's
        // track.
        assertEquals("Sa re", track.notes.get(0).getVibhags().get(0).getLyrics().get(0));

        composer.findViewById(R.id.composer_upload).performClick();
        idleUntil(composer::isFinishing);
        SongResponseModel uploaded = api().getMySongs(0, 15).execute().body().getData().get(0);
        Track sent = uploaded.getSections().get(0).getSection().getTracks().get(0);
        assertEquals(track.audioUrl, sent.getUrl());
        // The server keeps the track's URL, and its notes serialize to the same JSON with the
        // shared Gson.
        assertEquals(GsonFactory.Companion.getGson().toJson(track.notes), GsonFactory.Companion.getGson().toJson(sent.getNotesAndLyricsCycles()));
        // The file at the uploaded URL's path is the 16-byte local file.
        assertEquals(16, new File(Uri.parse(sent.getUrl()).getPath()).length());

        // Edited again, the song keeps the uploaded file and its path.
        LoadedSong.load(composer, uploaded, false);
        ComposerActivity editor = Robolectric.buildActivity(ComposerActivity.class,
                new Intent().putExtra("songId", uploaded.getSongId())).setup().get();
        editor.findViewById(R.id.composer_upload).performClick();
        idleUntil(editor::isFinishing);
        // Both the local track and the server copy still point at the first upload's URL.
        assertEquals(sent.getUrl(), Songs.getInstance().current().getItem(0).getTrack().filePath);
        assertEquals(sent.getUrl(), api().getMySongs(0, 15).execute().body().getData().get(0)
                .getSections().get(0).getSection().getTracks().get(0).getUrl());
    }

    @Test
    public void aTaalChosenInTheSectionDialogStaysWhenATrackIsPicked() throws Exception {
        ComposerActivity composer = composer("Raag Bageshri");
        Dialog dialog = addSection(composer);
        if (!((SwitchCompat) dialog.findViewById(R.id.tabla_switch)).isChecked()) dialog.findViewById(R.id.tabla_switch).performClick();
        // Picks the taal three places after the current one, wrapping around: current index 5 in a
        // list of 7 gives (5 + 3) % 7 = 1.
        int position = (TaalGroup.all.indexOf(PlaybackManager.tabla.getCurrent().getTaalGroup()) + 3) % TaalGroup.all.size();
        ((Spinner) dialog.findViewById(R.id.taalSpinner)).setSelection(position);
        ShadowLooper.idleMainLooper();
        shadowOf(composer.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        chooseAudioSource(dialog, 0);
        shadowOf(composer).receiveResult(shadowOf(composer).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(audioFile(composer, "bageshri.m4a", 16))));
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_item).performClick();
        // Picking a track did not reset the taal chosen before it.
        assertEquals(TaalGroup.all.get(position), Songs.getInstance().current().getItem(0).getTabla().getTaalGroup());
    }

    @Test
    public void aRecordingBecomesTheSectionTrackWhichPlaysIsRemovedAndIsUploadedToStorage() throws Exception {
        // Subscribing before the upload captures the emitted id; assertValue later requires
        // exactly that one id.
        TestObserver<String> uploadedIds = ForegroundState.uploadedSongId.test();
        ComposerActivity composer = composer("Raag Kafi");
        Dialog dialog = addSection(composer);
        // A recording arrives as a 3-byte file.
        receiveRecording(composer, dialog, "first.m4a");
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("first.m4a", ((EditText) dialog.findViewById(R.id.file_name)).getText().toString());
        int bpm = PlaybackManager.tabla.getBpm();
        dialog.findViewById(R.id.bpmPlusOneButton).performClick();
        ShadowLooper.idleMainLooper();
        // The plus-one button raises the section's bpm by exactly one.
        assertEquals(String.valueOf(bpm + 1), ((TextView) dialog.findViewById(R.id.bpm)).getText().toString());
        dialog.findViewById(R.id.play_pause_btn).performClick();
        assertTrue(PlaybackManager.trackPlayer.isPlaying());
        dialog.findViewById(R.id.play_pause_btn).performClick();
        assertFalse(PlaybackManager.trackPlayer.isPlaying());
        dialog.findViewById(R.id.delete_track).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.track_layout).getVisibility());
        // Deleting the track hides its layout and clears the track player's track.
        assertNull(PlaybackManager.trackPlayer.track);
        dialog.findViewById(R.id.cancel_add_item).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        dialog = addSection(composer);
        receiveRecording(composer, dialog, "second.m4a");
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.file_name)).setText(" ");
        dialog.findViewById(R.id.add_item).performClick();
        // A blank track name is refused with a toast, and the section is not added.
        assertEquals(composer.getString(R.string.track_name_should_not_blank), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.file_name)).setText("Take two");
        dialog.findViewById(R.id.add_item).performClick();
        composer.findViewById(R.id.composer_upload).performClick();
        idleUntil(composer::isFinishing);

        SongResponseModel uploaded = api().getMySongs(0, 15).execute().body().getData().get(0);
        Track sent = uploaded.getSections().get(0).getSection().getTracks().get(0);
        assertEquals("Take two", sent.getName());
        assertTrue(sent.getUrl().contains("firebase-storage/track/"));
        // The recorded track is uploaded to storage, and the stored file keeps the recording's 3
        // bytes.
        assertEquals(3, new File(Uri.parse(sent.getUrl()).getPath()).length());
        uploadedIds.assertValue(uploaded.getSongId());
        uploadedIds.dispose();
    }

    @Test
    public void aDeniedStoragePermissionOffersTheAppSettings() {
        ComposerActivity composer = composer("Raag Todi");
        Dialog section = addSection(composer);
        chooseAudioSource(section, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(composer).getLastRequestedPermission();
        // A second request while the first is open is answered at once with empty arrays.
        chooseAudioSource(section, 0);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // -1 is PackageManager.PERMISSION_DENIED, which makes the composer show its settings
        // dialog.
        composer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals(composer.getString(R.string.permission_storage),
                ((TextView) settings.findViewById(R.id.tv_head_layout_permission_dialog)).getText().toString());
        settings.findViewById(R.id.bt_lets_do).performClick();
        Intent next = shadowOf(composer).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The settings intent targets this app through a package: URI.
        assertEquals("package:com.alsavik", next.getDataString());
    }

    private ComposerActivity composer(String title) {
        // The song added last is the one current() returns in these tests, which is why Raag Yaman
        // and not Raag Todi is edited.
        Songs.getInstance().add(new Song(title));
        // The controller is kept so that receiveRecording can pause and resume this same activity.
        controller = Robolectric.buildActivity(ComposerActivity.class).setup();
        return controller.get();
    }

    private static Dialog addSection(ComposerActivity composer) {
        composer.findViewById(R.id.add_new_item).performClick();
        // Idling lets the dialog appear before it is looked up.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * In these tests, item 0 opens the device file picker and item 1 opens the recorder.
     */
    private static void chooseAudioSource(Dialog sectionDialog, int item) {
        sectionDialog.findViewById(R.id.add_track_button).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser.getListView()).performItemClick(item);
    }

    /** The recorder's result arrives as on a device: the composer is paused meanwhile. */
    private void receiveRecording(ComposerActivity composer, Dialog dialog, String name) throws Exception {
        chooseAudioSource(dialog, 1);
        Intent recorder = shadowOf(composer).getNextStartedActivity();
        assertEquals(AudioRecorderActivity.class.getName(), recorder.getComponent().getClassName());
        controller.pause();
        shadowOf(composer).receiveResult(recorder, Activity.RESULT_OK,
                new Intent().putExtra("uri", Uri.parse(audioFile(composer, name, 3).getPath())));
        // Resuming and then idling lets the composer apply the result before the caller looks up
        // the dialog again.
        controller.resume();
        ShadowLooper.idleMainLooper();
    }

    private static File audioFile(Activity activity, String name, int size) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        byte[] bytes = new byte[size];
        // The byte values are filler; the tests only check the file's length.
        for (int i = 0; i < size; i++) bytes[i] = (byte) (i * 37);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Ids of the note fields of the first cycle, in the order the grid is built. */
    private static List<Integer> noteIds(NotesAndLyricsEntryActivity notes) {
        List<Integer> ids = new ArrayList<>();
        int vibhag = 1;
        for (Vibhag v : notes.taal.getVibhags()) {
            int beat = 1;
            // Each id joins "10", the vibhag number and the beat number: vibhag 2, beat 3 gives
            // 1023.
            for (Object part : v.parts()) ids.add(Integer.parseInt("10" + vibhag + beat++));
            vibhag++;
        }
        return ids;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SongApi api() {
        return ServiceFactory.instance.create(true, false);
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static SongsFragment mySongs(TabActivity tabs) {
        // Idling first lets the tab pages attach their fragments. The search then goes through the
        // SongTabsFragment to its SongsFragment child, and fails the test if none is found.
        ShadowLooper.idleMainLooper();
        for (androidx.fragment.app.Fragment page : tabs.getSupportFragmentManager().getFragments()) {
            if (page instanceof SongTabsFragment) {
                for (androidx.fragment.app.Fragment list : page.getChildFragmentManager().getFragments()) {
                    if (list instanceof SongsFragment) return (SongsFragment) list;
                }
            }
        }
        throw new AssertionError("no my songs page");
    }
}
