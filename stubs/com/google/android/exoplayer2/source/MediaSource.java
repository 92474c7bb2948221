// Stand-in for ExoPlayer 2's MediaSource: here, the media item a player is to play.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public interface MediaSource {
    MediaItem getMediaItem();
}
