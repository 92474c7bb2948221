/*
 * Builds the media source for one of two bundled drone assets, picked by an index fixed at
 * construction. The same index chooses the name passed to the base player, so NAMES and ASSETS
 * must stay in the same order.
 */
package playback;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * Loops a drone recording: index 0 the manjira, index 1 the swar mandal.
 */
public class DronePlayer extends SourcePlayer {
    private static final String[] NAMES = {"MANJIRA", "SWAR_MANDAL"};
    private static final String[] ASSETS = {"audio/drones/manjira.ogg", "audio/drones/swar_mandal.ogg"};

    private final int index;

    /**
     * Any index other than 0 or 1 throws ArrayIndexOutOfBoundsException in the super call.
     */
    public DronePlayer(int index) {
        super(NAMES[index]);
        this.index = index;
    }

    @Override
    public MediaSource getMediaSource() {
        MediaItem item = new MediaItem.Builder().setUri(Uri.parse("asset:///" + ASSETS[index])).build();
        return getMediaSourceFactory().createMediaSource(item);
    }
}
