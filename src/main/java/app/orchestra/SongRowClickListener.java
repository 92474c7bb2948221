/*
 * Handles clicks on a song row by a kind code passed to either constructor; the two constructors
 * differ only in argument order. Kind 0 opens the song by id. Kind 2 pauses playback, loads the
 * song into LoadedSong and starts ComposerActivity with its id. Every other kind opens the
 * creator's profile through the adapter.
 */
package app.orchestra;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.alsavik.model.Creator;
import com.alsavik.model.SongResponseModel;
import com.alsavik.ui.ComposerActivity;

import playback.PlayerGroup;
import songs.SongActions;
import app.song.LoadedSong;
import app.tasks.TaskRunnable;

public final class SongRowClickListener implements View.OnClickListener {
    public final int kind;
    public final SongResponseModel song;
    public final SongsAdapter owner;

    public SongRowClickListener(SongResponseModel song, SongsAdapter adapter, int kind) {
        this.kind = kind;
        this.song = song;
        this.owner = adapter;
    }

    public SongRowClickListener(SongsAdapter adapter, SongResponseModel song, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.song = song;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SongsAdapter songsAdapter = this.owner;
                SongResponseModel song = this.song;
                if (view != null) {
                    try {
                        // Disabling the clicked view first means a fast second tap on it is
                        // ignored; a TaskRunnable for the view runs 400 ms later through a Handler
                        // on the current thread's looper.
                        view.setEnabled(false);
                    } catch (Exception e) {
                    }
                    new Handler().postDelayed(new TaskRunnable(view), 400L);
                }
                SongActions.open(songsAdapter.context, song.getSongId());
                return;
            case 1:
                SongResponseModel song2 = this.song;
                SongsAdapter songsAdapter2 = this.owner;
                Creator creator = song2.getCreator();
                // A song with no creator, or a creator without a user id, makes the click do
                // nothing.
                String userId = creator != null ? creator.getUserId() : null;
                if (userId != null) {
                    songsAdapter2.openProfile(userId);
                    return;
                }
                return;
            case 2:
                SongsAdapter adapter = this.owner;
                SongResponseModel song3 = this.song;
                // Any playing audio is paused before the song is loaded and the composer starts.
                if (PlayerGroup.isAnyPlaying()) {
                    PlayerGroup.pauseAll();
                }
                Context context = adapter.context;
                // With a null context nothing is loaded or started.
                if (context != null) {
                    LoadedSong.load(context, song3, false);
                    Intent intent = new Intent(adapter.context, ComposerActivity.class);
                    intent.putExtra("songId", song3.getSongId());
                    adapter.context.startActivity(intent);
                    return;
                }
                return;
            // Same profile path as kind 1.
            default:
                SongResponseModel song4 = this.song;
                SongsAdapter songsAdapter3 = this.owner;
                Creator creator2 = song4.getCreator();
                String userId2 = creator2 != null ? creator2.getUserId() : null;
                if (userId2 != null) {
                    songsAdapter3.openProfile(userId2);
                    return;
                }
                return;
        }
    }
}
