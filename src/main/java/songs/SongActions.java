/*
 * Starts SharedSongActivity with the id under the extra key songId; the receiving screen must read
 * the id under that exact key.
 */
package songs;

import android.content.Context;
import android.content.Intent;

import com.alsavik.ui.SharedSongActivity;

/**
 * Opens a server song on its own screen.
 */
public final class SongActions {
    private SongActions() {
    }

    public static void open(Context context, String songId) {
        Intent intent = new Intent(context, SharedSongActivity.class);
        intent.putExtra("songId", songId);
        context.startActivity(intent);
    }
}
