/*
 * Handles clicks on tabla controls, with the behaviour picked by an integer action code fixed at
 * construction. Code 0 toggles playback across the player group. Any other code moves the stored
 * scale up one step and keeps the current frequency offset, then logs an analytics event.
 */
package app.listeners;

import android.view.View;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import app.song.ForegroundState;
import com.alsavik.model.MusicalScale;
import formatting.FrequencyFormatter;
import playback.PlaybackManager;
import playback.PlayerGroup;
import preferences.PreferenceKey;
import preferences.PreferenceManager;

public final class TablaActionListener implements View.OnClickListener {
    public final int action;
    public static final TablaActionListener PLAY_LISTENER = new TablaActionListener(0);
    public static final TablaActionListener OCTAVE_UP_LISTENER = new TablaActionListener(1);

    public TablaActionListener(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default:
                PreferenceKey<MusicalScale> preferenceKey = PlayerGroup.scaleKey;
                MusicalScale musicalScale = PreferenceManager.get(preferenceKey);
                // Looks up the scale with the same display name and the next scale number. A null
                // result means there is no higher step, and the click then does nothing.
                MusicalScale musicalScaleFromScaleNumber = MusicalScale.getMusicalScaleFromScaleNumber(musicalScale.getDisplayName().toString(), musicalScale.getScaleNumber() + 1);
                if (musicalScaleFromScaleNumber != null) {
                    float frequencyDifference = PlaybackManager.getFrequencyDifference();
                    // The current offset is added to the new scale's base frequency, so any
                    // detuning carries over to the higher step.
                    PlaybackManager.applyScale(musicalScaleFromScaleNumber, musicalScaleFromScaleNumber.getFrequency() + frequencyDifference);
                    AnalyticsEvent analyticsEvent = new AnalyticsEvent("TUNER");
                    analyticsEvent.putString("action", "OCTAVE_UP");
                    analyticsEvent.put("scale", musicalScaleFromScaleNumber);
                    analyticsEvent.putString("frequencyOffset", FrequencyFormatter.formatOffset(frequencyDifference));
                    Analytics.log(analyticsEvent);
                    return;
                }
                return;
            case 0:
                try {
                    if (PlayerGroup.isAnyPlaying()) {
                        PlayerGroup.pauseAll();
                    } else if (!PlayerGroup.resumeAll()) {
                        PlaybackManager.tabla.play();
                    }
                    ForegroundState.updates.onNext(Boolean.TRUE);
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
