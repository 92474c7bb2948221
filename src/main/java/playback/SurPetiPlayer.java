package playback;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * Loops the sur peti recording.
 */
public class SurPetiPlayer extends SourcePlayer {
    public SurPetiPlayer() {
        super("SUR_PETI");
    }

    @Override
    public MediaSource getMediaSource() {
        MediaItem item = new MediaItem.Builder().setUri(Uri.parse("asset:///audio/drones/sur_peti.ogg")).build();
        return getMediaSourceFactory().createMediaSource(item);
    }
}
