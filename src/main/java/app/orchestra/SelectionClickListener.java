/*
 * One listener class covers three click roles, chosen by which constructor runs: (holder, adapter,
 * position) gives kind 0, (adapter, holder, position) gives kind 1, and (adapter, position,
 * selection) gives kind 2. The first and second fields hold those objects as Object and each
 * branch casts them back, so the argument order decides both the behaviour and the casts. The
 * section branch writes the orchestra adapter's shared selection and playing state and rebinds
 * every row. It then refreshes the host fragment's scale and frequency labels.
 */
package app.orchestra;

import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;

import com.alsavik.R;
import com.alsavik.model.OrchestraSelection;
import com.alsavik.model.Song;
import com.alsavik.model.Songs;

import formatting.FrequencyFormatter;
import app.listeners.HostFragment;
import app.listeners.OwnerHolder;
import playback.PlaybackManager;
import playback.PlayerGroup;

/**
 * Click handler shared by several rows: kind 0 plays a recording, kind 1 opens a recording's menu,
 * any other kind plays an orchestra section and updates the scale and frequency labels.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The holder for kinds 0 and 1, the OrchestraAdapter for kind 2.
     */
    public final Object first;
    /**
     * The RecordingsAdapter for kinds 0 and 1, the OrchestraSelection for kind 2.
     */
    public final Object second;
    public final int position;

    public SelectionClickListener(RecordingsAdapter.RecordingViewHolder holder, RecordingsAdapter owner, int position) {
        this.kind = 0;
        this.first = holder;
        this.second = owner;
        this.position = position;
    }

    public SelectionClickListener(RecordingsAdapter owner, RecordingsAdapter.RecordingViewHolder holder, int position) {
        this.kind = 1;
        this.second = owner;
        this.first = holder;
        this.position = position;
    }

    public SelectionClickListener(OrchestraAdapter owner, int position, OrchestraSelection selection) {
        this.kind = 2;
        this.first = owner;
        this.position = position;
        this.second = selection;
    }

    @Override
    public final void onClick(View view) {
        int index;
        switch (kind) {
            case 0: {
                RecordingsAdapter.RecordingViewHolder holder = (RecordingsAdapter.RecordingViewHolder) this.first;
                RecordingsAdapter adapter = (RecordingsAdapter) this.second;
                int position = this.position;
                // The pause icon is shown before the listener is told, even when no listener is
                // set.
                holder.getPlayPauseButton().setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.pause_button));
                RecordingsAdapter.OnRecordingActionListener listener2 = adapter.listener;
                if (listener2 != null) {
                    listener2.onItemClick(position);
                }
                return;
            }
            case 1: {
                RecordingsAdapter adapter = (RecordingsAdapter) this.second;
                RecordingsAdapter.RecordingViewHolder holder = (RecordingsAdapter.RecordingViewHolder) this.first;
                int position = this.position;
                PopupMenu popupMenu = new PopupMenu(holder.itemView.getContext(), holder.getMoreButton());
                popupMenu.getMenuInflater().inflate(R.menu.record_list_menu, popupMenu.getMenu());
                // PopupMenu.setForceShowIcon exists only from API 29, so older devices skip it.
                if (Build.VERSION.SDK_INT >= 29) {
                    popupMenu.setForceShowIcon(true);
                }
                popupMenu.setOnMenuItemClickListener(new RecordMenuItemClickListener(adapter, position));
                popupMenu.show();
                return;
            }
            default: {
                OrchestraAdapter adapter = (OrchestraAdapter) this.first;
                int position = this.position;
                OrchestraSelection selection = (OrchestraSelection) this.second;
                // Trace for three sections and a tap on position 1: any playback is stopped and
                // the section is applied. playingIndex becomes 1 and the loop flags the sections
                // false, true, false, which the rebind then highlights.
                adapter.selectedIndex = position;
                if (PlayerGroup.isAnyPlaying()) {
                    PlayerGroup.stopAll();
                    // The song is marked stopped along with the players, then marked playing again
                    // once the new section is applied.
                    adapter.currentSong.setSongPlaying(false);
                }
                PlaybackManager.applySelection(selection);
                adapter.currentSong.setSongPlaying(true);
                adapter.playingIndex = adapter.selectedIndex;
                for (index = 0; index < adapter.sections.size(); ++index) {
                    OrchestraSelection item = adapter.sections.get(index);
                    item.setPlaying(index == adapter.playingIndex);
                }
                adapter.playing = true;
                adapter.notifyDataSetChanged();
                OrchestraAdapter.SelectionCallback callback = adapter.callback;
                Song song = Songs.getInstance().current();
                // Reaching the fragment this way requires callback to be an OwnerHolder.
                HostFragment owner = ((OwnerHolder) callback).owner;
                owner.scaleNameLabel.setText(song.getScale().getDisplayName());
                // The scale number is written to two separate views.
                owner.scaleNumberLabel.setText(String.valueOf(song.getScale().getScaleNumber()));
                owner.scaleNumberValue.setText(String.valueOf(song.getScale().getScaleNumber()));
                owner.tunerScaleName.setText(song.getScale().getDisplayName());
                // The frequency values are read only after the new section has been applied.
                float frequencyDifference = PlaybackManager.getFrequencyDifference();
                owner.frequencyOffsetLabel.setText(FrequencyFormatter.formatOffset(frequencyDifference));
                owner.frequencyLabel.setText(FrequencyFormatter.formatFrequency(PlaybackManager.getFrequency()));
                return;
            }
        }
    }
}
