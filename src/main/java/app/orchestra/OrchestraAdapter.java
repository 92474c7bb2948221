/*
 * Binds a list of OrchestraSelection sections to rows inflated from orchestra_item, showing each
 * section's title, taal and tempo, nornelin marker and attached track, and painting the selected
 * or playing row with a highlight background. Clicks go to separate listener objects:
 * SelectionClickListener plays a section, and OrchestraItemClickListener edits or deletes one in
 * edit mode. Those listeners share state with the adapter through its public fields
 * (selectedIndex, playingIndex, playing, editMode, callback). They change these fields and then
 * call notifyDataSetChanged, so every row rebinds from the new values. currentSong is re-read from
 * Songs on each bind.
 */
package app.orchestra;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavik.R;
import com.alsavik.model.OrchestraSelection;
import com.alsavik.model.Song;
import com.alsavik.model.Songs;
import com.alsavik.tabla.model.TablaSelection;

import app.listeners.MultiActionClickListener;
import playback.PlayerGroup;
import tracks.SectionTrack;
import resources.ResourceFormatter;

import java.util.ArrayList;

public class OrchestraAdapter extends RecyclerView.Adapter {
    /**
     * Must be an OwnerHolder: both click listeners cast it to reach the host fragment, so any
     * other type fails with ClassCastException on the first edit or section click.
     */
    public SelectionCallback callback;
    public Context context;
    public Song currentSong;
    /**
     * Written by SelectionClickListener from selectedIndex and used there to mark exactly one
     * section as playing; the adapter itself never reads it.
     */
    public int playingIndex;
    public ArrayList<OrchestraSelection> sections;
    /**
     * A boxed Boolean read with booleanValue() in onBindViewHolder, so it must not be set to null.
     */
    public Boolean editMode = Boolean.FALSE;
    /**
     * When true and the song is playing, the highlight follows selectedIndex alone and ignores
     * each section's playing flag; freezeHighlight sets it and nothing in this class clears it.
     */
    public boolean playLocked = false;
    public boolean playing = false;
    /**
     * Index of the row the user last tapped; SelectionClickListener writes it before rebinding.
     */
    public int selectedIndex = 0;

    /**
     * The list is kept by reference, so the delete listener's remove on adapter.sections changes
     * this same list.
     */
    public OrchestraAdapter(Context context, ArrayList<OrchestraSelection> orchestraSelections) {
        this.context = context;
        this.sections = orchestraSelections;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.orchestra_item, parent, false);
        return new OrchestraViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.sections.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int index) {
        final OrchestraViewHolder holder = (OrchestraViewHolder) viewHolder;
        if (this.sections != null) {
            final OrchestraSelection selection = this.sections.get(index);
            // Refreshed on every bind; SelectionClickListener later uses this field, so it holds
            // the song that was current at the most recent bind.
            this.currentSong = Songs.getInstance().current();
            // When nothing plays, a selection past the last row resets to the first section, so a
            // stale index after deletes doesn't highlight a missing row.
            if (!PlayerGroup.isAnyPlaying() && this.selectedIndex >= this.sections.size()) {
                this.selectedIndex = 0;
            }
            // Highlight the section that is playing
            if (this.currentSong.isSongPlaying() && !this.playLocked) {
                if (this.selectedIndex == index) {
                    holder.sectionPlayLayout.setBackgroundResource(R.drawable.song_select);
                } else {
                    holder.sectionPlayLayout.setBackgroundResource(R.drawable.rectangular_bg);
                }
                if (!selection.getPlaying()) {
                    holder.sectionPlayLayout.setBackgroundResource(R.drawable.rectangular_bg);
                } else if (selection.getPlaying()) {
                    holder.sectionPlayLayout.setBackgroundResource(R.drawable.song_select);
                }
            } else {
                holder.sectionPlayLayout.setBackgroundResource(R.drawable.rectangular_bg);
            }
            // With the highlight locked, the background is set again from selectedIndex only,
            // replacing the plain background chosen above.
            if (this.currentSong.isSongPlaying() && this.playLocked) {
                if (this.selectedIndex == index) {
                    holder.sectionPlayLayout.setBackgroundResource(R.drawable.song_select);
                } else {
                    holder.sectionPlayLayout.setBackgroundResource(R.drawable.rectangular_bg);
                }
            }
            // A fresh listener on each bind captures this row's index and selection, so a recycled
            // holder never keeps a stale position.
            holder.sectionPlayLayout.setOnClickListener(new SelectionClickListener(this, index, selection));
            if ((this.sections.size() >= 1 ? 1 : 0) != 0) {
                String title = selection.getTitle();
                // Null or empty titles fall back to a 1-based label: index 0 shows "Section 1".
                String displayTitle = TextUtils.isEmpty(title) ? new StringBuilder("Section ").append(index + 1).toString() : title;
                holder.titleText.setText(displayTitle);
                holder.titleText.setVisibility(View.VISIBLE);
            } else {
                holder.titleText.setVisibility(View.GONE);
            }
            TablaSelection tabla = selection.getTabla();
            if (tabla != null) {
                // The taal text combines the group and taal display names; the tempo text formats
                // the bpm as an Integer.
                holder.taalText.setText(ResourceFormatter.format(R.string.taal_and_style, tabla.getTaalGroup().getDisplayName(), tabla.getTaal().getDisplayName()));
                holder.tempoText.setText(ResourceFormatter.format(R.string.tempo_bpm, Integer.valueOf(tabla.getBpm())));
                holder.taalText.setVisibility(View.VISIBLE);
                holder.tempoText.setVisibility(View.VISIBLE);
            } else {
                holder.taalText.setVisibility(View.GONE);
                holder.tempoText.setVisibility(View.GONE);
            }
            if (selection.getNornelin() == null) {
                holder.nornelinText.setVisibility(View.GONE);
            } else {
                holder.nornelinText.setText(ResourceFormatter.format(R.string.nornelin_1));
                holder.nornelinText.setVisibility(View.VISIBLE);
            }
            SectionTrack track = selection.getTrack();
            // With no track, the audio label and an empty track layout stay visible outside edit
            // mode; the edit-mode block below hides them.
            if (track == null) {
                holder.audioText.setVisibility(View.VISIBLE);
                holder.deleteTrackButton.setVisibility(View.GONE);
                holder.trackLayout.setVisibility(View.VISIBLE);
                holder.trackNameText.setText("");
                holder.addTrackButton.setVisibility(View.GONE);
                // infoLayout is null-checked because findViewById returns null when the inflated
                // row has no view_info view.
                if (holder.infoLayout != null) {
                    holder.infoLayout.setVisibility(View.GONE);
                }
            } else {
                holder.trackLayout.setVisibility(View.VISIBLE);
                holder.audioText.setVisibility(View.VISIBLE);
                holder.addTrackButton.setVisibility(View.GONE);
                holder.trackLayout.setVisibility(View.VISIBLE);
                holder.trackLayout.setBackgroundResource(R.drawable.spinner_bg);
                holder.trackNameText.setText(track.filePath);
                // The info panel appears only when the track has notes and the section also has
                // tabla.
                if (track.notes.size() > 0) {
                    if (tabla != null) {
                        if (holder.infoLayout != null) {
                            holder.infoLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.infoLayout.setVisibility(View.GONE);
                    }
                } else if (holder.infoLayout != null) {
                    holder.infoLayout.setVisibility(View.GONE);
                }
            }
            if (holder.infoLayout != null) {
                holder.infoLayout.setEnabled(true);
                holder.infoLayout.setOnClickListener(new MultiActionClickListener(holder, selection));
            }
            // In edit mode the edit and delete buttons show, and a trackless row also hides its
            // audio label and track layout.
            if (this.editMode.booleanValue()) {
                holder.editButton.setVisibility(View.VISIBLE);
                holder.deleteTablaButton.setVisibility(View.VISIBLE);
                if (track == null) {
                    holder.addTrackButton.setVisibility(View.GONE);
                    holder.audioText.setVisibility(View.GONE);
                    holder.trackLayout.setVisibility(View.GONE);
                }
            } else {
                holder.editButton.setVisibility(View.GONE);
                holder.deleteTablaButton.setVisibility(View.GONE);
            }
            // Listeners are attached only to visible buttons; kind 0 opens the section editor and
            // kind 1 deletes the section at this index.
            if (holder.editButton.getVisibility() == View.VISIBLE && holder.editButton != null) {
                holder.editButton.setOnClickListener(new OrchestraItemClickListener(this, index, 0));
            }
            if (holder.deleteTablaButton.getVisibility() == View.VISIBLE && holder.deleteTablaButton != null) {
                holder.deleteTablaButton.setOnClickListener(new OrchestraItemClickListener(this, index, 1));
            }
        }
    }

    /**
     * Rebinding all rows is what hides the edit and delete buttons again.
     */
    public void exitEditMode() {
        this.editMode = Boolean.FALSE;
        this.notifyDataSetChanged();
    }

    /**
     * Locks the highlight to selectedIndex while the song plays, then rebinds every row to apply
     * it.
     */
    public void freezeHighlight() {
        this.playLocked = true;
        this.notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binds reuse them instead of
     * searching the view tree.
     */
    public static class OrchestraViewHolder extends RecyclerView.ViewHolder {
        public final ImageView addTrackButton;
        public final TextView audioText;
        public final ImageView deleteTablaButton;
        public final ImageView deleteTrackButton;
        public final ImageView editButton;
        public final LinearLayout infoLayout;
        public final RelativeLayout sectionPlayLayout;
        public final TextView nornelinText;
        public final TextView taalText;
        public final TextView tempoText;
        public final TextView titleText;
        public final TextView trackNameText;
        public final LinearLayout trackLayout;

        public OrchestraViewHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.id.title);
            this.taalText = (TextView) itemView.findViewById(R.id.taal_full_name);
            this.tempoText = (TextView) itemView.findViewById(R.id.tempo_bpm);
            this.nornelinText = (TextView) itemView.findViewById(R.id.tanpuras_settings);
            this.trackNameText = (TextView) itemView.findViewById(R.id.track_name);
            this.trackLayout = (LinearLayout) itemView.findViewById(R.id.track_layout);
            this.infoLayout = (LinearLayout) itemView.findViewById(R.id.view_info);
            this.deleteTablaButton = (ImageView) itemView.findViewById(R.id.delete_tablaSelections);
            this.deleteTrackButton = (ImageView) itemView.findViewById(R.id.deleteTrack);
            this.editButton = (ImageView) itemView.findViewById(R.id.editItem);
            this.audioText = (TextView) itemView.findViewById(R.id.audioTv);
            this.sectionPlayLayout = (RelativeLayout) itemView.findViewById(R.id.section_play);
            this.addTrackButton = (ImageView) itemView.findViewById(R.id.add_track);
        }
    }

    /**
     * Declares no methods; the listeners cast the instance to OwnerHolder to get the host
     * fragment.
     */
    public interface SelectionCallback {
    }
}
