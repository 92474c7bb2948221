/*
 * Builds analytics events that describe an orchestra selection, a song, and player status changes.
 * addSelectionParams and addSongParams only add fields to an event the caller supplies; they never
 * send it, so the caller must log it afterwards. logPlayStatus creates its own event, adds fields
 * that depend on the player's runtime type, and sends it at once through Analytics.log.
 */
package app.analytics;

import com.alsavik.model.MusicalNote;
import com.alsavik.model.OrchestraSelection;
import com.alsavik.model.Song;
import com.alsavik.tabla.Tabla;
import com.alsavik.tabla.model.TablaSelection;
import com.alsavik.nornelin.model.NornelinJora;

import java.util.List;

import app.nornelin.player.NornelinPlayer;

import playback.BasePlayer;

import lists.ListPositions;

import analytics.Analytics;
import analytics.AnalyticsEvent;

public final class SongEvents {

    public static boolean loggingEnabled;

    /**
     * Tabla fields are added only when a tabla is selected; a nornelin adds just a fixed label, not
     * its settings.
     */
    public static void addSelectionParams(AnalyticsEvent event, OrchestraSelection selection) {
        event.putString("sectionTitle", selection.getTitle());
        TablaSelection tabla = selection.getTabla();
        if (tabla != null) {
            event.putString("taal",       tabla.getTaalGroup().getDisplayName());
            event.putString("taalStyle",  tabla.getTaal().getDisplayName());
            event.put("bpm",        tabla.getBpm());
        }
        if (selection.getNornelin() != null) {
            event.putString("nornelin1", "Nornelin");
        }
    }

    /**
     * Copies the song's title, description, scale and size into the event; song must be non-null,
     * because every field is read from it without a check.
     */
    public static void addSongParams(AnalyticsEvent event, Song song) {
        event.putString("title",       song.getTitle());
        event.putString("description", song.getDescription());
        event.put("scale",         song.getScale());
        event.put("size",        song.size());
    }

    public static void logPlayStatus(BasePlayer player, BasePlayer.PlayStatus status) {
        final AnalyticsEvent event = new AnalyticsEvent("PLAY_STATUS_CHANGED");
        // The instrument is identified by toString; players other than Tabla and NornelinPlayer get
        // only this and the status.
        event.putString("instrument", player.toString());
        if (player instanceof Tabla) {
            // The tabla's current selection must be non-null here, or the display-name calls throw
            // before anything is logged.
            TablaSelection selection = ((Tabla) player).getCurrent();
            event.putString("taal",       selection.getTaalGroup().getDisplayName());
            event.putString("style",      selection.getTaal().getDisplayName());
            event.put("bpm",        selection.getBpm());
        } else if (player instanceof NornelinPlayer) {
            NornelinPlayer nornelin = (NornelinPlayer) player;
            // Only the first string comes from the player, its current swar note; the other three
            // are always taken from the fixed FEMALE jora.
            List<MusicalNote> strings = ListPositions.listOf(new MusicalNote[] {
                    nornelin.getSwar().getNote(),
                    NornelinJora.FEMALE.getString2(),
                    NornelinJora.FEMALE.getString2(),
                    NornelinJora.FEMALE.getString4()});
            // Keys are 1-based, so the four notes become string1 through string4.
            for (int i = 0, n = strings.size(); i < n; i++) {
                event.put("string" + (i+1), strings.get(i));
            }
        }
        // Status is added last for every player type, and the event is then sent straight away.
        event.put("status", status);
        Analytics.log(event);

    }

}
