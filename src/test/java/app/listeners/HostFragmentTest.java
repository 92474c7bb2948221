/*
 * Robolectric tests that drive HostFragment inside a TabActivity the way a user would: each test
 * clicks the fragment's views, drains the main looper, then checks the shared static players in
 * PlaybackManager and PlayerGroup, the stored preferences, and any toasts, dialogs, popups or
 * started intents. The players, the Songs singleton and PreferenceManager outlive a single test,
 * so tearDown stops every player and clears the loaded track, and tests that add songs delete them
 * before they finish. setUp starts a local BackendServer before the activity is built; the
 * song-editing tests upload and fetch songs through the SongApi backed by it.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alsavik.R;
import com.alsavik.model.Instruments;
import com.alsavik.model.MusicalScale;
import com.alsavik.model.NotesAndLyricsCycle;
import com.alsavik.model.OrchestraSelection;
import com.alsavik.model.Section;
import com.alsavik.model.Section_;
import com.alsavik.model.Song;
import com.alsavik.model.SongResponseModel;
import com.alsavik.model.Songs;
import com.alsavik.model.UploadSongRequestModel;
import com.alsavik.nornelin.model.NornelinSwar;
import com.alsavik.tabla.model.Taal;
import com.alsavik.tabla.model.TaalGroup;
import com.alsavik.tabla.model.TablaSelection;
import com.alsavik.ui.BeatsOnlyActivity;
import com.alsavik.ui.NotesAndLyricsActivity;
import com.alsavik.ui.TabActivity;
import com.alsavik.ui.TrackRecordActivity;
import com.alsavik.ui.TunerActivity;
import com.alsavik.ui.audioRecorder.RecordingsActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ServiceFactory;
import app.api.SongApi;
import app.song.AuthHelper;
import app.song.ForegroundState;
import io.reactivex.observers.TestObserver;
import app.song.LoadedSong;
import playback.PlaybackManager;
import playback.PlayerGroup;
import preferences.PreferenceManager;
import server.BackendServer;
import testing.AppTestSupport;
import testing.MediaStoreProvider;
import tracks.SectionTrack;

/**
 * Posted work runs only when a test drains the main looper, so every action here is followed by
 * idle, idleFor or click before anything is asserted.
 */
@RunWith(RobolectricTestRunner.class)
public class HostFragmentTest {
    /**
     * Started fresh for each test and stopped last in tearDown, after the activity and the players
     * are gone.
     */
    private BackendServer server;
    /**
     * Kept so tearDown can walk the activity through pause, stop and destroy.
     */
    private ActivityController<TabActivity> controller;
    private TabActivity tabs;
    /**
     * The HostFragment taken from the activity's fragment list; it stays null if the activity
     * holds none, and the last one found wins if there are several.
     */
    private HostFragment page;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        controller = Robolectric.buildActivity(TabActivity.class).setup();
        tabs = controller.get();
        // Runs fragment work still queued after setup, so the fragment list read below is
        // complete.
        idle();
        // Scans every attached fragment instead of using a tag or id, so the lookup only depends
        // on the fragment's type.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof HostFragment) {
                page = (HostFragment) f;
            }
        }
    }

    @After
    public void tearDown() {
        // The activity is destroyed before the players are stopped, so no page handler reacts to
        // the stop.
        controller.pause().stop().destroy();
        // PlaybackManager players are static and survive between tests; a player left running
        // would make the next test's master button pause instead of start.
        PlayerGroup.stopAll();
        // Clearing the track keeps a file loaded by one test from making the track button play in
        // another.
        PlaybackManager.trackPlayer.track = null;
        server.stop();
    }

    /**
     * Runs every task that is due now without moving the clock; tests that wait on timers use
     * idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks, then drains the looper so handlers posted by the click have run before the caller
     * asserts.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Returns the drawable resource id the shadow recorded at inflation, so icons and backgrounds
     * can be compared with R.drawable ids.
     */
    private static int res(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void aTileOpensItsPanelClosesTheOthersAndStartsItsInstrument() {
        click(page.tablaImage);
        assertTrue(PlaybackManager.tabla.isPlaying());
        assertEquals(View.VISIBLE, page.tablaControlView.getVisibility());

        click(page.nornelinImage);
        assertTrue(PlaybackManager.nornelin.isPlaying());
        assertEquals(View.VISIBLE, page.nornelinControlView.getVisibility());
        assertEquals(View.GONE, page.tablaControlView.getVisibility());

        click(page.swarImage);
        assertTrue(PlaybackManager.secondDrone.isPlaying());
        assertEquals(View.VISIBLE, page.swarControlView.getVisibility());

        click(page.trackImage);
        assertFalse(PlaybackManager.trackPlayer.isPlaying());
        assertEquals(View.VISIBLE, page.trackControlView.getVisibility());
        assertEquals(View.GONE, page.swarControlView.getVisibility());

        // The open mic panel keeps its tile highlighted when the master button pauses the others.
        click(page.micImage);
        assertEquals(View.VISIBLE, page.micControlView.getVisibility());
        click(page.playButton);
        assertFalse(PlayerGroup.isAnyPlaying());
        assertEquals(View.VISIBLE, page.micControlView.getVisibility());
        // The highlight is read from the tile backgrounds: the open mic tile keeps the clicked
        // background while the other tiles are back to the plain one.
        assertEquals(R.drawable.instruments_bg_clicked, res(page.micImage.getBackground()));
        assertEquals(R.drawable.instruments_bg, res(page.tablaImage.getBackground()));
        // A player stream's handler that runs last keeps it so.
        page.onPlayStatusChanged();
        assertEquals(R.drawable.instruments_bg_clicked, res(page.micImage.getBackground()));
    }

    @Test
    public void playButtonsToggleTheirPlayerAndIcon() {
        click(page.manjiraButton);
        assertTrue(PlaybackManager.firstDrone.isPlaying());
        assertEquals(R.drawable.stop_button, res(page.manjiraButton.getDrawable()));
        click(page.manjiraButton);
        assertFalse(PlaybackManager.firstDrone.isPlaying());
        assertEquals(R.drawable.play_button, res(page.manjiraButton.getDrawable()));

        click(page.surpetiButton);
        assertTrue(PlaybackManager.clickPlayer.isPlaying());
        assertEquals(R.drawable.stop_button, res(page.surpetiButton.getDrawable()));
        click(page.swarMandalButton);
        assertTrue(PlaybackManager.secondDrone.isPlaying());
        assertEquals(R.drawable.stop_button, res(page.swarMandalButton.getDrawable()));

        // Collects every value ForegroundState.tablaPlaying emits while subscribed; the expected
        // list of exactly true then false means nothing is emitted at subscription and one value
        // is emitted per start and per stop.
        ArrayList<Boolean> tablaPlaying = new ArrayList<>();
        io.reactivex.disposables.Disposable watch = ForegroundState.tablaPlaying.subscribe(tablaPlaying::add);
        click(page.tablaController.playPauseButton);
        assertTrue(PlaybackManager.tabla.isPlaying());
        assertEquals(R.drawable.main_stop_button, res(page.tablaController.playPauseButton.getDrawable()));
        click(page.tablaController.playPauseButton);
        watch.dispose();
        assertFalse(PlaybackManager.tabla.isPlaying());
        assertEquals(Arrays.asList(true, false), tablaPlaying);
        // TestObserver records the nornelin stream the same way; assertValues fails on any extra
        // or missing emission.
        TestObserver<Boolean> nornelinPlaying = ForegroundState.nornelinPlaying.test();
        click(page.nornelinController.playButton);
        assertTrue(PlaybackManager.nornelin.isPlaying());
        assertEquals(R.drawable.stop_button, res(page.nornelinController.playButton.getDrawable()));
        click(page.nornelinController.playButton);
        assertFalse(PlaybackManager.nornelin.isPlaying());
        nornelinPlaying.assertValues(true, false);

        // Without a track or a mic recording the track and mic buttons only tell so.
        PlaybackManager.trackPlayer.track = null;
        click(page.trackButton);
        assertEquals(tabs.getString(R.string.no_track_loaded), ShadowToast.getTextOfLatestToast());
        click(page.micButton);
        assertEquals(tabs.getString(R.string.no_mic_loaded), ShadowToast.getTextOfLatestToast());
        assertFalse(PlaybackManager.trackPlayer.isPlaying());
    }

    @Test
    public void masterButtonStartsTheTablaPausesEverythingAndResumes() {
        click(page.playButton);
        assertTrue(PlaybackManager.tabla.isPlaying());
        assertEquals(View.VISIBLE, page.pauseLabel.getVisibility());
        click(page.manjiraButton);

        click(page.playButton);
        assertFalse(PlayerGroup.isAnyPlaying());
        assertEquals(View.VISIBLE, page.playLabel.getVisibility());

        click(page.playButton);
        assertTrue(PlaybackManager.tabla.isPlaying());
        assertTrue(PlaybackManager.firstDrone.isPlaying());
    }

    @Test
    public void tablaPanelSelectsTheTaalAndKeepsTheTempoInItsRange() {
        TablaPanel panel = page.tablaController;
        click(page.tablaImage);
        // Picks the group three places after the current one, wrapping with modulo; with ten
        // groups and the current at index 8 it picks (8 + 3) % 10 = 1. It only matches the current
        // group if the list holds one or three groups.
        int position = (TaalGroup.all.indexOf(PlaybackManager.tabla.getCurrent().getTaalGroup()) + 3) % TaalGroup.all.size();
        TaalGroup group = TaalGroup.all.get(position);
        panel.groupSpinner.setSelection(position);
        idle();
        assertEquals(group, PlaybackManager.tabla.getCurrent().getTaalGroup());
        // Choosing a group resets the style spinner to that group's first style, and the tempo
        // checks below use that style's range.
        Taal style = group.getStyles().get(0);
        assertEquals(style, panel.styleSpinner.getSelectedItem());

        int bpm = PlaybackManager.tabla.getBpm();
        click(panel.rootView.findViewById(R.id.bpmPlusOneButton));
        click(panel.rootView.findViewById(R.id.bpmPlusOneButton));
        click(panel.rootView.findViewById(R.id.bpmPlusFiveButton));
        // Two +1 clicks and one +5 click add 7, and the label must show the same number as the
        // player.
        assertEquals(bpm + 7, PlaybackManager.tabla.getBpm());
        assertEquals(String.valueOf(bpm + 7), panel.bpmText.getText().toString());
        click(panel.rootView.findViewById(R.id.bpmMinusFiveButton));
        click(panel.rootView.findViewById(R.id.bpmMinusOneButton));
        assertEquals(bpm + 1, PlaybackManager.tabla.getBpm());
        // Five doublings multiply the tempo by 32, which the test expects to pass the style's
        // maximum, so the panel must clamp at getTempoMax.
        for (int i = 0; i < 5; i++) {
            click(panel.rootView.findViewById(R.id.bpmMultiplyByTwoButton));
        }
        assertEquals(style.getTempoMax(), PlaybackManager.tabla.getBpm());
        // Eight halvings divide by 256 and must stop at getTempoMin, and none of the tempo changes
        // may switch the selected group.
        for (int i = 0; i < 8; i++) {
            click(panel.rootView.findViewById(R.id.bpmDivideByTwoButton));
        }
        assertEquals(style.getTempoMin(), PlaybackManager.tabla.getBpm());
        assertEquals(group, PlaybackManager.tabla.getCurrent().getTaalGroup());

        // setProgress only moves the bar; the listener is then called by hand with fromUser true,
        // as a user drag would report it.
        panel.tempoSeekBar.setProgress(20);
        shadowOf(panel.tempoSeekBar).getOnSeekBarChangeListener().onProgressChanged(panel.tempoSeekBar, 20, true);
        idle();
        // The bar's progress counts beats per minute above the style's minimum, so progress 20
        // means getTempoMin plus 20.
        assertEquals(style.getTempoMin() + 20, PlaybackManager.tabla.getBpm());
        assertEquals(20, panel.tempoSeekBar.getProgress());
    }

    @Test
    public void thePlayingTablaShowsItsBolsAndTheInfoButtonItsBolChart() {
        click(page.tablaImage);
        // Moving the clock 1.5 seconds lets the playing tabla step through its bols, so the index
        // label leaves "00" and the bol label fills in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNotEquals("00", page.bolIndexLabel.getText().toString());
        assertFalse(page.tablaBolLabel.getText().toString().isEmpty());
        click(page.playButton);
        // Pausing with the master button resets the bol index label to "00".
        assertEquals("00", page.bolIndexLabel.getText().toString());

        click(page.tablaInfoLayout);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TaalGroup taal = TaalGroup.getSelectedTaal();
        // The bol chart popup titles itself with the group name and the style name joined by a
        // slash.
        assertEquals(taal.getDisplayName() + "/" + taal.getSelectedStyle().getDisplayName(),
                ((TextView) popup.getContentView().findViewById(R.id.mTextview_taal_name)).getText().toString());
        // A touch outside the popup, sent to its root view, must dismiss it.
        long now = SystemClock.uptimeMillis();
        popup.getContentView().getRootView().dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(popup.isShowing());
    }

    @Test
    public void nornelinPanelPicksTheSwarAndVolumesPersist() {
        NornelinPanel panel = page.nornelinController;
        // Each swar radio sets the nornelin's swar directly; the checked radio also takes the
        // given text colour.
        click(panel.paRadio);
        assertEquals(NornelinSwar.PA, PlaybackManager.nornelin.getSwar());
        click(panel.maRadio);
        assertEquals(NornelinSwar.MA, PlaybackManager.nornelin.getSwar());
        assertEquals(0xFF6EB9EB, panel.maRadio.getCurrentTextColor());
        click(panel.niRadio);
        assertEquals(NornelinSwar.NI, PlaybackManager.nornelin.getSwar());

        // An instrument volume stays where the user put it when the player starts (also on the
        // first launch); the level differs from the one the player has, so it is stored.
        SeekBar tablaVolume = page.tablaSelectionView.findViewById(R.id.tabla_seek_bar);
        // Chooses 2 or 3, whichever differs from the bar's current progress, so the test always
        // moves the bar away from its old level.
        int level = tablaVolume.getProgress() == 3 ? 2 : 3;
        tablaVolume.setProgress(level);
        click(page.tablaImage);
        assertEquals(level, tablaVolume.getProgress());
        // getScaledVolume maps the player's volume onto the bar's range, so the player must report
        // the same level the bar shows.
        assertEquals(level, PlaybackManager.tabla.getScaledVolume(tablaVolume.getMax()));

        // The master volume bar writes its progress straight to the music stream volume, so
        // progress 4 gives stream volume 4.
        page.masterVolumeSeekBar.setProgress(4);
        AudioManager audio = (AudioManager) tabs.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void onTheFirstLaunchAVolumeBarShowsTheHalfVolumeItSets() {
        // No volume is stored yet, and the player is not at full volume.
        int max = PlayerGroup.getMaxVolume();
        // A bare SeekBar, so only setupVolumeSeekBar decides its progress.
        SeekBar pageBar = new SeekBar(tabs);
        // Volume 1 plus no stored key mimics a first launch where the player is not at full
        // volume.
        PlaybackManager.tabla.setScaledVolume(1, max);
        PreferenceManager.remove(PlaybackManager.tabla.volumeKey);
        page.setupVolumeSeekBar(pageBar, PlaybackManager.tabla, max);
        // With nothing stored, both the player and the bar go to max / 2 with integer division; a
        // maximum of 15 would give 7.
        assertEquals(max / 2, PlaybackManager.tabla.getScaledVolume(max));
        assertEquals(max / 2, pageBar.getProgress());

        // The panels' binder does the same.
        SeekBar panelBar = new SeekBar(tabs);
        PlaybackManager.tabla.setScaledVolume(1, max);
        PreferenceManager.remove(PlaybackManager.tabla.volumeKey);
        // The panels' bindVolumeSeekBar must apply the same first-launch rule as the page's
        // setupVolumeSeekBar.
        page.tablaController.bindVolumeSeekBar(panelBar, PlaybackManager.tabla, max);
        assertEquals(max / 2, PlaybackManager.tabla.getScaledVolume(max));
        assertEquals(max / 2, panelBar.getProgress());
    }

    @Test
    @Config(qualifiers = "+land")
    public void openingAnInstrumentsPanelScrollsToTheEndOfThePage() {
        click(page.tablaImage);
        View content = page.scrollView.getChildAt(0);
        // Scrolled to the end means scrollY equals the content height minus the visible height.
        assertEquals(content.getHeight() - page.scrollView.getHeight(), page.scrollView.getScrollY());
    }

    @Test
    public void scaleAndPitchButtonsRetuneEveryPlayerAndTheLabels() {
        MusicalScale scale = PreferenceManager.get(PlayerGroup.scaleKey);
        click(tabs.findViewById(R.id.scale_up_button));
        // Scale up moves to the next MusicalScale index and stores it under PlayerGroup.scaleKey.
        MusicalScale up = MusicalScale.getByIndex(scale.getIndex() + 1);
        assertEquals(up, PreferenceManager.get(PlayerGroup.scaleKey));
        assertEquals(up.getDisplayName(), page.scaleNameLabel.getText().toString());
        // Every player's pitch is the scale frequency divided by the A3_SHARP frequency, so that
        // scale plays at pitch 1.
        float pitch = up.getFrequency() / MusicalScale.A3_SHARP.getFrequency();
        assertEquals(pitch, PlaybackManager.nornelin.getPlaybackParameters().pitch, 0.001f);
        assertEquals(pitch, PlaybackManager.tabla.getPlaybackParameters().pitch, 0.001f);

        click(tabs.findViewById(R.id.pitch_up_button));
        // Each pitch button moves the frequency by 0.1 Hz; one up then two down ends 0.1 Hz below
        // the scale.
        assertEquals(up.getFrequency() + 0.1f, PlaybackManager.getFrequency(), 0.05f);
        click(tabs.findViewById(R.id.pitch_down_button));
        click(tabs.findViewById(R.id.pitch_down_button));
        assertEquals(up.getFrequency() - 0.1f, PlaybackManager.getFrequency(), 0.05f);

        // Scale down returns to the stored scale and to its exact frequency, dropping the fine
        // offset set by the pitch buttons.
        click(tabs.findViewById(R.id.scale_down_button));
        assertEquals(scale, PreferenceManager.get(PlayerGroup.scaleKey));
        assertEquals(scale.getFrequency(), PlaybackManager.getFrequency(), 0.01f);

        // A drag on the pitch bar sets the frequency in tenths of a hertz above the base.
        int progress = page.pitchSeekBar.getProgress() + 5;
        page.pitchSeekBar.setProgress(progress);
        shadowOf(page.pitchSeekBar).getOnSeekBarChangeListener().onProgressChanged(page.pitchSeekBar, progress, true);
        idle();
        // Progress counts tenths of a hertz, so 25 steps above a base frequency adds 2.5 Hz.
        float frequency = page.getBaseFrequency() + progress / 10f;
        assertEquals(frequency, PlaybackManager.getFrequency(), 0.01f);
        // The drag also retunes the players, with the pitch ratio taken from the new frequency.
        assertEquals(frequency / MusicalScale.A3_SHARP.getFrequency(), PlaybackManager.tabla.getPlaybackParameters().pitch, 0.001f);
    }

    @Test
    public void aLoadedSongsScaleSetsThePitchBarsSpanAndTheScaleButtonsStep() {
        click(tabs.findViewById(R.id.scale_up_button));
        Song song = new Song(false, "Yaman", null, MusicalScale.F3_SHARP, 0f, new HashSet<>(), new ArrayList<>(Collections.singletonList(
                new OrchestraSelection(false, null, new TablaSelection(TaalGroup.DADRA, TaalGroup.DADRA.getStyles().get(0), 100), null, null))));
        // Adding a song applies its scale: the stored scale becomes the song's F3_SHARP.
        Songs.getInstance().add(song);
        idle();
        assertEquals(MusicalScale.F3_SHARP, PreferenceManager.get(PlayerGroup.scaleKey));
        float base = MusicalScale.F3.getFrequency();
        // For an F3_SHARP song the pitch bar spans from F3 to G3, in tenths of a hertz, rounded to
        // whole steps.
        assertEquals(Math.round((MusicalScale.G3.getFrequency() - base) * 10), page.pitchSeekBar.getMax());
        page.pitchSeekBar.setProgress(55);
        shadowOf(page.pitchSeekBar).getOnSeekBarChangeListener().onProgressChanged(page.pitchSeekBar, 55, true);
        idle();
        // Progress 55 is 5.5 Hz above the F3 base.
        assertEquals(base + 5.5f, PlaybackManager.getFrequency(), 0.01f);
        click(tabs.findViewById(R.id.scale_up_button));
        // One scale-up step from F3_SHARP lands on G3.
        assertEquals(MusicalScale.G3, PreferenceManager.get(PlayerGroup.scaleKey));
        // Deleting the song keeps the Songs singleton from carrying it into later tests.
        Songs.getInstance().delete("Yaman");
    }

    private void grant(String... permissions) {
        // Grants the permissions to the whole application, so later permission checks pass without
        // a request.
        shadowOf(tabs.getApplication()).grantPermissions(permissions);
    }

    /**
     * Answers the last permission request with the same result for every permission, through the
     * activity's onRequestPermissionsResult as the system would, then drains the looper; it throws
     * if no request was made.
     */
    private void answerPermissions(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(tabs).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        tabs.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    @Test
    public void aTrackIsLoadedFromTheDeviceOrRecordedAndRemoved() {
        click(page.trackImage);
        click(page.loadFromDeviceLayout);
        // Without permissions, loading from the device first asks for READ_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(tabs).getLastRequestedPermission().requestedPermissions[0]);
        // A denial opens a permission dialog headed by the storage permission text.
        answerPermissions(PackageManager.PERMISSION_DENIED);
        assertEquals(tabs.getString(R.string.permission_storage),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_head_layout_permission_dialog)).getText().toString());

        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(page.loadFromDeviceLayout);
        // With permissions granted the page starts a chooser for a result; the real pick intent
        // sits inside it under EXTRA_INTENT.
        Intent chooser = shadowOf(tabs).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("audio/*", pick.getType());
        shadowOf(tabs).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("/sdcard/Music/raag.mp3"))));
        idle();
        // The returned file URI is loaded as the track and only its file name is shown.
        assertEquals("raag.mp3", page.trackFileName.getText().toString());
        click(page.trackButton);
        assertTrue(PlaybackManager.trackPlayer.isPlaying());

        // Deleting the track stops it, clears PlaybackManager.trackPlayer.track and shows the info
        // layout again.
        click(tabs.findViewById(R.id.track_delete));
        assertFalse(PlaybackManager.trackPlayer.isPlaying());
        assertEquals(null, PlaybackManager.trackPlayer.track);
        assertEquals(View.VISIBLE, page.trackInfoLayout.getVisibility());

        click(page.recordTrackView);
        // Recording a track starts TrackRecordActivity for a result, which hands the recording
        // back as a URI under the "uri" extra.
        Intent record = shadowOf(tabs).getNextStartedActivityForResult().intent;
        assertEquals(TrackRecordActivity.class.getName(), record.getComponent().getClassName());
        shadowOf(tabs).receiveResult(record, Activity.RESULT_OK,
                new Intent().putExtra("uri", Uri.parse("/sdcard/Music/Alsavik/REC1.m4a")));
        idle();
        assertEquals("REC1.m4a", page.trackFileName.getText().toString());
        // The loaded SectionTrack keeps the full path, while the label shows only the file name.
        assertEquals("/sdcard/Music/Alsavik/REC1.m4a", ((SectionTrack) PlaybackManager.trackPlayer.track).filePath);
    }

    @Test
    public void theMicRecordersTimeAndKeepTheirRecordings() {
        MediaStoreProvider.install();
        click(page.micImage);
        click(page.startRecordingIcon);
        // A denial shows the permission dialog headed by the microphone permission text.
        answerPermissions(PackageManager.PERMISSION_DENIED);
        assertEquals(tabs.getString(R.string.permission_microphone),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_head_layout_permission_dialog)).getText().toString());

        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(page.startRecordingIcon);
        assertEquals(View.VISIBLE, page.stopRecordingIcon.getVisibility());
        // After 2.5 seconds the timer shows whole elapsed seconds as hours, minutes and seconds,
        // hence "00:00:02".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:00:02", page.timerLabel.getText().toString());
        click(page.stopRecordingIcon);
        Intent recordings = shadowOf(tabs).getNextStartedActivity();
        assertEquals(RecordingsActivity.class.getName(), recordings.getComponent().getClassName());
        // RecordingsActivity is told where it was opened from through the "intent_from_record"
        // extra.
        assertEquals("control_fragment", recordings.getStringExtra("intent_from_record"));
        assertEquals(View.VISIBLE, page.startRecordingIcon.getVisibility());

        click(page.startRecordingButton);
        assertEquals(View.VISIBLE, page.stopRecordingButton.getVisibility());
        click(page.stopRecordingButton);
        click(page.micButton);
        assertTrue(PlaybackManager.secondaryPlayer.isPlaying());
        // The recording made with the button pair, stored at amrRecordPath, becomes the secondary
        // player's track when the mic button is pressed.
        assertEquals(page.amrRecordPath, PlaybackManager.secondaryPlayer.track);
    }

    @Test
    @org.robolectric.annotation.Config(shadows = testing.FailingRecorder.NothingCaptured.class)
    public void aMicRecordingStoppedBeforeAnyAudioReleasesTheMicrophone() {
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(page.micImage);
        click(page.startRecordingButton);
        // The recorder is kept before stopping, so its state can still be read once the page is
        // done with it.
        android.media.MediaRecorder mic = page.mediaRecorder;
        click(page.stopRecordingButton);
        // Even when the stop happens before any audio is captured, the recorder must end in the
        // released state.
        assertEquals(org.robolectric.shadows.ShadowMediaRecorder.STATE_RELEASED, shadowOf(mic).getState());
    }

    @Test
    public void theTunerOpensOnceTheMicrophoneIsAllowed() {
        View tuner = tabs.findViewById(R.id.record_button);
        click(tuner);
        answerPermissions(PackageManager.PERMISSION_DENIED);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        grant(Manifest.permission.RECORD_AUDIO);
        click(tuner);
        assertEquals(TunerActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSectionRowOrStripItemPlaysAndHighlightsItsSection() {
        // A song whose one section has no title.
        Song song = new Song(false, "Bageshri", null, MusicalScale.C3, 0f, new HashSet<>(), new ArrayList<>(Collections.singletonList(
                new OrchestraSelection(false, null, new TablaSelection(TaalGroup.DADRA, TaalGroup.DADRA.getStyles().get(0), 100), null, null))));
        Songs.getInstance().add(song);
        idle();
        // The song list shows one row per section, and an untitled section is shown as "Section
        // 1".
        LinearLayout rows = tabs.findViewById(R.id.songItemsListView);
        assertEquals(song.size(), rows.getChildCount());
        assertEquals("Section 1", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
        click(rows.getChildAt(0));
        assertTrue(PlaybackManager.tabla.isPlaying());
        // Clicking a row plays its section and highlights the row with song_select.
        assertEquals(R.drawable.song_select, res(rows.getChildAt(0).getBackground()));
        // Pauses before switching views, so the section strip below starts from silence.
        click(page.playButton);

        // The section button swaps the instrument layout for the section layout.
        click(page.sectionButton);
        assertEquals(View.VISIBLE, page.sectionLayout.getVisibility());
        assertEquals(View.GONE, page.instrumentLayout.getVisibility());
        // Gives the RecyclerView 100 ms to lay out its items before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View item = page.recyclerView.getChildAt(0);
        assertEquals("Section 1", ((TextView) item.findViewById(R.id.title)).getText().toString());
        click(item.findViewById(R.id.section_play));
        assertTrue(PlaybackManager.tabla.isPlaying());
        // The page's selections list marks the section whose play button was pressed as playing.
        assertTrue(page.selections.get(0).getPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(R.drawable.song_select,
                res(page.recyclerView.getChildAt(0).findViewById(R.id.section_play).getBackground()));

        // The master button pauses the section and plays it again from the song.
        click(page.playButton);
        assertFalse(PlayerGroup.isAnyPlaying());
        // With currentSelection cleared, the master button must fall back to the song and set its
        // first section, the same object, as current.
        PlaybackManager.currentSelection = null;
        click(page.playButton);
        assertSame(song.getItem(0), PlaybackManager.currentSelection);
        assertTrue(PlaybackManager.tabla.isPlaying());
        Songs.getInstance().delete("Bageshri");
    }

    @Test
    public void theSongPanelHighlightsThePlayingSectionAndHidesWhenNoSongIsLeft() {
        TablaSelection dadra = new TablaSelection(TaalGroup.DADRA, TaalGroup.DADRA.getStyles().get(0), 100);
        Songs.getInstance().add(new Song(false, "Kafi", null, MusicalScale.C3, 0f, new HashSet<>(), new ArrayList<>(Arrays.asList(
                new OrchestraSelection(false, "Alap", dadra, null, null), new OrchestraSelection(false, "Drut", dadra, null, null)))));
        idle();
        LinearLayout rows = tabs.findViewById(R.id.songItemsListView);
        click(rows.getChildAt(0));
        // update is called by hand to redraw the panel's highlight.
        page.presetController.update();
        assertEquals(R.drawable.song_select, res(rows.getChildAt(0).getBackground()));

        // Updated once from the last song's rows, then once more with no song at all.
        for (Song left : new ArrayList<>(Songs.getInstance().all())) Songs.getInstance().delete(left.getTitle());
        page.presetController.update();
        page.presetController.update();
        assertEquals(View.GONE, page.presetController.songPanelView.getVisibility());
    }

    @Test
    public void theExpandButtonOpensThePracticeViewOfTheRunningTaal() {
        // With nothing playing, the expand button opens nothing; with the tabla running it opens
        // BeatsOnlyActivity.
        click(page.expandButton);
        assertEquals(null, shadowOf(tabs).getNextStartedActivity());
        click(page.tablaImage);
        click(page.expandButton);
        assertEquals(BeatsOnlyActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        ArrayList<NotesAndLyricsCycle> notes = new ArrayList<>();
        notes.add(new NotesAndLyricsCycle(new ArrayList<>()));
        // With a SectionTrack set as the track, the same button opens NotesAndLyricsActivity
        // instead.
        PlaybackManager.trackPlayer.track = new SectionTrack("raag.mp3", "/sdcard/Music/raag.mp3", notes, 1, "", "");
        click(page.expandButton);
        assertEquals(NotesAndLyricsActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOwnerEditsASectionAndTheTitleAndSavesTheSong() throws Exception {
        // The song is uploaded below under the signed-in user's id, which the page treats as its
        // owner and so shows the edit button.
        AppTestSupport.signIn("owner@example.com");
        SongApi api = ServiceFactory.instance.create(true, false);
        Section intro = new Section(new Section_(null, "Intro",
                new Instruments(new com.alsavik.model.Tabla(100, "dadra"), null), Collections.emptyList()));
        // Uploads a one-section song to the local server and loads it from the server copy, as
        // opening a saved song would.
        String id = api.uploadSong(new UploadSongRequestModel(AuthHelper.utils.getCurrentUserId(), "Malkauns", "",
                "C", 3, 0, Collections.singletonList(intro))).execute().body().getData().getSongId();
        LoadedSong.load(tabs, api.getSong(id).execute().body().getData(), false);
        idle();
        assertEquals("Malkauns", page.songTitleEdit.getText().toString());
        assertEquals(View.VISIBLE, page.editSectionButton.getVisibility());

        click(page.sectionButton);
        click(page.editSectionButton);
        assertTrue(page.songTitleEdit.isEnabled());
        // The spinner position is the scale index; choosing it changes the current song's scale
        // and the players' frequency at once.
        page.scaleSpinner.setSelection(MusicalScale.G3.getIndex());
        idle();
        assertEquals(MusicalScale.G3, Songs.getInstance().current().getScale());
        assertEquals(MusicalScale.G3.getFrequency(), PlaybackManager.getFrequency(), 0.01f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(page.recyclerView.getChildAt(0).findViewById(R.id.editItem));
        assertEquals(View.VISIBLE, page.sectionEditLayout.getVisibility());
        assertEquals("Intro", page.sectionTitleEdit.getText().toString());
        assertTrue(page.tablaSwitch.isChecked());
        // The tempo set in the panel is written into the edited section: 100 plus 5 is the 105
        // checked after add_item.
        click(page.tablaController.rootView.findViewById(R.id.bpmPlusFiveButton));
        page.nornelinSwitch.performClick();
        page.sectionTitleEdit.setText("Alap");
        File audio = new File(tabs.getCacheDir(), "alap.mp3");
        // Writes a small file so that loading it from the device has a real file to read.
        java.nio.file.Files.write(audio.toPath(), new byte[]{1, 2, 3});
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(page.loadFromDeviceButton);
        shadowOf(tabs).receiveResult(shadowOf(tabs).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(audio)));
        idle();
        assertEquals("alap.mp3", page.trackNameEdit.getText().toString());
        // add_item writes the edited title, tempo, nornelin and track into the section.
        click(tabs.findViewById(R.id.add_item));
        OrchestraSelection section = Songs.getInstance().current().getItem(0);
        assertEquals("alap.mp3", section.getTrack().name);
        assertEquals("Alap", section.getTitle());
        assertEquals(105, section.getTabla().getBpm());
        assertTrue(section.getNornelin() != null);

        page.songTitleEdit.setText("Malkauns Bahar");
        // Saving uploads the song; idleUntil keeps draining until the server reports the new
        // title, and the name and scale are then read back from that server copy.
        click(page.saveChangesButton);
        AppTestSupport.idleUntil(() -> "Malkauns Bahar".equals(serverSong(api, id).getTitle()));
        assertEquals("Alap", serverSong(api, id).getSections().get(0).getSection().getName());
        assertEquals(MusicalScale.G3.getDisplayName().toString(), serverSong(api, id).getScale());
        assertFalse(page.songTitleEdit.isEnabled());

        // The only section can't be deleted; cancel closes the section editor, then leaves edit
        // mode with the title locked.
        click(page.editSectionButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Deleting the only section is refused with a toast, and the song keeps its one section.
        click(page.recyclerView.getChildAt(0).findViewById(R.id.delete_tablaSelections));
        assertTrue(ShadowToast.showedToast(tabs.getString(R.string.cannot_delete_section)));
        assertEquals(1, Songs.getInstance().current().size());
        click(page.recyclerView.getChildAt(0).findViewById(R.id.editItem));
        click(tabs.findViewById(R.id.cancel_item));
        assertEquals(View.GONE, page.sectionEditLayout.getVisibility());
        assertEquals(View.VISIBLE, page.sectionLayout.getVisibility());
        click(page.cancelAddButton);
        assertFalse(page.songTitleEdit.isEnabled());
        assertEquals(View.VISIBLE, page.editSectionButton.getVisibility());
        Songs.getInstance().delete("Malkauns Bahar");
    }

    @Test
    public void editingOneSectionAfterAnotherRenamesOnlyTheLastOne() throws Exception {
        AppTestSupport.signIn("owner@example.com");
        SongApi api = ServiceFactory.instance.create(true, false);
        Instruments dadra = new Instruments(new com.alsavik.model.Tabla(100, "dadra"), null);
        String id = api.uploadSong(new UploadSongRequestModel(AuthHelper.utils.getCurrentUserId(), "Kafi", "", "C", 3, 0, Arrays.asList(
                new Section(new Section_(null, "Intro", dadra, Collections.emptyList())),
                new Section(new Section_(null, "Drut", dadra, Collections.emptyList()))))).execute().body().getData().getSongId();
        LoadedSong.load(tabs, api.getSong(id).execute().body().getData(), false);
        idle();
        click(page.sectionButton);
        click(page.editSectionButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(page.recyclerView.getChildAt(0).findViewById(R.id.editItem));
        click(tabs.findViewById(R.id.cancel_item));
        click(page.recyclerView.getChildAt(1).findViewById(R.id.editItem));
        page.sectionTitleEdit.setText("Jhala");
        assertEquals("Intro", page.selections.get(0).getTitle());
        assertEquals("Jhala", page.selections.get(1).getTitle());
        Songs.getInstance().delete("Kafi");
    }

    /**
     * Fetches the server's copy synchronously; an IOException becomes an AssertionError so the
     * method can be used inside the idleUntil lambda, which cannot throw checked exceptions.
     */
    private static SongResponseModel serverSong(SongApi api, String id) {
        try {
            return api.getSong(id).execute().body().getData();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
