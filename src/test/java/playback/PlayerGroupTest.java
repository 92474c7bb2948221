/*
 * Checks the shared players in PlaybackManager as a group: pausing, resuming and stopping them,
 * pitching them from a scale or a frequency, and storing each player's volume in preferences. The
 * players are static, so tearDown stops them all to keep play state from leaking between tests.
 * Every media source is reported as 60 seconds long so the players can prepare and play.
 */
package playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alsavik.model.MusicalScale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import playback.BasePlayer.PlayStatus;
import preferences.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class PlayerGroupTest {
    @Before
    public void setUp() {
        // Duration 60000 ms and no preparation delay, for any data source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        PlayerGroup.stopAll();
    }

    @Test
    public void pauseResumeAndStopReachEveryPlayer() {
        PlaybackManager.tabla.play();
        PlaybackManager.nornelin.play();
        PlaybackManager.firstDrone.play();
        assertTrue(PlayerGroup.isAnyPlaying());

        PlayerGroup.pauseAll();
        assertFalse(PlayerGroup.isAnyPlaying());
        assertEquals(PlayStatus.PAUSED, PlaybackManager.nornelin.getPlayStatus());
        // clickPlayer was never started, so pauseAll leaves it STOPPED.
        assertEquals(PlayStatus.STOPPED, PlaybackManager.clickPlayer.getPlayStatus());

        // resumeAll reports true and restarts only the paused players; secondDrone was never
        // played and stays STOPPED.
        assertTrue(PlayerGroup.resumeAll());
        assertEquals(PlayStatus.PLAYING, PlaybackManager.tabla.getPlayStatus());
        assertEquals(PlayStatus.PLAYING, PlaybackManager.firstDrone.getPlayStatus());
        assertEquals(PlayStatus.STOPPED, PlaybackManager.secondDrone.getPlayStatus());

        PlayerGroup.stopAll();
        assertFalse(PlayerGroup.isAnyPlaying());
        // Nothing is paused after stopAll, so resumeAll reports false.
        assertFalse(PlayerGroup.resumeAll());
    }

    @Test
    public void scaleAndFrequencyPitchEveryPlayerAgainstASharp3() {
        assertSame(MusicalScale.A2, MusicalScale.getMusicalScaleFromFrequency(90));
        // 219.5 lies just under 220 and maps to G3_SHARP, not A3.
        assertSame(MusicalScale.G3_SHARP, MusicalScale.getMusicalScaleFromFrequency(219.5f));
        assertSame(MusicalScale.A3, MusicalScale.getMusicalScaleFromFrequency(220));
        assertSame(MusicalScale.A2, MusicalScale.getMusicalScaleFromFrequency(116.535f));
        assertSame(MusicalScale.C3, MusicalScale.getMusicalScaleFromFrequency(MusicalScale.C3.getFrequency()));
        assertSame(MusicalScale.E4, MusicalScale.getMusicalScaleFromFrequency(500));

        // A3_SHARP sets the base frequency to 233.08 and leaves pitch at 1.
        PlaybackManager.applyScale(MusicalScale.A3_SHARP, 0);
        assertEquals(233.08f, PlaybackManager.getFrequency(), 0.001f);
        assertEquals(1f, PlaybackManager.nornelin.getPlaybackParameters().pitch, 0.0001f);

        PlaybackManager.setFrequency(246.94f);
        // The difference is 246.94 − 233.08 = 13.86, and each player's pitch becomes the ratio
        // 246.94 / 233.08 ≈ 1.0595.
        assertEquals(13.86f, PlaybackManager.getFrequencyDifference(), 0.001f);
        assertEquals(246.94f / 233.08f, PlaybackManager.tabla.getPlaybackParameters().pitch, 0.0001f);
        // clickPlayer is cast to SourcePlayer to reach getPlaybackParameters.
        assertEquals(246.94f / 233.08f, ((SourcePlayer) PlaybackManager.clickPlayer).getPlaybackParameters().pitch, 0.0001f);
    }

    @Test
    public void volumeIsStoredPerPlayerAndRestoredWhenThePlayerIsMadeAgain() {
        // 5 of 10 is stored as 0.5 under the player's own key; read on a scale of 15 that is 7.5,
        // reported as 7.
        PlaybackManager.secondDrone.setScaledVolume(5, 10);
        assertEquals(0.5f, PreferenceManager.get(PlaybackManager.secondDrone.volumeKey), 0.0001f);
        assertEquals(7, PlaybackManager.secondDrone.getScaledVolume(15));

        // A new DronePlayer(1) reads the same stored 0.5, so the volume survives making the player
        // again.
        assertEquals(5, new DronePlayer(1).getScaledVolume(10));
    }
}
