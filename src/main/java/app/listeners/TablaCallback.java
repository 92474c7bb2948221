/*
 * Forwards RxJava events to the host fragment like HostStreamConsumer, but with its own table of
 * kinds. Kind 0 marks the host state loaded, 1 and 2 flag a refresh, and 3 re-reads the scale. The
 * other kinds redraw play status, tracks, playback or taal views. Only the default branch uses the
 * value, taking it as a Tabla.BolDisplay.
 */
package app.listeners;

import com.alsavik.tabla.Tabla;

import io.reactivex.functions.Consumer;
import playback.PlayerGroup;
import preferences.PreferenceManager;

// Routes each observed value to the host according to kind.
public final class TablaCallback implements Consumer<Object> {
    public final int kind;
    public final HostFragment host;

    public TablaCallback(HostFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                host.needsRefresh = false;
                host.stateLoaded = true;
                host.stateLoading = false;
                break;
            case 1:
                host.needsRefresh = true;
                break;
            case 2:
                host.needsRefresh = true;
                break;
            // The emitted value is ignored; the index is read back from the stored preference
            // under PlayerGroup.scaleKey before the pitch controls are updated.
            case 3:
                // A scale applied by a song or the scale spinner comes through here too.
                host.scaleIndex = PreferenceManager.get(PlayerGroup.scaleKey).getIndex();
                host.updatePitchControls();
                break;
            case 4:
                host.onPlayStatusChanged();
                break;
            case 5:
                host.onPlayStatusChanged();
                break;
            case 6:
                host.onPlayStatusChanged();
                break;
            case 7:
                host.updateTrackViews();
                break;
            case 8:
                host.onPlayStatusChanged();
                break;
            case 9:
                host.refreshPlaybackViews();
                break;
            case 10:
                host.onTaalStatusChanged();
                break;
            // Covers kind 11 and every other kind; a value that is not a Tabla.BolDisplay throws
            // ClassCastException.
            default:
                HostFragment.onBolStatusChanged(host, (Tabla.BolDisplay) value);
                break;
        }
    }
}
