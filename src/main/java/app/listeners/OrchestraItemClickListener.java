package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.alsavik.R;
import com.alsavik.model.OrchestraSelection;
import com.alsavik.ui.ComposerActivity;
import com.alsavik.ui.NotesAndLyricsActivity;
import com.alsavik.utils.GsonFactory;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import app.analytics.SongEvents;
import playback.PlaybackManager;
import playback.PlayerGroup;

/**
 * Handles clicks on an orchestra item row. Switches on {@link #kind}:
 * <ul>
 *   <li>0 (R.id.view_info) — open notes and lyrics for the track</li>
 *   <li>1 (R.id.edit_item) — open the composer for the track</li>
 *   <li>default — select the row, apply the section and log SONG_PLAYED</li>
 * </ul>
 */
public final class OrchestraItemClickListener implements View.OnClickListener {
    public final int kind;
    public final SongPanel.OrchestraItemHolder holder;
    public final OrchestraSelection selection;


    public final void onClick(final android.view.View view) {
        switch (kind) {
            case 0: {
                // The player's track is set before the activity starts, so the opened screen and
                // the player refer to the same track.
                PlaybackManager.trackPlayer.track = selection.getTrack();
                final Intent intent = new Intent(holder.infoLayout.getContext(), NotesAndLyricsActivity.class);
                // The track travels as JSON text, since an Intent extra needs a serializable form;
                // the receiver parses it back.
                intent.putExtra("track", GsonFactory.Companion.getGson().toJson(selection.getTrack()));
                intent.putExtra("taal", selection.getTabla().getTaalGroup().getDisplayName());
                // Only the info screen gets FILE_PATH; the composer intent below omits it.
                intent.putExtra("FILE_PATH", selection.getTrack().filePath);
                holder.infoLayout.getContext().startActivity(intent);
                return;
            }

            case 1: {
                PlaybackManager.trackPlayer.track = selection.getTrack();
                final Intent intent = new Intent(holder.editButton.getContext(), ComposerActivity.class);
                intent.putExtra("track", GsonFactory.Companion.getGson().toJson(selection.getTrack()));
                // A section without a tabla has no taal to pass.
                if (selection.getTabla() != null) {
                    intent.putExtra("taal", selection.getTabla().getTaalGroup().getDisplayName());
                }
                holder.editButton.getContext().startActivity(intent);
                // The selection is reset after the composer is launched, so returning to this
                // panel shows no row as selected.
                PlayerGroup.resetSelection();
                break;
            }

            default: {
                // Only one row is highlighted at a time: the previous row is cleared before this
                // one is marked.
                if (holder.panel.selectedRow != null) {
                    holder.panel.selectedRow.setBackgroundResource(R.drawable.song_row_non_select);
                }
                PlaybackManager.applySelection(selection);
                final AnalyticsEvent ev = new AnalyticsEvent("SONG_PLAYED");
                ev.put("position", holder.position);
                // SongEvents.addSelectionParams runs before "source" is put, so a "source" it sets is
                // overwritten with "Controls Tab".
                SongEvents.addSelectionParams(ev, selection);
                ev.put("source", "Controls Tab");
                Analytics.log(ev);
                // The row is remembered so the next click, or updateSelection, can clear its
                // highlight.
                holder.panel.selectedRow = holder.itemView;
                holder.panel.selectedRow.setBackground(AppCompatResources.getDrawable(holder.panel.host, R.drawable.song_select));
                break;
            }
        }
    }

    /**
     * The kind values 0, 1 and other match the cases in onClick; SongPanel passes 0, 1 and 2.
     */
    public OrchestraItemClickListener(final SongPanel.OrchestraItemHolder holder, final OrchestraSelection selection, final int kind){
        super();
        this.kind = kind;
        this.holder = holder;
        this.selection = selection;
    }
}
