/*
 * Acts on a section row's edit or delete button according to a kind code fixed at construction.
 * Editing reaches the host fragment through the adapter's callback and swaps the section list for
 * the editor panel. It then loads the section into the tabla, nornelin and main players via
 * PlaybackManager, pauses all playback, fills the title field, track row, instrument tabs and
 * switches, and stores track drafts on the fragment. Deleting removes the same position from the
 * adapter's list and from the current song, saves the song and rebinds the list. A song's only
 * section is kept, and a toast is shown instead.
 */
package app.orchestra;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;


import com.alsavik.R;
import com.alsavik.model.OrchestraSelection;
import com.alsavik.model.Songs;
import com.alsavik.tabla.model.TablaSelection;
import com.alsavik.nornelin.model.NornelinSelection;
import com.alsavik.utils.GsonFactory;

import app.listeners.HostFragment;
import app.listeners.MultiActionClickListener;
import app.listeners.OwnerHolder;
import app.listeners.RecorderControlClickListener;
import app.listeners.NornelinPanel;
import app.listeners.TitleTextWatcher;
import playback.PlaybackManager;
import playback.PlayerGroup;

/** Click handler for a section row: kind 0 opens the section for editing, any other kind deletes it. */
public final class OrchestraItemClickListener implements View.OnClickListener {
    public final OrchestraAdapter owner;
    public final int position;
    public final int kind;

    public OrchestraItemClickListener(OrchestraAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                OrchestraAdapter adapter = this.owner;
                int position = this.position;
                // The cast requires the adapter's callback to be an OwnerHolder; anything else
                // throws ClassCastException here.
                final OwnerHolder owner = (OwnerHolder) adapter.callback;
                HostFragment owner2 = owner.owner;
                // Records which section the editor works on before any panel changes.
                owner2.activeSlotIndex = position;
                owner2.sectionEditLayout.setVisibility(View.VISIBLE);
                owner.owner.sectionLayout.setVisibility(View.GONE);
                owner.owner.addNoteLyricsTrackLayout.setVisibility(View.GONE);
                // position indexes the fragment's own selections list, so that list must stay in
                // the same order as the adapter's sections.
                final OrchestraSelection selection = owner.owner.selections.get(position);
                owner.owner.selection = selection;
                // The instrument players get their parts before PlaybackManager.applySelection
                // takes the whole section, and pauseAll runs only after all three.
                if (selection.getTabla() != null) {
                    TablaSelection tabla = selection.getTabla();
                    PlaybackManager.tabla.select(tabla);
                }
                NornelinSelection nornelin;
                if (selection.getNornelin() != null && (nornelin = selection.getNornelin()) != null) {
                    PlaybackManager.nornelin.applySelection(nornelin);
                }
                PlaybackManager.applySelection(selection);
                PlayerGroup.pauseAll();

                // Section title
                HostFragment titleOwner = owner.owner;
                // The watcher of the section opened before (kept in the field's tag) is removed
                // first, so neither this setText nor later typing renames that section.
                titleOwner.sectionTitleEdit.removeTextChangedListener((TextWatcher) titleOwner.sectionTitleEdit.getTag());
                String title = TextUtils.isEmpty(selection.getTitle()) ? "" : selection.getTitle();
                titleOwner.sectionTitleEdit.setText(title);
                EditText titleInput = titleOwner.sectionTitleEdit;
                // Places the caret at the end of the loaded title.
                titleInput.setSelection(titleInput.getText().length());
                // The new watcher is added only after setText, so loading the title does not fire
                // it.
                titleOwner.sectionTitleEdit.setTag(new TitleTextWatcher(titleOwner, selection));
                titleOwner.sectionTitleEdit.addTextChangedListener((TextWatcher) titleOwner.sectionTitleEdit.getTag());

                // Track: show the file name of the attached track, or the add-track layout
                HostFragment trackOwner = owner.owner;
                if (selection.getTrack() != null) {
                    String path = selection.getTrack().filePath;
                    // Keeps the text after the last slash. In "music/take1.wav" the slash is at
                    // index 5, plus one gives 6, so the result is "take1.wav"; a path with no
                    // slash gives -1 + 1 = 0 and keeps the whole path.
                    String fileName = path.substring(path.lastIndexOf("/") + 1);
                    trackOwner.trackFileName.setText(fileName);
                    trackOwner.trackInfoLayout.setVisibility(View.VISIBLE);
                    trackOwner.addTrackLayout.setVisibility(View.GONE);
                    // The remove button is rebound on every open with action code 13 of
                    // RecorderControlClickListener.
                    trackOwner.trackRemoveButton.setOnClickListener(new RecorderControlClickListener(trackOwner, 13));
                } else {
                    trackOwner.addTrackLayout.setVisibility(View.VISIBLE);
                    trackOwner.trackInfoLayout.setVisibility(View.GONE);
                }

                HostFragment panelOwner = owner.owner;
                // The tabla controller gets the section's tabla even when it is null.
                panelOwner.tablaController.applySelection(selection.getTabla());

                // Instrument tabs: tabla first, then nornelin, otherwise the third tab
                HostFragment tabsOwner = owner.owner;
                // Chooses the opening tab: tabla if present, else nornelin, else the track tab.
                if (selection.getTabla() != null) {
                    tabsOwner.tablaView.setVisibility(View.VISIBLE);
                    tabsOwner.nornelinView.setVisibility(View.GONE);
                    tabsOwner.addTrackLayout.setVisibility(View.GONE);
                    tabsOwner.tablaSelectionImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
                    tabsOwner.nornelinSelectionImage.setBackgroundResource(R.drawable.instruments_bg);
                    tabsOwner.trackSelectionImage.setBackgroundResource(R.drawable.instruments_bg);
                } else if (selection.getTabla() == null && selection.getNornelin() != null) {
                    tabsOwner.nornelinView.setVisibility(View.VISIBLE);
                    tabsOwner.tablaView.setVisibility(View.GONE);
                    tabsOwner.addTrackLayout.setVisibility(View.GONE);
                    tabsOwner.nornelinSelectionImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
                    tabsOwner.tablaSelectionImage.setBackgroundResource(R.drawable.instruments_bg);
                    tabsOwner.trackSelectionImage.setBackgroundResource(R.drawable.instruments_bg);
                } else {
                    // A section with neither tabla nor nornelin opens on the add-track tab.
                    tabsOwner.addTrackLayout.setVisibility(View.VISIBLE);
                    tabsOwner.nornelinView.setVisibility(View.GONE);
                    tabsOwner.tablaView.setVisibility(View.GONE);
                    tabsOwner.trackSelectionImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
                    tabsOwner.tablaSelectionImage.setBackgroundResource(R.drawable.instruments_bg);
                    tabsOwner.nornelinSelectionImage.setBackgroundResource(R.drawable.instruments_bg);
                }

                HostFragment tablaSwitchOwner = owner.owner;
                // Each switch shows whether the section has that instrument, and both get fresh
                // listeners on each open, with the nornelin one bound to this selection.
                tablaSwitchOwner.tablaSwitch.setChecked(selection.getTabla() != null);
                tablaSwitchOwner.tablaSwitch.setOnClickListener(new RecorderControlClickListener(tablaSwitchOwner, 12));
                HostFragment nornelinSwitchOwner = owner.owner;
                nornelinSwitchOwner.nornelinSwitch.setChecked(selection.getNornelin() != null);
                nornelinSwitchOwner.nornelinSwitch.setOnClickListener(new MultiActionClickListener(nornelinSwitchOwner, selection));

                // The fragment applies the whole selection, the nornelin section view is bound to
                // a new NornelinPanel, and then the playback UI is refreshed.
                owner.owner.applySelection(selection);
                new NornelinPanel().bindViews(owner.owner.nornelinSectionView);
                owner.owner.refreshPlaybackUi();
                // Draft fields are written only for sections with a track; for a trackless section
                // they keep whatever an earlier open stored.
                if (selection.getTrack() != null) {
                    owner.owner.trackJson = GsonFactory.Companion.getGson().toJson(selection.getTrack());
                    if (selection.getTabla() != null) {
                        owner.owner.draftSongJson = selection.getTabla().getTaalGroup().getDisplayName();
                    }
                    owner.owner.draftTrackJson = selection.getTrack().name;
                }
                return;
            }
            default: {
                OrchestraAdapter adapter = this.owner;
                int position = this.position;
                // Deletion is refused only when exactly one section remains. With three sections,
                // deleting position 1 removes index 1 from both the adapter list and the current
                // song, saves and rebinds.
                if (adapter.sections.size() != 1) {
                    adapter.sections.remove(position);
                    Songs.getInstance().current().removeItem(position);
                    // The song file is saved after both lists change, so the stored song matches
                    // the rows.
                    Songs.saveFile(Songs.getInstance().current());
                    adapter.notifyDataSetChanged();
                    return;
                }
                Toast.makeText(adapter.context, R.string.cannot_delete_section, Toast.LENGTH_LONG).show();
                // The list is rebound even when deletion is refused.
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
