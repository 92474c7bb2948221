package app.song;

import android.content.Context;

import com.alsavik.model.Instruments;
import com.alsavik.model.MusicalScale;
import com.alsavik.model.NotesAndLyricsCycle;
import com.alsavik.model.OrchestraSelection;
import com.alsavik.model.Section;
import com.alsavik.model.Section_;
import com.alsavik.model.Song;
import com.alsavik.model.SongResponseModel;
import com.alsavik.model.Songs;
import com.alsavik.model.Track;
import com.alsavik.nornelin.model.NornelinJora;
import com.alsavik.nornelin.model.NornelinSelection;
import com.alsavik.nornelin.model.NornelinSwar;
import com.alsavik.tabla.model.TaalGroup;
import com.alsavik.tabla.model.TablaSelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import playback.PlaybackManager;
import tracks.SectionTrack;

/**
 * The server song loaded into the player: its owner and its id.
 */
public final class LoadedSong {
    // Owner uid of the loaded server song; "" when none is loaded.
    public static String ownerId = "";
    // Server id of the loaded song, passed on when it is uploaded again; "" for a new song.
    public static String songId = "";

    // Taal group display names by the code the server keeps (the reverse of SongUploader's names).
    private static final Map<String, String> TAAL_NAMES = new HashMap<>();

    static {
        // Keys must match the taal codes the server sends, and values must match TaalGroup display
        // names exactly.
        String[][] names = {
                {"jhaptaal", "Jhaptaal (10)"}, {"theevra", "Teevra (7)"}, {"shikhartaal", "Shikhar Taal (17)"},
                {"keherva", "Keherva (8)"}, {"dadra", "Dadra (6)"}, {"deepchandi", "Deepchandi (14)"},
                {"chautaal", "Chautaal (12)"}, {"pashto", "Pashto (7)"}, {"ada_chautaala", "Ada Chautaala (14)"},
                {"indertaal", "Inder Taal (19)"}, {"pauri", "Pauri (4)"}, {"teentaal", "TeenTaal (16)"},
                {"bhajani", "Bhajani (8)"}, {"tilwada", "Tilwada (16)"}, {"soolfaak", "Soolfaak (10)"},
                {"bhaanmati", "Bhaanmati (11)"}, {"ektaal", "Ektaal (12)"}, {"rupak", "Rupak (7)"},
                {"choti_teentaal", "Choti TeenTaal (16)"}, {"pancham_sawari", "Pancham Sawari (15)"},
                {"mattataal", "Matta Taal (9)"}, {"dhamaar", "Dhamaar (14)"}};
        for (String[] name : names) TAAL_NAMES.put(name[0], name[1]);
    }

    /**
     * The scale label sent to the server.
     */
    public static String scaleLabel(MusicalScale scale) {
        return ScaleNames.INSTANCE.toLabel(scale);
    }

    /**
     * Loads a server song into the local store as the current song, and, with play, into the
     * players, which start its first section.
     */
    public static void load(Context context, SongResponseModel model, boolean play) {
        Songs songs = Songs.getInstance();
        String title = model.getTitle() == null ? "" : model.getTitle();
        // Songs are matched by title only; a match is refilled in place rather than added again.
        Song song = songs.find(title);
        boolean known = song != null;
        if (!known) song = new Song(title);
        // setScale runs only when both name and octave match; with no match the song keeps
        // whatever scale it had.
        for (MusicalScale scale : MusicalScale.values()) {
            if (scale.getDisplayName().toString().equals(model.getScale())
                    && model.getOctave() != null && scale.getScaleNumber() == model.getOctave()) {
                song.setScale(scale);
            }
        }
        song.setFrequencyOffset(model.getOffsetFrequency() == null ? 0 : model.getOffsetFrequency());
        // Old sections are cleared first so a known song is refilled, not appended to.
        song.getItems().clear();
        if (model.getSections() != null) {
            for (Section section : model.getSections()) {
                // Sections with no inner data are skipped, so positions can differ from the
                // server's list.
                if (section.getSection() != null) song.add(toSelection(section.getSection()));
            }
        }
        // A known song is saved again and made current; a new one goes through add.
        if (known) {
            Songs.saveFile(song);
            songs.setCurrent(song);
        } else {
            songs.add(song);
        }
        ownerId = model.getCreator() == null ? "" : model.getCreator().getUserId();
        songId = model.getSongId() == null ? "" : model.getSongId();
        if (play) {
            // Only with play: the players load it, and playingSongId is posted when the id is not
            // null.
            PlaybackManager.loadSong(song);
            if (model.getSongId() != null) ForegroundState.playingSongId.onNext(model.getSongId());
        }
    }

    private static OrchestraSelection toSelection(Section_ section) {
        TablaSelection tabla = null;
        NornelinSelection nornelin = null;
        Instruments instruments = section.getInstruments();
        if (instruments != null && instruments.getTabla() != null) {
            TaalGroup group = TaalGroup.getTaalByName(TAAL_NAMES.get(instruments.getTabla().getTaal()));
            Integer bpm = instruments.getTabla().getTempo();
            // No tabla is set unless both a TaalGroup and a tempo are found.
            if (group != null && bpm != null) tabla = new TablaSelection(group, group.getSelectedStyle(), bpm);
        }
        if (instruments != null && instruments.getNornelin() != null) {
            String swar = instruments.getNornelin().getSwar();
            Integer bpm = instruments.getNornelin().getTempo();
            // NornelinSwar.valueOf throws IllegalArgumentException for a name outside the enum;
            // the jora is always FEMALE.
            if (swar != null && bpm != null) nornelin = new NornelinSelection(NornelinSwar.valueOf(swar), NornelinJora.FEMALE, bpm);
        }
        SectionTrack track = null;
        if (section.getTracks() != null && !section.getTracks().isEmpty()) {
            // Only the first server track is used; later ones are ignored.
            Track server = section.getTracks().get(0);
            ArrayList<NotesAndLyricsCycle> notes = server.getNotesAndLyricsCycles() == null
                    ? new ArrayList<>() : server.getNotesAndLyricsCycles();
            // notes.size() is passed as the cycle count, the URL is passed twice, and the taal
            // name is empty when there is no tabla.
            track = new SectionTrack(server.getName(), server.getUrl(), notes, notes.size(), server.getUrl(),
                    tabla == null ? "" : tabla.getTaalGroup().getDisplayName());
        }
        return new OrchestraSelection(false, section.getName(), tabla, nornelin, track);
    }
}
