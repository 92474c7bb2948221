package player;

import android.net.Uri;

import com.alsavik.model.Track;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;

import playback.SourcePlayer;
import tracks.SectionTrack;

/**
 * Plays the current item once: a section's track (mode 1, the track player) or a recording's
 * file path (mode 0, the mic player).
 */
public class TrackPlayer extends SourcePlayer {
    public Object track;

    public TrackPlayer(int mode) {
        // Every mode other than 1 gives the player the name MIC, not only 0.
        super(mode == 1 ? "TRACK" : "MIC");
    }

    @Override
    public MediaSource getMediaSource() {
        // A SectionTrack plays its filePath; any other value must be a String path, or the cast
        // throws ClassCastException.
        String path = track instanceof SectionTrack ? ((SectionTrack) track).filePath : (String) track;
        MediaItem item = new MediaItem.Builder().setUri(Uri.parse(path)).build();
        return getMediaSourceFactory().createMediaSource(item);
    }

    /**
     * The upload form of the current track, with its notes and lyrics cycles.
     */
    public Track buildNotation() {
        // Valid only while a SectionTrack is loaded; a String path throws ClassCastException here.
        SectionTrack current = (SectionTrack) track;
        return new Track(current.name, current.filePath, current.audioUrl, current.notes);
    }
}
