/*
 * Handles the composer screen's two buttons, with the branch picked by the mode given to the
 * constructor. Mode 0 uploads the song that Songs reports as current under the activity's songId.
 * Any other mode closes the activity.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.alsavik.R;
import com.alsavik.model.Song;
import com.alsavik.model.Songs;
import com.alsavik.ui.ComposerActivity;

import app.song.SongUploader;
import kotlin.jvm.internal.Intrinsics;

public final class ComposerClickListener implements View.OnClickListener {
    public final ComposerActivity composer;
    public final int mode;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                ComposerActivity composerActivity = this.composer;
                Intrinsics.checkNotNullParameter(composerActivity, "this$0");
                Song song = Songs.Companion.getInstance().current();
                if (song != null) {
                    // A song with no items is not uploaded; the user gets a short toast instead. A
                    // null current song or a null songUploader ends the click silently.
                    if (song.getItems().size() > 0) {
                        SongUploader songUploader = composerActivity.songUploader;
                        if (songUploader != null) {
                            songUploader.startUpload(composerActivity.songId);
                        }
                    } else {
                        Toast.makeText(composerActivity, composerActivity.getString(R.string.add_at_least_one_section), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            default: {
                Activity activity = this.composer;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
        }
    }

    /**
     * The int is stored unchecked, so every value other than 0 behaves as the close button.
     */
    public ComposerClickListener(ComposerActivity composerActivity, int i) {
        this.mode = i;
        this.composer = composerActivity;
    }
}
