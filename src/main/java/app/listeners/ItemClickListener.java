/*
 * Handles clicks on one row of the orchestra composer list, acting on the current song's item at
 * the holder's position. Mode 0 removes that item, saves the song and refreshes the adapter. Any
 * other mode opens the track dialog for the item, unless one is already showing, and loads the
 * item's tabla, nornelin and full selection into playback. It then pauses all players.
 */
package app.listeners;

import android.view.View;

import com.alsavik.model.OrchestraSelection;
import com.alsavik.model.Songs;
import com.alsavik.tabla.model.TablaSelection;
import com.alsavik.nornelin.model.NornelinSelection;
import com.alsavik.ui.ComposerFragment;
import playback.PlaybackManager;
import playback.PlayerGroup;

import java.util.Objects;

public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final OrchestraComposerAdapter owner;
    public final SongPanel.OrchestraItemHolder holder;
    public ItemClickListener(final OrchestraComposerAdapter owner, final SongPanel.OrchestraItemHolder holder, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View p0) {
        switch (this.mode) {
            case 0:
                OrchestraComposerAdapter owner = this.owner;
                SongPanel.OrchestraItemHolder holder = this.holder;
                // holder.position is read at click time, and the song is saved before the list is
                // refreshed.
                owner.currentSong.removeItem(holder.position);
                Songs.saveFile(owner.currentSong);
                owner.refresh();
                break;
            default:
                OrchestraComposerAdapter adapter = this.owner;
                SongPanel.OrchestraItemHolder itemHolder = this.holder;
                ComposerFragment fragment = adapter.composerFragment;
                OrchestraSelection selected = adapter.currentSong.getItem(itemHolder.position);
                int position = itemHolder.position;
                // A dialog that is already showing is left alone and no second one opens; playback
                // is updated either way.
                if (!fragment.dialog.isShowing()) {
                    fragment.showTrackDialog(selected, false, position);
                }

                TablaSelection tabla = adapter.currentSong.getItem(itemHolder.position).getTabla();
                // Either part may be null, and then that player's selection is left unchanged
                // here.
                if (tabla != null) {
                    PlaybackManager.tabla.select(tabla);
                }

                NornelinSelection nornelin = adapter.currentSong.getItem(itemHolder.position).getNornelin();
                if (nornelin != null) {
                    PlaybackManager.nornelin.applySelection(nornelin);
                }

                OrchestraSelection selection = adapter.currentSong.getItem(itemHolder.position);
                Objects.requireNonNull(selection);
                PlaybackManager.applySelection(selection);
                // Loading a selection ends by pausing every player in the group.
                PlayerGroup.pauseAll();
        }
    }
}
