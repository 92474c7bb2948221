package tracks;

import com.alsavik.model.NotesAndLyricsCycle;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The user's audio track of a section: its name, the local file or URI, the notes and lyrics
 * cycles written for it, the taal they were written in, and the download URL once uploaded.
 */
public class SectionTrack {
    /**
     * The annotations fix the JSON names, so renaming a Java field leaves stored and sent JSON
     * unchanged.
     */
    @SerializedName("name")
    public String name;

    @SerializedName("filePath")
    public String filePath;

    @SerializedName("notes")
    public ArrayList<NotesAndLyricsCycle> notes;

    @SerializedName("cycleCount")
    public int cycleCount;

    @SerializedName("audioUrl")
    public String audioUrl;

    @SerializedName("taalName")
    public String taalName;

    /**
     * The notes list is kept as given, not copied, so later changes to that list show in this
     * track.
     */
    public SectionTrack(String name, String filePath, ArrayList<NotesAndLyricsCycle> notes, int cycleCount,
                  String audioUrl, String taalName) {
        this.name = name;
        this.filePath = filePath;
        this.notes = notes;
        this.cycleCount = cycleCount;
        this.audioUrl = audioUrl;
        this.taalName = taalName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotes(ArrayList<NotesAndLyricsCycle> notes) {
        this.notes = notes;
    }
}
