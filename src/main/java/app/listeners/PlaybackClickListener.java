/*
 * Handles two playback buttons through the shared instances trackToggle and octaveDown. Mode 0
 * toggles PlaybackManager's track player and logs a play or pause event. Any other mode reads the
 * saved scale preference and looks up the scale one number lower. It reapplies that scale with the
 * current frequency offset kept, then logs a tuner event describing the change.
 */
package app.listeners;

import android.view.View;

import com.alsavik.model.MusicalScale;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import formatting.FrequencyFormatter;
import playback.BasePlayer;
import playback.PlaybackManager;
import playback.PlayerGroup;
import preferences.PreferenceKey;
import preferences.PreferenceManager;

public final class PlaybackClickListener implements View.OnClickListener {
    public static final PlaybackClickListener trackToggle = new PlaybackClickListener(0);
    public static final PlaybackClickListener octaveDown = new PlaybackClickListener(1);
    public final int mode;

    public PlaybackClickListener(int mode) { this.mode = mode; }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                BasePlayer player = PlaybackManager.trackPlayer;
                if (player.isPlaying()) {
                    player.stop();
                    Analytics.log(new AnalyticsEvent("TRACK_PAUSED"));
                } else {
                    player.play();
                    Analytics.log(new AnalyticsEvent("TRACK_PLAYED"));
                }
                break;
            }

            default: {
                PreferenceKey<MusicalScale> key = PlayerGroup.scaleKey;
                MusicalScale scale = PreferenceManager.get(key);
                // Looks up a scale with the same display name and a scale number one lower; when
                // the lookup returns null, nothing is applied or logged.
                scale = MusicalScale.getMusicalScaleFromScaleNumber(scale.getDisplayName().toString(), scale.getScaleNumber() - 1);
                if (scale != null) {
                    float difference = PlaybackManager.getFrequencyDifference();
                    // The user's offset from the scale's base frequency is kept: with a difference
                    // of 2.5, the lower scale is applied at its own frequency plus 2.5.
                    PlaybackManager.applyScale(scale, scale.getFrequency() + difference);
                    AnalyticsEvent event = new AnalyticsEvent("TUNER");
                    event.putString("action", "OCTAVE_DOWN");
                    event.put("scale", scale);
                    // The logged offset is the same difference value used above, formatted for
                    // display.
                    event.putString("frequencyOffset", FrequencyFormatter.formatOffset(difference));
                    Analytics.log(event);
                }
                break;
            }
        }
    }
}
