// Stand-in for ExoPlayer 2's MediaSessionConnector: holds the player a media session controls.
package com.google.android.exoplayer2.ext.mediasession;

import com.google.android.exoplayer2.Player;

public final class MediaSessionConnector {
    private Player player;

    public void setPlayer(Player player) {
        this.player = player;
    }
}
