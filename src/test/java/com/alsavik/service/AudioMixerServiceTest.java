/*
 * Drives AudioMixerService and its floating bol overlay through one tabla session under
 * Robolectric. The service is started, and the tabla is played first without and then with the
 * overlay permission. The shadow window manager shows whether an overlay view is attached. The
 * test then drags the overlay to check the saved position, stops and replays to toggle visibility,
 * taps it to open TabActivity, and destroys the service to remove the window. PlayerGroup.stopAll
 * in tearDown keeps a playing tabla from running on into other tests.
 */
package com.alsavik.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alsavik.R;
import com.alsavik.ui.TabActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.listeners.OverlayController;
import playback.PlaybackManager;
import playback.PlayerGroup;
import preferences.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class AudioMixerServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        PlayerGroup.stopAll();
    }

    /**
     * Views currently added through the window manager; the overlay is taken as the first of them.
     */
    private List<View> windows() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Application.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    /**
     * Single-pointer event whose down time and event time are both now, with meta state 0.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void runsInTheForegroundAndFloatsTheBolsWhileTheTablaPlays() {
        ServiceController<AudioMixerService> controller = Robolectric.buildService(AudioMixerService.class).create().startCommand(0, 1);
        AudioMixerService service = controller.get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // Gives every data source a 60000 ms duration and no preparation delay, since the shadow
        // player needs media info for each source it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));

        // Without the overlay permission nothing floats.
        PlaybackManager.tabla.play();
        PlaybackManager.tabla.stop();
        // With canDrawOverlays false, play and stop attach no window.
        assertTrue(windows().isEmpty());

        ShadowSettings.setCanDrawOverlays(true);
        PlaybackManager.tabla.play();
        View overlay = windows().get(0);
        TextView index = overlay.findViewById(R.id.overlay_title);
        // Idles the main looper in 100 ms steps, for at most 10 s, until the first bol index
        // appears.
        for (int i = 0; i < 100 && index.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(index.getText().toString().matches("\\d+"));
        assertTrue(((TextView) overlay.findViewById(R.id.overlay_subtitle)).getText().length() > 0);

        touch(overlay, MotionEvent.ACTION_DOWN, 10, 10);
        touch(overlay, MotionEvent.ACTION_MOVE, 40, 60);
        touch(overlay, MotionEvent.ACTION_UP, 40, 60);
        // The drag moves from (10, 10) to (40, 60), a shift of (30, 50), and those are the stored
        // x and y.
        assertEquals(30, (int) PreferenceManager.get(OverlayController.overlayXKey));
        assertEquals(50, (int) PreferenceManager.get(OverlayController.overlayYKey));

        PlaybackManager.tabla.stop();
        // Stopping makes the overlay INVISIBLE while it stays attached, and playing again shows
        // it.
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        PlaybackManager.tabla.play();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        touch(overlay, MotionEvent.ACTION_DOWN, 40, 60);
        touch(overlay, MotionEvent.ACTION_UP, 40, 60);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), open.getComponent().getClassName());
        // A down and up at the same point counts as a tap: it opens TabActivity with
        // REORDER_TO_FRONT set and makes the overlay GONE.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertEquals(View.GONE, overlay.getVisibility());
        // The hidden overlay no longer follows the bols that go on playing.
        index.setText("");
        // Two seconds of looper time would publish several bols, yet the cleared text stays empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("", index.getText().toString());
        controller.destroy();
        // Destroying the service removes the overlay window.
        assertTrue(windows().isEmpty());
    }
}
