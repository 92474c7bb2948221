/*
 * Builds the current song's panel from Songs and keeps it up to date. bind finds the views once,
 * update toggles the panel's visibility, refresh detects a changed song or section count, and
 * rebuildItems fills the container with one row view per section. Rows come from
 * OrchestraItemHolder objects created lazily by getItemView and cached in itemHolders by index.
 * Each row bind wires click listeners that open notes, open the composer or apply the section.
 * selectedRow is shared with those listeners so one row at a time carries the selected background.
 * bind must run before update or refresh, since they use the header and container it sets.
 */
package app.listeners;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentActivity;

import com.alsavik.R;
import com.alsavik.model.OrchestraSelection;
import com.alsavik.model.Song;
import com.alsavik.model.Songs;
import com.alsavik.tabla.model.TablaSelection;

import playback.PlaybackManager;
import playback.PlayerGroup;
import resources.ResourceFormatter;
import tracks.SectionTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * Song panel: shows the current song's header and one row for each of its
 * orchestra sections.
 */
public class SongPanel {

    /**
     * The row view that last got the selected background; the click listener and updateSelection
     * reset it to the plain row background before moving the highlight.
     */
    public android.view.View selectedRow;
    /**
     * Layout inflated for each row; the one-argument constructor uses R.layout.orchestra_item.
     */
    public final int layoutRes;
    public android.view.View songPanelView;
    /**
     * The song the rows were last built for, compared by reference in refresh; it is null before
     * the first refresh and after reset.
     */
    public Song currentSong;
    public android.view.View songHeaderView;
    public LinearLayout songItemsContainer;
    /**
     * One slot per section of currentSong, null until getItemView creates that row; the list
     * itself is null until a song is first shown.
     */
    public List<OrchestraItemHolder> itemHolders;
    public final FragmentActivity host;

    public SongPanel(final FragmentActivity host) {
        super();
        this.host = host;
        this.layoutRes = R.layout.orchestra_item;
    }

    public SongPanel(final FragmentActivity host, final int layoutRes) {
        super();
        this.host = host;
        this.layoutRes = layoutRes;
    }

    /**
     * Creates the row holder on first request and rebinds it on every call, so the returned view
     * reflects the section's current data. Index i must lie within itemHolders, which
     * resetItemHolders sizes to the song.
     */
    public android.view.View getItemView(final int i) {
        OrchestraItemHolder h = this.itemHolders.get(i);
        if (h == null) {
            h = new OrchestraItemHolder((android.app.Activity)this.host, this.layoutRes, i);
            this.itemHolders.set(i, h);
        }
        h.bind();
        return h.itemView;
    }

    /** Hook for subclasses, called at the end of every row bind. */
    public void onItemBound(final OrchestraItemHolder holder) {

    }

    /**
     * Forgets the shown song, so the next refresh binds the header and rebuilds every row.
     */
    public void reset() {
        this.currentSong = null;
    }

    /**
     * A new song (by reference) resizes the row cache and rebinds the header. The same song with a
     * different section count only triggers a rebuild: for example, a song grown from 3 sections
     * to 4 has size 4 against 3 holders, so its rows are rebuilt.
     */
    public void refresh() {
        boolean changed = false;
        final Song newSong = Songs.getInstance().current();
        if (newSong != this.currentSong) {
            this.currentSong = newSong;
            changed = true;
            this.resetItemHolders();
            if (this.currentSong != null) {
                this.bindHeader();
            }
        } else if (newSong != null && newSong.size() != this.itemHolders.size()) {
            changed = true;
        }
        if (changed) {
            this.rebuildItems();
        }
    }

    /**
     * Replaces the cache with null slots only when the size differs. When the size matches, the
     * existing holders and the views they inflated are kept, so a new song of equal length reuses
     * the old rows and rebinds them.
     */
    public final void resetItemHolders() {
        if (this.currentSong != null) {
            final int size = this.currentSong.size();
            if (this.itemHolders == null || this.itemHolders.size() != size) {
                this.itemHolders = (List<OrchestraItemHolder>)new ArrayList(size);
                for (int i = 0; i < size; ++i) {
                    this.itemHolders.add(null);
                }
            }
        }
    }

    public void bindHeader() {
        // The header stays as it was when there is no song or bind has not yet found the header
        // view.
        if (this.currentSong == null || this.songHeaderView == null) {
            return;
        }
        final int song_title = R.id.song_title;
        final String title = this.currentSong.getTitle();
        ((TextView)this.songHeaderView.findViewById(song_title)).setText(ResourceFormatter.format(R.string.title_with_label, new Object[] { title }));

        final int scale = R.id.song_scale;
        final String scaleDisplay = this.currentSong.scaleDisplayText();
        ((TextView)this.songHeaderView.findViewById(scale)).setText(ResourceFormatter.format(R.string.scale_with_label, new Object[] { scaleDisplay }));
        final TextView tagsView = this.songHeaderView.findViewById(R.id.song_tags);
        if (this.currentSong.hasTags()) {
            ((TextView)tagsView).setText(ResourceFormatter.format(R.string.tags_with_label, new Object[] {
                    this.currentSong.getTagsAsText()
            }));
            // Absent tags take no space.
            tagsView.setVisibility(View.VISIBLE);
        }
        else {
            tagsView.setVisibility(View.GONE);
        }

        final TextView descriptionView = this.songHeaderView.findViewById(R.id.song_description);
        if (this.currentSong.hasDescription()) {
            descriptionView.setText(this.currentSong.getDescription());
            descriptionView.setVisibility(View.VISIBLE);
        }
        else {
            descriptionView.setVisibility(View.GONE);
        }
        // The header is shown only after all its fields are filled.
        this.songHeaderView.setVisibility(View.VISIBLE);
    }

    /**
     * Each holder is rebound, then the highlight goes to the row of the section applied last when
     * something is playing.
     */
    public void updateSelection() {
        for (final OrchestraItemHolder orchestraItemHolder : this.itemHolders) {
            if (orchestraItemHolder != null) {
                // With no song the holders left from the last one are not bound.
                if (orchestraItemHolder.panel.currentSong == null) {
                    continue;
                }
                // Each holder's panel is this object, so every pass recomputes the same highlight;
                // the loop mainly rebinds each row that has been created.
                orchestraItemHolder.bind();
                orchestraItemHolder.panel.resetItemHolders();
                if (orchestraItemHolder.panel.selectedRow != null) {
                    orchestraItemHolder.panel.selectedRow.setBackgroundResource(R.drawable.song_row_non_select);
                }
                // -1 when the section applied last is not one of this song's.
                final int position = orchestraItemHolder.panel.currentSong.getItemPosition(PlaybackManager.getSelection());
                if (position == -1) {
                    continue;
                }
                // selectedRow is recorded even when nothing plays, so the next row click clears
                // this row's background.
                orchestraItemHolder.panel.selectedRow = orchestraItemHolder.panel.getItemView(position);
                if (!PlayerGroup.isAnyPlaying()) {
                    continue;
                }
                // The highlight is set only while some player is playing.
                orchestraItemHolder.panel.getItemView(position).setBackground(AppCompatResources.getDrawable(orchestraItemHolder.panel.host, R.drawable.song_select));
            }
        }
    }

    public void rebuildItems() {
        if (this.currentSong == null) {
            return;
        }
        // Full-width rows of their own height.
        final LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels: 13 on the left and right and 3 on the top and bottom, not
        // scaled for screen density.
        linearLayoutParams.setMargins(13, 3, 13, 3);
        // Cached holders return the same view objects, so they must be detached here before they
        // are added again.
        this.songItemsContainer.removeAllViews();
        this.resetItemHolders();
        // Row i comes from getItemView(i), which creates or rebinds the holder for section i.
        for (int i = 0; i < this.currentSong.size(); ++i) {
            this.songItemsContainer.addView(this.getItemView(i), linearLayoutParams);
        }
    }

    public void update() {
        if (this.songPanelView != null) {
            // The panel hides when there are no songs at all, then refresh and updateSelection run
            // in that order.
            this.songPanelView.setVisibility(Songs.getInstance().isEmpty() ? View.GONE : View.VISIBLE);
        }
        this.refresh();
        this.updateSelection();
    }

    /**
     * The header, container and expand handler are set up even with no songs, so a song added
     * later is shown by update.
     */
    public android.view.View bind(final android.view.View view) {
        this.songPanelView = view.findViewById(R.id.song_panel);
        final android.view.View expandButton = this.songPanelView.findViewById(R.id.expandButton);
        // The expand handler is given this panel.
        expandButton.setOnClickListener(new ClickHandler(this));
        this.songHeaderView = this.songPanelView.findViewById(R.id.song_header);
        this.songItemsContainer = (LinearLayout)view.findViewById(R.id.songItemsListView);
        if (Songs.getInstance().isEmpty()) {
            this.songPanelView.setVisibility(View.GONE);
        } else {
            // On a first bind currentSong is still null, so rebuildItems returns at once; refresh
            // then sets the song, binds the header and builds the rows.
            this.rebuildItems();
            this.refresh();
        }
        return this.songPanelView;
    }



    /**
     * A cached view holder for one section row. The row index is fixed at creation, and the data
     * is read from the panel's current song on every bind.
     */
    public final class OrchestraItemHolder {
        public final int position;
        public final android.view.View itemView;
        public final TextView titleText;
        public final TextView taalText;
        public final TextView tempoText;
        public final TextView nornelinText;
        public final LinearLayout trackLayout;
        public final TextView trackNameText;
        public final LinearLayout infoLayout;
        public final ImageView editButton;
        public final SongPanel panel = SongPanel.this;

        public OrchestraItemHolder(final Activity activity, final int layoutRes, final int position) {
            super();
            this.position = position;
            // Inflated with no parent; the container's addView supplies the layout params.
            this.itemView = LayoutInflater.from(activity).inflate(layoutRes, null, false);
            this.itemView.setHorizontalScrollBarEnabled(true);
            this.titleText = (TextView)this.itemView.findViewById(R.id.title);
            this.taalText = (TextView)this.itemView.findViewById(R.id.taal_full_name);
            this.tempoText = (TextView)this.itemView.findViewById(R.id.tempo_bpm);
            this.nornelinText = (TextView)this.itemView.findViewById(R.id.tanpuras_settings);
            this.trackLayout = (LinearLayout)this.itemView.findViewById(R.id.track_layout);
            this.trackNameText = (TextView)this.itemView.findViewById(R.id.track_name);
            this.infoLayout = (LinearLayout)this.itemView.findViewById(R.id.view_info);
            // bind checks infoLayout and editButton for null, which lets a row layout without
            // these views still bind.
            this.editButton = (ImageView)this.itemView.findViewById(R.id.edit_item);
        }

        public void bind() {
            final OrchestraSelection item = SongPanel.this.currentSong.getItem(this.position);
            // A holder exists only for an index below size, so size is at least 1 and the title
            // branch runs. An empty title becomes "Section n" counted from 1; position 2, for
            // example, shows "Section 3".
            if (SongPanel.this.currentSong.size() >= 1) {
                final String title = item.getTitle();
                String s;
                if (TextUtils.isEmpty((CharSequence)title)) {
                    s = "Section " + (this.position + 1);
                } else {
                    s = title;
                }
                this.titleText.setText((CharSequence)s);
                this.titleText.setVisibility(View.VISIBLE);
            } else {
                this.titleText.setVisibility(View.GONE);
            }
            final TablaSelection tabla = item.getTabla();
            if (tabla != null) {
                this.taalText.setText(ResourceFormatter.format(R.string.taal_and_style, new Object[] { tabla.getTaalGroup().getDisplayName(), tabla.getTaal().getDisplayName() }));
                this.tempoText.setText(ResourceFormatter.format(R.string.tempo_bpm, new Object[] { tabla.getBpm() }));
                this.taalText.setVisibility(View.VISIBLE);
                this.tempoText.setVisibility(View.VISIBLE);
            }
            else {
                this.taalText.setVisibility(View.GONE);
                this.tempoText.setVisibility(View.GONE);
            }
            if (item.getNornelin() == null) {
                this.nornelinText.setVisibility(View.GONE);
            }
            else {
                this.nornelinText.setText((CharSequence)new StringBuilder().append(ResourceFormatter.format(R.string.nornelin_1, new Object[0])));
                this.nornelinText.setVisibility(View.VISIBLE);
            }
            // With no track, the track row and the notes entry are both hidden.
            final SectionTrack track = item.getTrack();
            if (track == null) {
                this.trackLayout.setVisibility(View.GONE);
                if (this.infoLayout != null) {
                    this.infoLayout.setVisibility(View.GONE);
                }
            }
            else {
                this.trackLayout.setVisibility(View.VISIBLE);
                this.trackNameText.setText((CharSequence)track.name);
                // Notes and lyrics are offered only for a track with at least one layer, in a
                // section with a tabla (its taal lays them out).
                if (track.notes.size() > 0 && item.getTabla() != null) {
                    if (this.infoLayout != null) {
                        this.infoLayout.setVisibility(View.VISIBLE);
                    }
                }
                else if (this.infoLayout != null) {
                    this.infoLayout.setVisibility(View.GONE);
                }
            }

            if (this.infoLayout != null) {
                // The listeners are recreated on each bind so they carry the section object read
                // in this bind, not one from an earlier song.
                this.infoLayout.setOnClickListener(new OrchestraItemClickListener(this, item, 0));// R.id.view_info
            }
            if (this.editButton != null) {
                this.editButton.setOnClickListener(new OrchestraItemClickListener(this, item, 1));//R.id.edit_item
            }

            this.itemView.setOnClickListener(new OrchestraItemClickListener(this, item, 2));// default
            // The subclass hook runs after every default view and listener is set, so it can
            // override them.
            SongPanel.this.onItemBound(this);
        }
    }

}
