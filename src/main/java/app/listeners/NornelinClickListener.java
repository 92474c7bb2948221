/*
 * Routes clicks on a nornelin panel's buttons to that panel's NornelinPlayer, using the mode given
 * at construction. The swar modes ask the player to change its swar, then restyle the matching
 * button. The play mode toggles playback. After a toggle it publishes the new playing flag on
 * ForegroundState.nornelinPlaying, logs an analytics event and redraws the play button from the
 * player's status. It ends by publishing a generic stateChanged signal.
 */
package app.listeners;

import android.view.View;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import app.song.ForegroundState;
import com.alsavik.nornelin.model.NornelinSwar;
import app.nornelin.player.NornelinPlayer;

/**
 * Mode 0 selects MA, 1 selects PA, 2 selects NI, and any other value toggles nornelin playback.
 */
public final class NornelinClickListener implements View.OnClickListener {
    public final NornelinPanel nornelin;
    public final int mode;

    public NornelinClickListener(NornelinPanel nornelin, int mode) {
        this.mode = mode;
        this.nornelin = nornelin;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: /* maButton */ {
                NornelinPanel nornelin = this.nornelin;
                NornelinPlayer model = nornelin.model;
                NornelinSwar swar = NornelinSwar.MA;
                model.setSwar(swar);
                // The button is restyled only when the player now reports the requested swar; if
                // setSwar left a different swar in place, the styles are left unchanged.
                if (nornelin.model.getSwar().equals(swar)) {
                    nornelin.selectMaStyle();
                }
                break;
            }

            case 1: /* paButton */ {
                NornelinPanel nornelin = this.nornelin;
                NornelinPlayer model = nornelin.model;
                NornelinSwar swar = NornelinSwar.PA;
                model.setSwar(swar);
                if (nornelin.model.getSwar().equals(swar)) {
                    nornelin.selectPaStyle();
                }
                break;
            }

            case 2: /* niButton */ {
                NornelinPanel nornelin = this.nornelin;
                NornelinPlayer model = nornelin.model;
                NornelinSwar swar = NornelinSwar.NI;
                model.setSwar(swar);
                if (nornelin.model.getSwar().equals(swar)) {
                    nornelin.selectNiStyle();
                }
                break;
            }

            default: /* playButton */ {
                NornelinPanel nornelin = this.nornelin;
                NornelinPlayer model = nornelin.model;
                if (model.isPlaying()) {
                    model.stop();
                    // The specific nornelinPlaying value is emitted before the generic
                    // stateChanged signal at the end of this branch, so subscribers to both see
                    // the new flag first.
                    ForegroundState.nornelinPlaying.onNext(Boolean.FALSE);
                    Analytics.log(new AnalyticsEvent("NORNELIN_STOPPED"));
                } else {
                    model.play();
                    ForegroundState.nornelinPlaying.onNext(Boolean.TRUE);
                    Analytics.log(new AnalyticsEvent("NORNELIN_PLAYED"));
                }
                // The button is drawn from the player's own status, not from the branch taken, so
                // it shows whatever state play() or stop() actually reached.
                nornelin.updatePlayButton(model.getPlayStatus());
                ForegroundState.stateChanged.onNext(Boolean.TRUE);
                break;
            }
        }
    }
}
