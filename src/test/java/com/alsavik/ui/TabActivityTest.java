package com.alsavik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.idleUntil;
import static testing.AppTestSupport.signIn;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alsavik.R;
import com.alsavik.model.UserDetail;
import com.alsavik.service.AudioMixerService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.api.ServiceFactory;
import app.song.AuthPreferenceKeys;
import app.song.ForegroundState;
import io.reactivex.observers.TestObserver;
import playback.AudioServiceManager;
import playback.PlaybackManager;
import playback.PlayerGroup;
import preferences.PreferenceKey;
import preferences.PreferenceManager;
import server.BackendServer;

/**
 * Drives the main tab screen under Robolectric. Each test gets its own backend server and starts
 * with the audio service marked unbound.
 */
@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {
    private BackendServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        // The manager is a singleton that outlives each test. Clearing its bound flag stops a
        // binding from an earlier test from hiding the service start that later assertions look
        // for.
        AudioServiceManager.INSTANCE.setBound(false);
    }

    @After
    public void stop() {
        // Sign-in and players are static and shared across tests, so both are reset before the
        // server goes away.
        FirebaseAuth.getInstance().signOut();
        PlayerGroup.stopAll();
        server.stop();
    }

    /**
     * setup() runs the activity up to resumed. Idling the main looper then lets posted work, such
     * as restoring the stored tab and logging, finish before any assertion.
     */
    private static TabActivity launch(Intent intent) {
        TabActivity activity = Robolectric.buildActivity(TabActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Matches on the start of the message only, so an event matches whatever text follows its
     * name.
     */
    private static boolean logged(String event) {
        return ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.startsWith(event));
    }

    @Test
    public void tappingTheSongsTabShowsItsPageAndTheNextLaunchReopensIt() {
        TabActivity activity = launch(null);
        assertEquals(0, activity.getViewPager().getCurrentItem());

        ((ViewGroup) activity.getTabLayout().getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getViewPager().getCurrentItem());
        assertEquals(activity.getString(R.string.songs), text(activity, R.id.action_bar_title));
        assertEquals(activity.getColor(R.color.bottom_tab_text_white),
                ((TextView) activity.findViewById(R.id.tab_listen)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.bottom_tab_text),
                ((TextView) activity.findViewById(R.id.tab_compose)).getCurrentTextColor());
        assertEquals(new PorterDuffColorFilter(activity.getColor(R.color.tab_color_selected), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) activity.findViewById(R.id.songs_image)).getColorFilter());
        assertTrue(logged("TAB_VIEWED {tab=SONGS}"));

        // The chosen tab is stored, so a fresh activity in the same test opens on the songs page.
        TabActivity next = launch(null);
        assertEquals(1, next.getViewPager().getCurrentItem());
        assertEquals(activity.getString(R.string.songs), text(next, R.id.action_bar_title));

        // A stored view that the tabs no longer have opens the first tab.
        PreferenceManager.put(new PreferenceKey<>("currentView", String.class), "RECORDINGS");
        TabActivity fallback = launch(null);
        assertEquals(0, fallback.getViewPager().getCurrentItem());
        // The fallback page shows an empty title, not the name of the stored view.
        assertEquals("", text(fallback, R.id.action_bar_title));
    }

    @Test
    public void theMenuOpensSettingsAndBackAsksBeforeExiting() {
        TabActivity activity = launch(null);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsScreenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The first back press only asks. The negative button leaves the dialog closed and the
        // activity running.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Every source reports a 60 000 ms duration, so the shadow player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlaybackManager.tabla.play();
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PlaybackManager.tabla.isPlaying());
        assertTrue(activity.isFinishing());
        assertEquals(AudioMixerService.class.getName(),
                shadowOf((android.app.Application) app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void theAvatarShowsTheUsersImageWhileVisibleAndOpensTheProfile() throws Exception {
        // With no one signed in, the avatar is not shown at all.
        assertEquals(View.GONE, launch(null).getProfileImage().getVisibility());

        signIn("ann@example.com");
        DocumentReference user = FirebaseFirestore.getInstance().collection("users")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid());
        // Points at a real image file so the loader has something to decode.
        String image = Uri.fromFile(new File("src/main/res/drawable/round.png").getAbsoluteFile()).toString();
        user.set(Collections.singletonMap("profileImage", image));
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
        TabActivity activity = controller.get();
        ImageView avatar = activity.getProfileImage();
        assertEquals(View.VISIBLE, avatar.getVisibility());
        // The image loads asynchronously, so the test waits for a drawable rather than idling
        // once.
        idleUntil(() -> avatar.getDrawable() != null);

        // While another screen is in front the document is not watched; back in front it is again.
        controller.pause();
        // Clearing the drawable first makes any reload while paused visible as a non-null
        // drawable.
        avatar.setImageDrawable(null);
        user.set(Collections.singletonMap("profileImage", image));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(avatar.getDrawable());
        controller.resume();
        idleUntil(() -> avatar.getDrawable() != null);

        ((ViewGroup) activity.getTabLayout().getChildAt(0)).getChildAt(1).performClick();
        avatar.performClick();
        ShadowActivity.IntentForResult profile = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ProfileActivity.class.getName(), profile.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(profile.intent, Activity.RESULT_OK, new Intent().putExtra("showControlsTab", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getViewPager().getCurrentItem());
    }

    @Test
    public void startingCountsTheLaunchTakesFocusStartsTheServiceOnceAndStoresTheUser() throws Exception {
        signIn("ann@example.com");
        // The user is created through the API on the test server, so the app can fetch it and
        // store it on launch.
        ServiceFactory.instance.create(true, false).addUser(new UserDetail(null, "Ann", null, "ann@example.com",
                null, null, null, null, "", "", "", "", false)).execute();
        server.addAdmin(FirebaseAuth.getInstance().getCurrentUser().getUid());
        // Subscribed before launch so the emission is captured. assertValue(true) later requires
        // exactly one value, and that value true.
        TestObserver<Boolean> admin = ForegroundState.adminState.test();

        launch(null);
        assertEquals(1, (int) PreferenceManager.get(TabActivity.appLaunchCount));
        ShadowAudioManager.AudioFocusRequest focus =
                shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest();
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, focus.durationHint);
        assertEquals(AudioManager.STREAM_MUSIC, focus.streamType);
        assertEquals(AudioMixerService.class.getName(),
                shadowOf((android.app.Application) app).getNextStartedService().getComponent().getClassName());
        assertTrue(logged("APP_UPDATE_CHECKED"));
        idleUntil(() -> PreferenceManager.contains(AuthPreferenceKeys.USER_KEY));
        assertEquals("Ann", PreferenceManager.get(AuthPreferenceKeys.USER_KEY).getFullName());
        admin.assertValue(true);

        // Recorded starts are cleared, so a second launch that starts the service again would be
        // seen.
        shadowOf((android.app.Application) app).clearStartedServices();
        launch(null);
        assertEquals(2, (int) PreferenceManager.get(TabActivity.appLaunchCount));
        // While the service stays bound, a second launch does not start it again.
        assertNull(shadowOf((android.app.Application) app).getNextStartedService());
    }

    @Test
    public void unpluggingHeadphonesPausesPlaybackUntilFocusReturns() {
        launch(null);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlaybackManager.tabla.play();
        // The noisy broadcast is what is sent when audio output is about to switch to the speaker.
        // The focus listener from the launch's request is then called directly to simulate focus
        // coming back.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PlaybackManager.tabla.isPlaying());
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest()
                .listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(PlaybackManager.tabla.isPlaying());
    }

    @Test
    public void aMainScreenMadeAfterTheLastOneIsDestroyedBindsTheServiceAgain() {
        ActivityController<TabActivity> first = Robolectric.buildActivity(TabActivity.class).setup();
        // Destroying the only main screen unbinds the service connection; the next launch must
        // bind and start it again.
        first.pause().stop().destroy();
        assertTrue(shadowOf((android.app.Application) app).getUnboundServiceConnections()
                .contains(AudioServiceManager.INSTANCE.getServiceConnection()));
        shadowOf((android.app.Application) app).clearStartedServices();
        launch(null);
        assertEquals(AudioMixerService.class.getName(),
                shadowOf((android.app.Application) app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aDynamicLinkOpensItsSongAndAFailedOneIsLogged() {
        // The link parameter carries an encoded inner URL whose songId query value is passed to
        // the song screen.
        TabActivity activity = launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://links.example/?link=" + Uri.encode("http://app.example/?songId=s7"))));
        ShadowActivity.IntentForResult song = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SharedSongActivity.class.getName(), song.intent.getComponent().getClassName());
        assertEquals("s7", song.intent.getStringExtra("songId"));

        // A link parameter with no URL and no songId cannot be opened and is only logged.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/?link=broken")));
        assertTrue(logged("DYNAMIC_LINK_OPEN_ERROR"));
    }
}
