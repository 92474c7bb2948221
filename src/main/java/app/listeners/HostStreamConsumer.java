/*
 * Forwards events from RxJava streams to the host fragment, one instance per stream, and the kind
 * fixed at construction selects the reaction. Most kinds ignore the value and make the host
 * re-read its own state. Only kinds 1, 9 and 25 use the value, casting it to Integer or
 * Tabla.BolDisplay. Several kinds share a reaction, such as redrawing the player views or the play
 * button, and any kind outside 0 to 28 falls to the loop-changed handler.
 */
package app.listeners;

import com.alsavik.tabla.Tabla;

import io.reactivex.functions.Consumer;
import playback.PlayerGroup;

// Routes each observed value to the host according to kind.
public final class HostStreamConsumer implements Consumer<Object> {
    public final int kind;
    public final HostFragment host;

    public HostStreamConsumer(HostFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                host.refreshPlaybackViews();
                break;
            case 1:
                // The value must be an Integer position here; any other type throws
                // ClassCastException out of accept.
                HostFragment.onPlaybackPositionChanged(host, (Integer) value);
                break;
            case 2:
                // The preset panel may be absent, and then nothing is updated; any exception from
                // update is printed and swallowed so it does not leave accept.
                try {
                    SongPanel presetController = host.presetController;
                    if (presetController != null) {
                        presetController.update();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                host.onSongChanged();
                break;
            case 4:
                host.onLoopChanged();
                break;
            case 5:
                // Marks the host's state as loaded: the refresh flag and the loading flag are both
                // cleared together.
                host.needsRefresh = false;
                host.stateLoaded = true;
                host.stateLoading = false;
                break;
            case 6:
                // Only flags the host for a refresh; no view is redrawn here.
                host.needsRefresh = true;
                break;
            case 7:
                host.needsRefresh = true;
                break;
            case 8:
                host.onTaalStatusChanged();
                break;
            case 9:
                HostFragment.onBolStatusChanged(host, (Tabla.BolDisplay) value);
                break;
            case 10:
                host.refreshPlayerViews();
                break;
            case 11:
                host.refreshPlayerViews();
                break;
            case 12:
                host.refreshPlayerViews();
                break;
            case 13:
                host.refreshPlayerViews();
                break;
            case 14:
                try {
                    SongPanel presetController = host.presetController;
                    if (presetController != null) {
                        presetController.update();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 15:
                // The play button is driven by PlayerGroup.isAnyPlaying() read when the event
                // arrives, not by the value emitted.
                host.updatePlayButton(host.playButton, PlayerGroup.isAnyPlaying());
                break;
            case 16:
                host.updatePlayButton(host.playButton, PlayerGroup.isAnyPlaying());
                break;
            case 17:
                host.onPlayStatusChanged();
                break;
            case 18:
                host.refreshPlayerViews();
                break;
            case 19:
                host.refreshPlayerViews();
                break;
            case 20:
                host.refreshPlayerViews();
                break;
            case 21:
                host.refreshPlayerViews();
                break;
            case 22:
                try {
                    SongPanel presetController = host.presetController;
                    if (presetController != null) {
                        presetController.update();
                    }
                    // The section editor refresh sits inside the same try, so it is skipped if the
                    // preset update throws.
                    host.refreshSectionEditor();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 23:
                host.updatePlayButton(host.playButton, PlayerGroup.isAnyPlaying());
                break;
            case 24:
                host.updatePlayButton(host.playButton, PlayerGroup.isAnyPlaying());
                break;
            case 25:
                HostFragment.onPlaybackPositionChanged(host, (Integer) value);
                break;
            case 26:
                host.onSongSelected();
                break;
            case 27:
                try {
                    SongPanel presetController = host.presetController;
                    if (presetController != null) {
                        presetController.update();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 28:
                host.onPlayStatusChanged();
                break;
            // Covers every kind above 28 and any negative kind.
            default:
                host.onLoopChanged();
                break;
        }
    }
}
