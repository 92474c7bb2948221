/*
 * Handles the tabla panel's play button and its tempo buttons, with `kind` selecting the button.
 * Playing and stopping act directly on the shared tabla player in PlaybackManager and publish the
 * new state on `ForegroundState.tablaPlaying`. The tempo buttons log an event and pass a step to
 * the panel's `adjustBpm`. Every branch ends by emitting on `ForegroundState.playbackChanged`.
 */
package app.listeners;

import android.view.View;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import app.song.ForegroundState;
import playback.BasePlayer;
import playback.PlaybackManager;

public final class TablaButtonListener implements View.OnClickListener {
    /**
     * 0 is play/stop, 1 and 2 are +1 and -1, 3 and 4 are -5 and +5, 5 is "*2", and any other value
     * is "/2".
     */
    public final int kind;
    /**
     * Unused by the play/stop branch, which talks to `PlaybackManager.tabla` directly.
     */
    public final TablaPanel controller;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BasePlayer basePlayer = PlaybackManager.tabla;
                // Toggles on the player's own `isPlaying` state, and the boolean sent to
                // `tablaPlaying` is the state after the toggle.
                if (basePlayer.isPlaying()) {
                    basePlayer.stop();
                    ForegroundState.tablaPlaying.onNext(false);
                    Analytics.log(new AnalyticsEvent("TABLA_STOPPED"));
                } else {
                    basePlayer.play();
                    ForegroundState.tablaPlaying.onNext(true);
                    Analytics.log(new AnalyticsEvent("TABLA_PLAYED"));
                }
                ForegroundState.playbackChanged.onNext(true);
                return;
            case 1:
                TablaPanel controller2 = this.controller;
                AnalyticsEvent event2 = new AnalyticsEvent("TABLA_TEMPO_CHANGE");
                event2.putString("button", "+1");
                // The logged `value` is always the step handed to `adjustBpm`, not the resulting
                // tempo.
                event2.put("value", 1);
                Analytics.log(event2);
                controller2.adjustBpm(1);
                ForegroundState.playbackChanged.onNext(true);
                return;
            case 2:
                TablaPanel controller3 = this.controller;
                AnalyticsEvent event3 = new AnalyticsEvent("TABLA_TEMPO_CHANGE");
                event3.putString("button", "-1");
                event3.put("value", -1);
                Analytics.log(event3);
                controller3.adjustBpm(-1);
                ForegroundState.playbackChanged.onNext(true);
                return;
            case 3:
                TablaPanel controller4 = this.controller;
                AnalyticsEvent event4 = new AnalyticsEvent("TABLA_TEMPO_CHANGE");
                event4.putString("button", "-5");
                event4.put("value", -5);
                Analytics.log(event4);
                controller4.adjustBpm(-5);
                ForegroundState.playbackChanged.onNext(true);
                return;
            case 4:
                TablaPanel controller5 = this.controller;
                AnalyticsEvent event5 = new AnalyticsEvent("TABLA_TEMPO_CHANGE");
                event5.putString("button", "+5");
                event5.put("value", 5);
                Analytics.log(event5);
                controller5.adjustBpm(5);
                ForegroundState.playbackChanged.onNext(true);
                return;
            case 5:
                TablaPanel controller6 = this.controller;
                // The step equals the current tempo, so at 90 bpm the panel is asked to move by
                // 90.
                int bpm = PlaybackManager.tabla.getBpm();
                AnalyticsEvent event6 = new AnalyticsEvent("TABLA_TEMPO_CHANGE");
                event6.putString("button", "*2");
                event6.put("value", bpm);
                Analytics.log(event6);
                controller6.adjustBpm(bpm);
                ForegroundState.playbackChanged.onNext(true);
                return;
            default:
                TablaPanel controller7 = this.controller;
                // Negation comes first and Java division truncates toward zero. At 91 bpm the step
                // is -91/2 = -45, and at 90 it is -45 too.
                int bpm2 = (-PlaybackManager.tabla.getBpm()) / 2;
                AnalyticsEvent event7 = new AnalyticsEvent("TABLA_TEMPO_CHANGE");
                event7.putString("button", "/2");
                event7.put("value", bpm2);
                Analytics.log(event7);
                controller7.adjustBpm(bpm2);
                ForegroundState.playbackChanged.onNext(true);
                return;
        }
    }

    /**
     * The switch has only a `default` case, so the panel is stored the same way for every kind.
     */
    public TablaButtonListener(TablaPanel tablaPanel, int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                this.controller = tablaPanel;
                return;
        }
    }
}
