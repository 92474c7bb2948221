package app.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import com.alsavik.model.MusicalScale;
import com.alsavik.ui.TunerActivity;
import playback.PlaybackManager;
import playback.PlayerGroup;
import preferences.PreferenceKey;
import preferences.PreferenceManager;
import formatting.FrequencyFormatter;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * One click listener shared by the tuner's capture button (mode 0) and its play/pause toggle (any
 * other mode).
 */
public final class TunerButtonListener implements View.OnClickListener {
    public final int mode;
    public final TunerActivity activity;
    public final Button button;
    public TunerButtonListener(final com.alsavik.ui.TunerActivity activity, final Button button, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.mode) {
            case 0:
                TunerActivity tunerActivity = this.activity;
                Button captureButton = this.button;
                List frequencies = tunerActivity.frequencies;
                // Sort then reverse gives descending order, so the sublist below holds the highest
                // readings. This reorders the activity's own list in place.
                Collections.sort(frequencies);
                Collections.reverse(frequencies);
                // Keeps the top three quarters by count and drops the lowest quarter; integer
                // division means fewer than 2 readings leave an empty sublist. Example: 10
                // readings gives i = 7.
                int i = 3 * frequencies.size() / 4;
                // Most frequent reading among the highest three quarters
                int maxOccurringFrequency = 0;
                // With no readings kept, the value falls to 0, which the clamp below raises to A2.
                if (frequencies.subList(0, i).isEmpty()) {
                    maxOccurringFrequency = 0;
                } else {
                    List firstThreeForth = frequencies.subList(0, i);
                    int tempMax = (Integer) firstThreeForth.get(0);
                    int counter = 1;
                    // The outer loop stops one short of the end, so the last element is never a
                    // candidate unless it equals an earlier one.
                    for (int j = 0; j < (firstThreeForth.size() - 1); j++) {
                        int count = 0;
                        int tempFre = (Integer) firstThreeForth.get(j);

                        // Count how many times the value appears in the list.
                        for (int k = 0; k < firstThreeForth.size(); k++) {
                            if (tempFre == (Integer) firstThreeForth.get(k))
                                count++;
                        }

                        // Strictly greater means a tie keeps the earlier, higher value, and since
                        // counter starts at 1 a value must occur at least twice to replace
                        // element 0.
                        if (count > counter) {
                            counter = count;
                            tempMax = tempFre;
                        }
                    }
                    maxOccurringFrequency = tempMax;
                }

                float maxFreq = (float) maxOccurringFrequency;
                // Clamps the tuned frequency to the A2 to E4 range.
                if (maxFreq < MusicalScale.A2.getFrequency())
                    tunerActivity.tunedFrequency = (float) MusicalScale.A2.getFrequency();
                else if (maxFreq >= MusicalScale.A2.getFrequency() && maxFreq <= MusicalScale.E4.getFrequency())
                    tunerActivity.tunedFrequency = (float) maxOccurringFrequency;
                else
                    tunerActivity.tunedFrequency = (float) MusicalScale.E4.getFrequency();

                float frequency = tunerActivity.tunedFrequency;
                MusicalScale scale = MusicalScale.getMusicalScaleFromFrequency(frequency);
                PlaybackManager.applyScale(scale, frequency);
                tunerActivity.showFrequency(tunerActivity.tunedFrequency);
                // Resets the sample counter and, below, clears the readings so the next capture
                // starts from fresh data.
                tunerActivity.sampleCount = 0;
                AnalyticsEvent event = new AnalyticsEvent("TUNER");
                event.putString("action", "CAPTURE");
                event.put("scale", scale);
                event.putString("frequencyOffset", FrequencyFormatter.formatOffset(PlaybackManager.getFrequencyDifference()));
                Analytics.log(event);
                // Starts the nornelin only when nothing is playing; a capture while playing just
                // retunes without changing the button text.
                if (!PlayerGroup.isAnyPlaying()) {
                    PlaybackManager.nornelin.play();
                    captureButton.setText(tunerActivity.getString(com.alsavik.R.string.stop));
                }

                tunerActivity.frequencies.clear();
                break;
            default:
                Activity hostActivity = this.activity;
                Button toggleButton = this.button;
                Objects.requireNonNull(hostActivity);
                String action;
                // Toggles playback: pausing stops every player in the group, but starting plays
                // only the nornelin.
                if (PlayerGroup.isAnyPlaying()) {
                    toggleButton.setText(hostActivity.getString(com.alsavik.R.string.start));
                    PlayerGroup.pauseAll();
                    action = "PAUSE";
                } else {
                    toggleButton.setText(hostActivity.getString(com.alsavik.R.string.stop));
                    PlaybackManager.nornelin.play();
                    action = "PLAY";
                }

                AnalyticsEvent playEvent = new AnalyticsEvent("TUNER");
                playEvent.putString("action", action);
                PreferenceKey<MusicalScale> scaleKey = PlayerGroup.scaleKey;
                // The logged scale is read back from preferences rather than from the tuner's
                // current reading.
                MusicalScale currentScale = PreferenceManager.get(scaleKey);
                playEvent.put("scale", currentScale);
                playEvent.putString("frequencyOffset", FrequencyFormatter.formatOffset(PlaybackManager.getFrequencyDifference()));
                Analytics.log(playEvent);
        }
    }
}
