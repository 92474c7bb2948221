/*
 * Tests the shared PlaybackManager.tabla against Robolectric's media player shadow. setUp gives
 * every data source a 60 s duration and collects each MediaPlayer created, so a test can inspect
 * the latest one. One test plays Choti TeenTaal at 200 bpm and records each bol published on
 * bolTopic against the main looper's clock. The other checks that bpm is clamped to the style's
 * tempo range and that speed follows bpm against the recording's tempo.
 */
package com.alsavik.tabla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;

import com.alsavik.tabla.model.Taal;
import com.alsavik.tabla.model.TaalGroup;
import com.alsavik.tabla.model.TablaSelection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import playback.PlaybackManager;
import playback.PlayerGroup;

@RunWith(RobolectricTestRunner.class)
public class TablaTest {
    /**
     * Filled by the create listener, in creation order, so the last entry is the player made most
     * recently.
     */
    private final List<MediaPlayer> mediaPlayers = new ArrayList<>();
    private final Tabla tabla = PlaybackManager.tabla;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mediaPlayers.add(player));
    }

    @After
    public void tearDown() {
        // Stops playback so the shared tabla does not keep playing into the next test.
        PlayerGroup.stopAll();
    }

    @Test
    public void playingASelectedTaalLoopsItsRecordingAndPublishesItsBolsInOrder() throws Exception {
        TaalGroup choti = TaalGroup.getTaalByName("Choti TeenTaal (16)");
        tabla.select(new TablaSelection(choti, choti.getStyles().get(0), 200));
        List<String> bols = new ArrayList<>();
        Disposable subscription = tabla.bolTopic.subscribe(bol ->
                bols.add(SystemClock.uptimeMillis() + " " + bol.index + " " + bol.text));
        long start = SystemClock.uptimeMillis();

        tabla.play();
        // Advances the main looper by 1700 ms, running posted bol callbacks at their scheduled
        // times, so the recorded times are exact offsets from start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        subscription.dispose();

        MediaPlayer player = mediaPlayers.get(mediaPlayers.size() - 1);
        Context context = RuntimeEnvironment.getApplication();
        // The style's 200 bpm file is chosen, matching the selected bpm.
        assertEquals(DataSource.toDataSource(context.getAssets()
                        .openFd("audio/taals/choti_teentaal/taal_choti_teentaal_200bpm.ogg")),
                shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(true, player.isLooping());
        // At 200 bpm every offset of the 100 bpm chart takes half the time.
        assertEquals(List.of(start + " 1 Dha", (start + 300) + " 2 -", (start + 450) + " 3 Dhin",
                (start + 900) + " 4 Dha", (start + 1200) + " 5 Dha", (start + 1500) + " 6 -",
                (start + 1650) + " 7 Dhin"), bols);
    }

    @Test
    public void bpmStaysWithinTheStyleRangeAndSetsTheSpeedAgainstTheRecording() {
        TaalGroup dadra = TaalGroup.getTaalByName("Dadra (6)");
        Taal style = dadra.getStyles().get(0);
        tabla.play(new TablaSelection(dadra, style, 1000));
        // 1000 bpm is above the style's maximum and is clamped down to it.
        assertEquals(style.getTempoMax(), tabla.getBpm());

        // Starting from the maximum, adding minus (max - 150) lands on 150 bpm.
        tabla.changeBpm(-(style.getTempoMax() - 150));
        // 150 bpm plays the 200 bpm (drut) recording at three quarters of its speed.
        assertEquals(0.75f, tabla.getSpeed(), 0.0001f);

        tabla.setBpm(3);
        // 3 bpm is below the minimum and is clamped up to it, while the taal group stays the same.
        assertEquals(style.getTempoMin(), tabla.getBpm());
        assertSame(dadra, tabla.getCurrent().getTaalGroup());
    }
}
