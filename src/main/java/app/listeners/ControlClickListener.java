/*
 * Handles clicks on the composer screen's controls. Each instance holds an integer kind that is
 * fixed at construction, and onClick switches on it to run one action against the shared
 * HostFragment. The actions start and stop players held by PlaybackManager and PlayerGroup, switch
 * which panel or tab of the screen is visible, save or cancel section and song edits through
 * Songs, and launch other activities for a result. The state they share lives on the fragment.
 * Flags such as wasPlaying, restoringState, keepAliveFlag, selectionAdapter.playing and
 * existingTrackPending are set by the toggle and edit cases and read later by togglePlayback and
 * the cancel and save cases, so the order of taps decides which branch runs.
 */
package app.listeners;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import player.TrackPlayer;
import com.alsavik.R;
import com.alsavik.model.MusicalScale;
import com.alsavik.model.OrchestraSelection;
import com.alsavik.model.Song;
import com.alsavik.model.Songs;
import com.alsavik.tabla.model.TablaSelection;
import com.alsavik.nornelin.model.NornelinSelection;
import com.alsavik.ui.BeatsOnlyActivity;
import com.alsavik.ui.ComposerActivity;
import com.alsavik.ui.NotesAndLyricsActivity;
import com.alsavik.ui.NotesAndLyricsEntryActivity;
import com.alsavik.ui.TrackRecordActivity;
import app.analytics.SongEvents;
import playback.BasePlayer;
import playback.PlaybackManager;
import playback.PlayerGroup;
import app.song.ForegroundState;
import app.song.LoadedSong;
import app.song.SongUploader;
import tracks.SectionTrack;

import java.util.ArrayList;

import logging.Logger;

/**
 * Click handler shared by the composer screen's controls; {@code kind} selects the action.
 */
public final class ControlClickListener implements View.OnClickListener {
    /**
     * Fragment whose views, controllers and flags every action reads and writes. Each case copies
     * it into a local of the same name before using it.
     */
    public final HostFragment screen;
    /**
     * Action selector read by onClick. Values 0 to 28 have their own cases, and any other value
     * falls to the default pitch-up action. It is final, so one listener always performs the same
     * action.
     */
    public final int kind;

    /**
     * The switch has only a default arm, so every kind stores the fragment in the same way. kind
     * is stored first and is not range-checked.
     */
    public ControlClickListener(HostFragment screen, int kind) {
        this.kind = kind;
        switch (kind) {
        default:
            this.screen = screen;
            break;
        }
    }
    /**
     * Play/pause for the whole screen. The first matching branch wins, chosen from whether any
     * PlayerGroup player is playing and from the fragment flags restoringState, volumeAdjusting,
     * wasPlaying, keepAliveFlag and selectionAdapter.playing. The view argument is not used. Any
     * exception is logged and swallowed, and in that case playState is not pushed.
     */
    private void togglePlayback(View view) {
        HostFragment screen = this.screen;
        try {
            // Something is playing, so this tap pauses. Every player pauses, the play label
            // replaces the pause label, and the adapter's play lock is released. keepAliveFlag
            // becomes true, which keeps the branch at 119 from running until a later start clears
            // it.
            if (PlayerGroup.isAnyPlaying())
            {
                PlayerGroup.pauseAll();
                screen.updatePlayIcons();
                screen.pauseLabel.setVisibility(View.GONE);
                screen.playLabel.setVisibility(View.VISIBLE);
                screen.hideOtherControlViews();
                screen.selectionAdapter.playLocked = false;
                screen.selectionAdapter.notifyDataSetChanged();
                screen.updateInstrumentBackgrounds();
                screen.wasPlaying = false;
                screen.song.setSongPlaying(false);
                screen.keepAliveFlag = true;
            } else if (!PlayerGroup.isAnyPlaying() && !screen.restoringState)
            {
                // Nothing is playing and restoringState is false. Adjusting volume or a playing
                // section list loads the whole song and marks it playing. Otherwise only the tabla
                // starts and the song is marked not playing.
                if (screen.volumeAdjusting) {
                    PlaybackManager.loadSong(screen.song);
                    screen.song.setSongPlaying(true);
                    screen.wasPlaying = false;
                    screen.selectionAdapter.freezeHighlight();
                    // Only the volume sub-branch clears keepAliveFlag; the section-list sub-branch
                    // below leaves it as it was.
                    screen.keepAliveFlag = false;
                } else if (screen.selectionAdapter.playing)
                {
                    PlaybackManager.loadSong(screen.song);
                    screen.song.setSongPlaying(true);
                    screen.wasPlaying = false;
                    screen.selectionAdapter.freezeHighlight();
                } else {
                    PlaybackManager.tabla.play();
                    screen.song.setSongPlaying(false);
                }

                // Runs after whichever of the three sub-branches above was taken.
                screen.refreshPlaybackUi();

            } else if (!screen.restoringState && screen.wasPlaying && !PlayerGroup.isAnyPlaying() && !screen.selectionAdapter.playing)
            {
                PlaybackManager.tabla.play();
                screen.updatePlayIcons();
                screen.hideOtherControlViews();
                screen.updateInstrumentBackgrounds();
                screen.updateInstrumentAnimations();
                screen.showInstrumentTab();
                screen.keepAliveFlag = false;
                screen.song.setSongPlaying(false);
            } else if (screen.selectionAdapter.playing && !PlayerGroup.isAnyPlaying())
            {
                // Reached only when nothing plays and restoringState is true, because the branch
                // at 74 takes every not-playing case with restoringState false. It loads the song
                // because the section list is marked as playing.
                PlaybackManager.loadSong(screen.song);
                screen.song.setSongPlaying(true);
                screen.wasPlaying = false;
                screen.selectionAdapter.freezeHighlight();
                screen.refreshPlaybackUi();
                screen.keepAliveFlag = false;
            } else if (screen.wasPlaying && !PlayerGroup.isAnyPlaying() && screen.selectionAdapter.playing)
            {
                PlaybackManager.loadSong(screen.song);
                screen.song.setSongPlaying(true);
                screen.selectionAdapter.freezeHighlight();
                screen.refreshPlaybackUi();
                screen.keepAliveFlag = false;
            } else if (!PlayerGroup.isAnyPlaying() && screen.volumeAdjusting && screen.restoringState && !screen.keepAliveFlag)
            {
                // Reached when restoringState is true, the list is not playing, volume is being
                // adjusted and no earlier pause set keepAliveFlag. It loads the song and refreshes
                // every instrument view, and it leaves wasPlaying unchanged.
                PlaybackManager.loadSong(screen.song);
                screen.song.setSongPlaying(true);
                screen.selectionAdapter.freezeHighlight();
                screen.refreshPlaybackUi();
                screen.updatePlayIcons();
                screen.hideOtherControlViews();
                screen.updateInstrumentAnimations();
                screen.showInstrumentTab();
                screen.updateInstrumentBackgrounds();

            }
            else {

                // Fallback resume. resumeAll reports whether anything resumed; if nothing did, the
                // tabla is started at 142, so a tap with nothing to resume still starts the tabla.
                // The pause label is shown because sound is expected to be running.
                boolean resumed = PlayerGroup.resumeAll();
                Analytics.log(new AnalyticsEvent("ALL_RESUMED"));
                screen.pauseLabel.setVisibility(View.VISIBLE);
                screen.playLabel.setVisibility(View.GONE);
                screen.updatePlayIcons();
                screen.hideOtherControlViews();
                screen.updateInstrumentBackgrounds();
                if (!resumed) {
                    PlaybackManager.tabla.play();
                }
                screen.updateInstrumentAnimations();
                screen.showInstrumentTab();
                screen.wasPlaying = false;
                screen.song.setSongPlaying(false);
                // A track player that is running with no track attached is stopped after the
                // resume.
                TrackPlayer trackPlayer = PlaybackManager.trackPlayer;
                if(trackPlayer.isPlaying() && trackPlayer.track==null)
                    trackPlayer.stop();
            }
            // Pushed at the end of every branch, including the pause branch, so it signals that
            // play state changed rather than that sound is on.
            ForegroundState.playState.onNext(Boolean.TRUE);
        }catch (Exception e) {
            // Errors from any branch end here and are only logged; the UI may have been partly
            // updated before the failure.
            Logger.instance.logError(e);
        }
    }

    /**
     * Dispatches on kind. Every numbered case returns directly after its action, and only the
     * default arm uses break.
     */
    @Override
    public void onClick(View v) {
        switch(kind) {
        // Nornelin on/off. Stopping sets wasPlaying and starting sets restoringState.
        // togglePlayback reads both flags to choose its branch.
        case 0: {
                HostFragment screen = this.screen;
                BasePlayer nornelin = PlaybackManager.nornelin;
                if (nornelin.isPlaying()) {
                    nornelin.stop();
                    screen.wasPlaying = true;
                } else {
                    nornelin.play();
                    screen.restoringState = true;
                }
                // Pushed whether the nornelin was started or stopped.
                ForegroundState.playState.onNext(Boolean.TRUE);
                return;
        }
        // Saves the edited section. This needs at least one song, plus an enabled tabla, an
        // enabled nornelin or a track.
        case 1: {
            HostFragment screen = this.screen;
            // Checked first, so Songs.current() is only reached when at least one song exists.
            if (Songs.getInstance().isEmpty()) {
                Toast.makeText(screen.context, "No song created", Toast.LENGTH_SHORT).show();
            } else if (!screen.tablaSwitch.isChecked() && !screen.nornelinSwitch.isChecked() && screen.buildCurrentSelection().getTrack() == null) {
                Toast.makeText(screen.context, screen.context.getString(R.string.add_at_least_an_instrument_or_track), Toast.LENGTH_SHORT).show();
            } else {
                Song song = Songs.getInstance().current();
                OrchestraSelection selection = screen.buildCurrentSelection();
                if (selection.getTrack() != null) {
                    SectionTrack track = selection.getTrack();
                    // A blank or all-space name shows a toast, but the save still goes ahead and
                    // the track keeps its earlier name. The name is stored untrimmed when it is
                    // not blank.
                    if (screen.trackNameEdit.getText().toString().trim().isEmpty()) {
                        Toast.makeText(screen.context, R.string.track_name_should_not_blank, Toast.LENGTH_SHORT).show();
                    } else {
                        String trackName = screen.trackNameEdit.getText().toString();
                        track.setName(trackName);
                    }
                }
                if(selection.getTrack() != null) {

                    // A track keeps its notes only when a tabla is selected and its taal display
                    // name equals the track's taalName. For example, taalName "A" with a tabla
                    // whose taal is "A" keeps the notes, while no tabla or a taal named "B"
                    // replaces them with an empty list.
                    if(selection.getTabla() == null) {
                        selection.getTrack().setNotes(new ArrayList<>());
                    } else {
                        String taalName = selection.getTrack().taalName;
                        if (!selection.getTabla().getTaalGroup().getDisplayName().equals(taalName)) {
                            selection.getTrack().setNotes(new ArrayList<>());
                        }
                    }
                }

                else if (!screen.tablaSwitch.isChecked() && !screen.nornelinSwitch.isChecked()) {
                    Toast.makeText(screen.context, screen.context.getString(R.string.add_at_least_an_instrument_or_track), Toast.LENGTH_SHORT).show();
                }

                // The switches override the built selection. An unchecked switch removes that
                // instrument. A checked tabla with none selected takes
                // PlaybackManager.tabla.getCurrent(), and a checked nornelin with none selected
                // takes the player's default selection.
                if(!screen.tablaSwitch.isChecked())
                    selection.setTabla(null);
                else
                    if (selection.getTabla() == null) {
                        selection.setTabla(PlaybackManager.tabla.getCurrent());
                    }

                if(!screen.nornelinSwitch.isChecked())
                    selection.setNornelin(null);
                else
                    if(selection.getNornelin() == null) {
                        selection.setNornelin(PlaybackManager.nornelin.createDefaultSelection());
                    }


                // Writes the selection into the current song at the slot being edited. This runs
                // before the list at 234 is rebuilt from song.getItems().
                Songs.getInstance().replaceOrchestra(Songs.getInstance().current(), selection, screen.activeSlotIndex);
                screen.presetController.reset();
                screen.sectionLayout.setVisibility(View.VISIBLE);
                screen.sectionEditLayout.setVisibility(View.GONE);
                screen.tablaView.setVisibility(View.GONE);
                // Both pending flags are set here and read by the cancel action in case 12 to
                // decide how much to undo.
                screen.existingTrackPending = true;
                screen.recordedTrackPending = true;
                // The existing list is cleared and refilled rather than replaced, so the adapter
                // keeps the same list object before notifyDataSetChanged.
                screen.selections.clear();
                screen.selections.addAll(song.getItems());
                screen.selectionAdapter.notifyDataSetChanged();
                screen.updateInstrumentButtons();
                // The tabla controller is bound to the section view here, whereas the cancel
                // action in case 2 binds it to the selection view.
                screen.tablaController.bindViews(screen.tablaSectionView);
                screen.tablaController.applySelection(selection.getTabla());
                screen.nornelinController.bindViews(screen.nornelinSelectionView);
                screen.presetController.bind(screen.rootView);
                // Runs only when the tabla switch is on, which is the case where the step at 212
                // put a tabla into the selection.
                if (screen.tablaSwitch.isChecked()) {
                    selection.getTabla().getTaalGroup();
                    screen.onTaalStatusChanged();
                }

                screen.refreshSectionEditor();
                screen.refreshMasterAndButtons();
                // Stored after the refresh calls above; the cancel action in case 2 later restores
                // players from this field.
                screen.selection = selection;
                // The same event type is logged for additions and edits. added is false on this
                // path, and the song and selection parameters are attached before logging.
                AnalyticsEvent event = new AnalyticsEvent("SONG_SECTION_EDITED");
                SongEvents.addSongParams(event, song);
                SongEvents.addSelectionParams(event, selection);
                event.put("added", false);
                Analytics.log(event);
                screen.reloadSongData();
            }
            return;
    }
        case 2: {
            HostFragment screen = this.screen;
            // Cancels section editing and returns to the section list. 8 and 0 are the platform's
            // View.GONE and View.VISIBLE. Both pending flags are cleared so the cancel action in
            // case 12 will not treat a track as newly added.
            screen.sectionEditLayout.setVisibility(8);
            screen.sectionLayout.setVisibility(0);
            screen.tablaView.setVisibility(8);
            screen.addNoteLyricsTrackLayout.setVisibility(8);
            screen.existingTrackPending = false;
            screen.recordedTrackPending = false;
            // Tabla state is restored only when the saved selection has a tabla. The tempo label
            // shows that tabla's taal display name.
            if (screen.selection.getTabla() != null) {
                screen.tempoLabel.setText(screen.selection.getTabla().getTaalGroup().getDisplayName());
                TablaSelection tabla = screen.selection.getTabla();
                PlaybackManager.tabla.select(tabla);
                OrchestraSelection selection = screen.selection;
                screen.tablaController.bindViews(screen.tablaSelectionView);
                screen.tablaController.applySelection(selection.getTabla());
                screen.applySelection(screen.selection);
            }

            if (screen.selection.getNornelin() != null) {
                OrchestraSelection selection = screen.selection;
                NornelinSelection nornelin = selection.getNornelin();
                if (nornelin != null) {
                    // The nornelin selection is pushed into the player, and the controller is
                    // bound first to the selection view and then to the section view.
                    PlaybackManager.nornelin.applySelection(nornelin);
                    screen.nornelinController.bindViews(screen.nornelinSelectionView);
                    screen.nornelinController.bindViews(screen.nornelinSectionView);
                }
            }
            OrchestraSelection selection = screen.selection;
            // The whole selection is applied to the players, and then every group player is
            // paused, leaving it loaded but silent.
            PlaybackManager.applySelection(selection);
            PlayerGroup.pauseAll();
            // The adapter is built only to find the position of the song's formatted scale name
            // among buildScaleNames(). ArrayAdapter.getPosition returns -1 when the name is
            // absent.
            ArrayAdapter<String> adapter = new ArrayAdapter(screen.context, android.R.layout.simple_spinner_item, screen.buildScaleNames());
            screen.songTitleEdit.setText(screen.song.getTitle());
            screen.scaleSpinner.setSelection(adapter.getPosition(HostFragment.formatScale(screen.song.getScale())));
            screen.displaySongScale(screen.song);
            return;
    }
        case 3: {

            HostFragment screen = this.screen;
            int gone = View.GONE;
            // Tabla counterpart of case 4. The tabla tab gets the clicked background and the
            // nornelin and track tabs get the plain one.
            if(screen.tablaView.getVisibility() == gone) {
                screen.tablaView.setVisibility(0);
                screen.nornelinView.setVisibility(gone);
                screen.addTrackLayout.setVisibility(gone);
                screen.addNoteLyricsTrackLayout.setVisibility(gone);
                screen.tablaSelectionImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
                screen.nornelinSelectionImage.setBackgroundResource(R.drawable.instruments_bg);
                screen.trackSelectionImage.setBackgroundResource(R.drawable.instruments_bg);
                return;
            }
            return;
    }
        // Shows the nornelin panel only if it is hidden. A second tap does nothing.
        case 4: {

            HostFragment screen = this.screen;
            int gone = View.GONE;
            if(screen.nornelinView.getVisibility() == gone) {
                screen.tablaView.setVisibility(gone);
                screen.nornelinView.setVisibility(0);
                screen.addTrackLayout.setVisibility(gone);
                screen.addNoteLyricsTrackLayout.setVisibility(gone);
                screen.nornelinSelectionImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
                screen.tablaSelectionImage.setBackgroundResource(R.drawable.instruments_bg);
                screen.trackSelectionImage.setBackgroundResource(R.drawable.instruments_bg);
                return;
            }
            return;
        }
        case 5: {

            HostFragment screen = this.screen;
            int gone = View.GONE;
            // Opens the track panel on every tap. The notes-and-lyrics row is shown only when the
            // track player already holds a track.
            screen.tablaView.setVisibility(gone);
            screen.nornelinView.setVisibility(gone);
            screen.addTrackLayout.setVisibility(0);
            if(PlaybackManager.trackPlayer.track != null)
                screen.addNoteLyricsTrackLayout.setVisibility(0);
            else
                screen.addNoteLyricsTrackLayout.setVisibility(8);
            screen.trackSelectionImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
            screen.tablaSelectionImage.setBackgroundResource(R.drawable.instruments_bg);
            screen.nornelinSelectionImage.setBackgroundResource(R.drawable.instruments_bg);
            Analytics.log(new AnalyticsEvent("TRACK_PANEL_CLICK"));
            return;
    }
        case 6: {
            HostFragment screen = this.screen;
            // Notes can be edited only when a track is loaded and the tabla switch is on;
            // otherwise a toast is shown and nothing opens.
            if (PlaybackManager.trackPlayer.track == null ||  !screen.tablaSwitch.isChecked()) {
                Context context = screen.context;
                Toast.makeText(context, context.getString(R.string.enable_tabla_to_edit_notes), Toast.LENGTH_SHORT).show();
            } else {
                // REORDER_TO_FRONT brings an existing entry activity forward instead of stacking a
                // new one. The draft song JSON travels under the key "taal". The track is cast to
                // SectionTrack for its file path, and the result returns to the fragment under
                // LOAD_TRACK_REQUEST_CODE.
                Intent intent = new Intent(screen.context, NotesAndLyricsEntryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("track", screen.trackJson);
                intent.putExtra("taal", screen.draftSongJson);
                intent.putExtra("FILE_PATH", ((SectionTrack) PlaybackManager.trackPlayer.track).filePath);
                screen.startActivityForResult(intent, HostFragment.LOAD_TRACK_REQUEST_CODE);
            }
            return;
    }
        case 7: {

            HostFragment screen = this.screen;
            int gone = View.GONE;
            // Shows the instrument tab only when it is hidden, hiding the tuner, song and section
            // layouts. A second tap on an open tab does nothing.
            if(screen.instrumentLayout.getVisibility() == gone) {
                screen.tunerLayout.setVisibility(gone);
                screen.songLayout.setVisibility(gone);
                screen.sectionLayout.setVisibility(gone);
                screen.instrumentLayout.setVisibility(0);
                screen.instrumentButton.setBackgroundResource(R.drawable.composer_btn_selected);
                screen.sectionButton.setBackgroundResource(R.drawable.composer_selector_bg);
                screen.tunerButton.setBackgroundResource(R.drawable.composer_selector_bg);
                Analytics.log(new AnalyticsEvent("TAB_INSTRUMENT_CLICK"));
                return;
            }
            return;
    }
        case 8: {
            HostFragment screen = this.screen;
            // Opens the tuner tab on every tap, with no visibility check, and marks only the tuner
            // button as selected.
            screen.tunerLayout.setVisibility(0);
            screen.songLayout.setVisibility(8);
            screen.instrumentLayout.setVisibility(8);
            screen.sectionLayout.setVisibility(8);
            screen.tunerButton.setBackgroundResource(R.drawable.composer_btn_selected);
            screen.sectionButton.setBackgroundResource(R.drawable.composer_selector_bg);
            screen.instrumentButton.setBackgroundResource(R.drawable.composer_selector_bg);
            Analytics.log(new AnalyticsEvent("TAB_TUNE_CLICK"));
            return;
    }
        case 9: {
            HostFragment screen = this.screen;

            screen.songLayout.setVisibility(0);


            // The section list follows the section editor: a visible editor hides the list and a
            // gone editor shows it. An INVISIBLE editor leaves the list as it was.
            if (screen.sectionEditLayout.getVisibility() == View.VISIBLE) {
                screen.sectionLayout.setVisibility(View.GONE);
            } else if (screen.sectionEditLayout.getVisibility() == View.GONE) {
                screen.sectionLayout.setVisibility(View.VISIBLE);
            }
            screen.instrumentLayout.setVisibility(View.GONE);
            screen.tunerLayout.setVisibility(View.GONE);
            screen.sectionButton.setBackgroundResource(R.drawable.composer_btn_selected);
            screen.tunerButton.setBackgroundResource(R.drawable.composer_selector_bg);
            screen.instrumentButton.setBackgroundResource(R.drawable.composer_selector_bg);
            Analytics.log(new AnalyticsEvent("TAB_SONG_CLICK"));
            return;
    }
        case 10: {
            HostFragment screen = this.screen;
            // Enters song edit mode. Any playing player is stopped first. The title becomes
            // editable, the scale spinner replaces the scale label, and the edit button is swapped
            // for cancel and save. Cases 12 and 13 undo these view changes.
            if (PlayerGroup.isAnyPlaying()) {
                PlayerGroup.stopAll();
            }

            screen.scaleLayout.setBackgroundResource(R.drawable.tabla_spinner);
            screen.songTitleEdit.setEnabled(true);
            screen.scaleSpinner.setVisibility(View.VISIBLE);
            screen.songScaleNameLabel.setVisibility(View.GONE);
            screen.editSectionButton.setVisibility(View.GONE);
            screen.cancelAddButton.setVisibility(View.VISIBLE);
            screen.saveChangesButton.setVisibility(View.VISIBLE);
            screen.selectionAdapter.editMode = true;
            screen.selectionAdapter.notifyDataSetChanged();
            screen.sectionEditing = true;
            return;
        }
        // Tabla on/off, with the same flag rule as the nornelin toggle in case 0.
        case 11: {

            HostFragment screen = this.screen;
            BasePlayer tabla = PlaybackManager.tabla;
            if(tabla.isPlaying()) {
                tabla.stop();
                screen.wasPlaying = true;
            }
            else {
                tabla.play();
                screen.restoringState = true;
            }

            // Pushed whether the tabla was started or stopped.
            ForegroundState.playState.onNext(true);
            return;
    }
        case 12: {

            HostFragment screen = this.screen;
            int gone = View.GONE;
            // Cancels song edit mode and restores the read-only header before deciding how far to
            // roll back the section list.
            screen.songTitleEdit.setEnabled(false);
            screen.scaleSpinner.setVisibility(gone);
            screen.songScaleNameLabel.setVisibility(View.VISIBLE);
            screen.sectionEditing = false;
            screen.scaleLayout.setBackgroundResource(R.drawable.spinner_bg);
            // With no pending track and none loaded, only edit mode is left. Otherwise, a pending
            // recorded track is dropped from the player, the list is restored from
            // initialSelections and the track views are hidden. Without a pending recording, the
            // loaded track stays.
            if (!screen.existingTrackPending && PlaybackManager.trackPlayer.track == null) {
                screen.cancelAddButton.setVisibility(gone);
                screen.editSectionButton.setVisibility(View.VISIBLE);
                screen.saveChangesButton.setVisibility(gone);
                screen.selectionAdapter.exitEditMode();
            } else {
                if (screen.recordedTrackPending) {
                    TrackPlayer trackPlayer = PlaybackManager.trackPlayer;
                    trackPlayer.track = null;
                    screen.selections.clear();
                    screen.selections.addAll(screen.initialSelections);
                    screen.selectionAdapter.notifyDataSetChanged();
                    screen.cancelAddButton.setVisibility(gone);
                    screen.editSectionButton.setVisibility(View.VISIBLE);
                    screen.saveChangesButton.setVisibility(gone);
                    screen.trackView.setVisibility(gone);
                    screen.trackInfoLayout.setVisibility(gone);
                    screen.uploadTrackLabel.setVisibility(gone);
                    screen.selectionAdapter.exitEditMode();
                    screen.recordedTrackPending = false;
                } else {
                    screen.cancelAddButton.setVisibility(gone);
                    screen.editSectionButton.setVisibility(View.VISIBLE);
                    screen.saveChangesButton.setVisibility(gone);
                    screen.selectionAdapter.exitEditMode();
                }
            }
            return;
        }
        case 13: {

            HostFragment screen = this.screen;
            int gone = View.GONE;
            // The uploader is created on first save and reused on later saves from the same
            // fragment.
            if(screen.songUploader == null) {
                screen.songUploader = new SongUploader(screen.context);
            }
            String title = screen.songTitleEdit.getText().toString().trim();
            if(!screen.song.getTitle().equals(title))
                title = screen.songTitleEdit.getText().toString().trim();

            // A title longer than 30 characters is rejected.
            if(title.length() > 30) {
                Toast.makeText(screen.context, screen.context.getString(R.string.title_length_limit), Toast.LENGTH_SHORT).show();
                screen.songTitleEdit.setEnabled(true);
                screen.sectionEditing = true;
            }
            else if (Songs.getInstance().find(title) == null) {

                Songs.getInstance().current().setTitle(title);
                screen.songUploader.startUpload(LoadedSong.songId);
                screen.cancelAddButton.setVisibility(gone);
                screen.editSectionButton.setVisibility(View.VISIBLE);
                screen.saveChangesButton.setVisibility(gone);
                screen.selectionAdapter.exitEditMode();
                screen.existingTrackPending = true;
                screen.songTitleEdit.setEnabled(false);
                screen.sectionEditing = false;
                screen.selectionAdapter.notifyDataSetChanged();
            } else {

                screen.songUploader.startUpload(LoadedSong.songId);
                screen.cancelAddButton.setVisibility(gone);
                screen.editSectionButton.setVisibility(View.VISIBLE);
                screen.saveChangesButton.setVisibility(gone);
                screen.selectionAdapter.exitEditMode();
                screen.existingTrackPending = true;
                screen.selectionAdapter.notifyDataSetChanged();
            }
            // existingTrackPending is set true by both non-rejected branches above, so after a
            // rejected title the scale display depends on the flag's earlier value.
            if (screen.existingTrackPending) {
                screen.displaySongScale(Songs.getInstance().current());
            }

            // These resets run after every branch above, including the title-length rejection.
            screen.songTitleEdit.setEnabled(false);
            screen.scaleSpinner.setVisibility(gone);
            screen.songScaleNameLabel.setVisibility(View.VISIBLE);
            screen.sectionEditing = false;
            screen.scaleLayout.setBackgroundResource(R.drawable.spinner_bg);
            screen.selectionAdapter.exitEditMode();
            return;
    }
        case 14: {

            HostFragment screen = this.screen;
            int gone = View.GONE;
            BasePlayer tabla = PlaybackManager.tabla;
            // Opens the tabla panel. The tabla is started only if stopped, and tablaPlayed and
            // analytics are reported only on that start. playState is pushed on every tap, and the
            // other five control views are always hidden.
            if (!tabla.isPlaying()) {
                tabla.play();
                ForegroundState.tablaPlayed.onNext(Boolean.TRUE);
                Analytics.log(new AnalyticsEvent("TABLA_PLAYED"));
            }
            ForegroundState.playState.onNext(Boolean.TRUE);
            screen.nornelinControlView.setVisibility(gone);
            screen.surpetiControlView.setVisibility(gone);
            screen.manjiraControlView.setVisibility(gone);
            screen.trackControlView.setVisibility(gone);
            screen.micControlView.setVisibility(gone);
            screen.swarControlView.setVisibility(gone);
            // isShown is false if the panel or any ancestor is hidden. A hidden panel is opened
            // with a zoom-in on tabla and a zoom-out on nornelin; an open panel only plays the
            // zoom-out and refreshes backgrounds.
            if (!screen.tablaControlView.isShown()) {
                screen.updateInstrumentBackgrounds();
                screen.clearPanelAnimation();
                screen.tablaRelative.startAnimation(screen.zoomInAnimation);
                screen.nornelinRelative.startAnimation(screen.zoomOutAnimation);
                screen.tablaImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
                screen.tablaControlView.setVisibility(View.VISIBLE);
            } else if (screen.tablaControlView.isShown()) {
                screen.tablaRelative.startAnimation(screen.zoomOutAnimation);
                screen.updateInstrumentBackgrounds();
            }

            screen.updateInstrumentHighlights();
            screen.animatedPanelIndex = 0;
            // The field ends at 5, the value recorded for the tabla panel.
            screen.animatedPanelIndex = 5;
            // Posted to run after this click returns, so scrolling happens once the panel's
            // visibility change has been applied.
            screen.scrollView.post(new ScrollToBottomRunnable(screen));
            // Makes togglePlayback take its restoringState branches and treat the section list as
            // not playing.
            screen.restoringState = true;
            screen.selectionAdapter.playing = false;
            return;
        }
        // Nornelin panel, following the same pattern as case 14, with panel index 1.
        case 15: {

            HostFragment screen = this.screen;
            int gone = View.GONE;
            NornelinPanel nornelinController = screen.nornelinController;
            // Start and analytics go through the nornelin controller's model rather than
            // PlaybackManager. The play button is refreshed from the model's status either way.
            if (!nornelinController.model.isPlaying()) {
                nornelinController.model.play();
                ForegroundState.nornelinPlayed.onNext(Boolean.TRUE);
                Analytics.log(new AnalyticsEvent("NORNELIN_PLAYED"));
            }
            nornelinController.updatePlayButton(nornelinController.model.getPlayStatus());
            ForegroundState.playState.onNext(Boolean.TRUE);
            screen.tablaControlView.setVisibility(gone);
            screen.surpetiControlView.setVisibility(gone);
            screen.manjiraControlView.setVisibility(gone);
            screen.trackControlView.setVisibility(gone);
            screen.micControlView.setVisibility(gone);
            screen.swarControlView.setVisibility(gone);
            if (!screen.nornelinControlView.isShown()) {
                screen.updateInstrumentBackgrounds();
                screen.clearPanelAnimation();
                screen.nornelinRelative.startAnimation(screen.zoomInAnimation);
                screen.tablaRelative.startAnimation(screen.zoomOutAnimation);
                screen.nornelinImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
                screen.nornelinControlView.setVisibility(View.VISIBLE);
            } else if (screen.nornelinControlView.isShown()) {
                screen.nornelinRelative.startAnimation(screen.zoomOutAnimation);
                screen.updateInstrumentBackgrounds();
            }
            screen.updateInstrumentHighlights();
            screen.animatedPanelIndex = 0;
            screen.animatedPanelIndex = 1;
            screen.scrollView.post(new ScrollToBottomRunnable(screen));
            screen.restoringState = true;
            screen.selectionAdapter.playing = false;
            return;
        }
        case 16: {

            HostFragment screen = this.screen;
            BasePlayer surPeti = PlaybackManager.clickPlayer;
            // Opens the sur peti panel, whose player is PlaybackManager.clickPlayer. The start,
            // the stop image on the button and the playback flags happen only when it was stopped;
            // a running player is left running.
            if(!surPeti.isPlaying()) {
                surPeti.play();
                screen.surpetiButton.setImageResource(R.drawable.stop_button);
                screen.restoringState = true;
                screen.selectionAdapter.playing = false;
            }

            ForegroundState.playState.onNext(true);
            screen.tablaControlView.setVisibility(8);
            screen.nornelinControlView.setVisibility(8);
            screen.manjiraControlView.setVisibility(8);
            screen.trackControlView.setVisibility(8);
            screen.micControlView.setVisibility(8);
            screen.swarControlView.setVisibility(8);
            // Same open and close animation rule as the tabla panel, recording panel index 2.
            // Unlike cases 14 and 15 there is no scroll to the bottom.
            if (!screen.surpetiControlView.isShown()) {
                screen.updateInstrumentBackgrounds();
                screen.clearPanelAnimation();
                screen.surpetiRelative.startAnimation(screen.zoomInAnimation);
                screen.surpetiImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
                screen.surpetiControlView.setVisibility(0);
            }
            else if (screen.surpetiControlView.isShown()) {
                screen.surpetiRelative.startAnimation(screen.zoomOutAnimation);
                screen.updateInstrumentBackgrounds();
            }

            screen.updateInstrumentHighlights();
            screen.animatedPanelIndex = 0;
            screen.animatedPanelIndex  = 2;
            return;
        }
        // Starts secondDrone (swar mandal) and opens the swar panel. Panel index 4.
        case 17: {
            HostFragment screen = this.screen;
            BasePlayer secondDrone = PlaybackManager.secondDrone;
            // Flags and the stop image are set only when this tap starts the player.
            if(!secondDrone.isPlaying()) {
                secondDrone.play();
                screen.restoringState = true;
                screen.selectionAdapter.playing = false;
                screen.swarMandalButton.setImageResource(R.drawable.stop_button);
            }
            ForegroundState.playState.onNext(true);
            screen.tablaControlView.setVisibility(8);
            screen.nornelinControlView.setVisibility(8);
            screen.surpetiControlView.setVisibility(8);
            screen.manjiraControlView.setVisibility(8);
            screen.trackControlView.setVisibility(8);
            screen.micControlView.setVisibility(8);
            // Open and close rule as in case 16, recording panel index 4.
            if(!screen.swarControlView.isShown()) {
                screen.updateInstrumentBackgrounds();
                screen.clearPanelAnimation();
                screen.swarRelative.startAnimation(screen.zoomInAnimation);
                screen.swarImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
                screen.swarControlView.setVisibility(0);
            } else if (screen.swarControlView.isShown()) {
                screen.swarRelative.startAnimation(screen.zoomOutAnimation);
                screen.updateInstrumentBackgrounds();
            }

            screen.updateInstrumentHighlights();
            screen.animatedPanelIndex = 0;
            screen.animatedPanelIndex = 4;
            return;
        }
        // Starts firstDrone (manjira) and opens the manjira panel. Panel index 3.
        case 18: {

            HostFragment screen = this.screen;
            BasePlayer firstDrone = PlaybackManager.firstDrone;
            // Flags and the stop image are set only when this tap starts the player.
            if(!firstDrone.isPlaying()) {
                firstDrone.play();
                screen.manjiraButton.setImageResource(R.drawable.stop_button);
                screen.restoringState = true;
                screen.selectionAdapter.playing = false;
            }

            ForegroundState.playState.onNext(true);
            screen.tablaControlView.setVisibility(8);
            screen.nornelinControlView.setVisibility(8);
            screen.surpetiControlView.setVisibility(8);
            screen.swarControlView.setVisibility(8);
            screen.trackControlView.setVisibility(8);
            screen.micControlView.setVisibility(8);
            // Open and close rule as in case 16, recording panel index 3.
            if (!screen.manjiraControlView.isShown()) {
                screen.updateInstrumentBackgrounds();
                screen.clearPanelAnimation();
                screen.manjiraRelative.startAnimation(screen.zoomInAnimation);
                screen.manjiraImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
                screen.manjiraControlView.setVisibility(0);
            } else if (screen.manjiraControlView.isShown()) {
                screen.manjiraRelative.startAnimation(screen.zoomOutAnimation);
                screen.updateInstrumentBackgrounds();
            }

            screen.updateInstrumentHighlights();
            screen.animatedPanelIndex = 0;
            screen.animatedPanelIndex = 3;
            return;
        }
        case 19: {

            HostFragment screen = this.screen;
            int gone = View.GONE;
            // Opens or closes the track panel without starting any player and hides the five other
            // control views.
            screen.tablaControlView.setVisibility(gone);
            screen.nornelinControlView.setVisibility(gone);
            screen.surpetiControlView.setVisibility(gone);
            screen.swarControlView.setVisibility(gone);
            screen.manjiraControlView.setVisibility(gone);
            screen.micControlView.setVisibility(gone);
            if (!screen.trackControlView.isShown()) {
                screen.updateInstrumentBackgrounds();
                screen.clearPanelAnimation();
                screen.trackRelative.startAnimation(screen.zoomInAnimation);
                screen.trackImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
                screen.trackControlView.setVisibility(0);
                TrackPlayer trackPlayer = PlaybackManager.trackPlayer;
                // When opened with a track loaded, the track view replaces the upload prompt and
                // shows the track's name, cast from SectionTrack.
                if (trackPlayer.track != null) {
                    screen.trackView.setVisibility(0);
                    screen.trackInfoLayout.setVisibility(8);
                    screen.uploadTrackLabel.setVisibility(8);
                    screen.trackFileName.setText(((SectionTrack) trackPlayer.track).name);
                }
            } else if (screen.trackControlView.isShown()) {
                screen.trackRelative.startAnimation(screen.zoomOutAnimation);
                TrackPlayer trackPlayer = PlaybackManager.trackPlayer;
                // When closed with no track, the panel is reset to the upload prompt and the file
                // name is cleared.
                if (trackPlayer.track == null) {
                    screen.trackView.setVisibility(8);
                    screen.trackInfoLayout.setVisibility(0);
                    screen.uploadTrackLabel.setVisibility(0);
                    screen.trackFileName.setText("");
                    trackPlayer.track = null;
                }

                screen.updateInstrumentBackgrounds();
            }

            screen.updateInstrumentHighlights();
            screen.animatedPanelIndex = 0;
            // The field ends at 6, recorded for the track panel.
            screen.animatedPanelIndex  = 6;
            return;
        }
        case 20: {

            HostFragment screen = this.screen;
            int gone = View.GONE;
            screen.tablaControlView.setVisibility(gone);
            screen.nornelinControlView.setVisibility(gone);
            screen.surpetiControlView.setVisibility(gone);
            screen.swarControlView.setVisibility(gone);
            screen.trackControlView.setVisibility(gone);
            screen.manjiraControlView.setVisibility(gone);
            // Mic panel, with the same open and close rule, recording panel index 7 and logging an
            // analytics event on every tap.
            if(!screen.micControlView.isShown()) {
                screen.updateInstrumentBackgrounds();
                screen.clearPanelAnimation();
                screen.micRelative.startAnimation(screen.zoomInAnimation);
                screen.micImage.setBackgroundResource(R.drawable.instruments_bg_clicked);
                screen.micControlView.setVisibility(0);
            }
            else if (screen.micControlView.isShown()) {
                screen.micRelative.startAnimation(screen.zoomOutAnimation);
                screen.updateInstrumentBackgrounds();
            }

            screen.updateInstrumentHighlights();
            screen.animatedPanelIndex = 0;
            screen.animatedPanelIndex  = 7;
            Analytics.log(new AnalyticsEvent("MIC_PANEL_CLICK"));
            return;
        }
        case 21: {
            HostFragment screen = this.screen;
            // Recording opens only when checkRecordPermissions returns true. The record view is
            // disabled before the activity starts, and nothing in this listener re-enables it. The
            // result returns under ADD_RECORDED_TRACK_REQUEST_CODE.
            if(screen.checkRecordPermissions()) {
                screen.recordTrackView.setEnabled(false);
                Intent intent = new Intent(screen.context, TrackRecordActivity.class);
                screen.startActivityForResult(intent, HostFragment.ADD_RECORDED_TRACK_REQUEST_CODE);
            }
            return;
        }
        case 22: {

            HostFragment screen = this.screen;
            InstrumentControl surpetiController = screen.surpetiController;
            BasePlayer surPeti = PlaybackManager.clickPlayer;
            boolean stopped;
            // Toggle the sur peti and report whether it was stopped
            if (surPeti.isPlaying()) {
                surPeti.stop();
                BasePlayer.PlayStatus playStatus = surPeti.getPlayStatus();
                surpetiController.updateSurPetiButton(playStatus);
                Analytics.log(new AnalyticsEvent("SURPETI_STOPPED"));
                stopped = true;
            } else {
                surPeti.play();
                Analytics.log(new AnalyticsEvent("SURPETI_PLAYED"));
                BasePlayer.PlayStatus playStatus = surPeti.getPlayStatus();
                surpetiController.updateSurPetiButton(playStatus);
                stopped = false;
            }

            // Same flag rule as the nornelin toggle in case 0, with the start also clearing
            // selectionAdapter.playing.
            if(stopped)
                screen.wasPlaying = true;
            else {
                screen.restoringState = true;
                screen.selectionAdapter.playing = false;
            }

            ForegroundState.playState.onNext(Boolean.TRUE);
            return;
        }
        case 23: {

            HostFragment screen = this.screen;
            boolean permissionMissing = false;
            // When read access is missing, only the permission request is made and the picker is
            // not opened on this tap.
            if(ContextCompat.checkSelfPermission(screen.baseContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                permissionMissing = true;

            if(permissionMissing)
                screen.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, HostFragment.LOAD_FROM_DEVICE_PERMISSION_REQUEST_CODE);
            else {
                screen.loadFromDeviceLayout.setEnabled(false);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("audio/*");
                screen.startActivityForResult(Intent.createChooser(intent, screen.getString(R.string.select_audio_file_title)), HostFragment.ADD_EXISTING_TRACK_REQUEST_CODE);
            }
            return;
        }
        case 24: {

            HostFragment screen = this.screen;
            int gone = View.GONE;
            // Removes the loaded track. The panel stays open but returns to the upload prompt. The
            // track reference is cleared before the player is stopped, and the track button goes
            // back to the play image.
            screen.trackControlView.setVisibility(View.VISIBLE);
            screen.trackView.setVisibility(gone);
            screen.trackInfoLayout.setVisibility(View.VISIBLE);
            screen.uploadTrackLabel.setVisibility(View.VISIBLE);
            TrackPlayer trackPlayer = PlaybackManager.trackPlayer;
            trackPlayer.track = null;
            trackPlayer.stop();
            screen.trackButton.setImageResource(R.drawable.play_button);
            return;
        }
        case 25: {

            HostFragment screen = this.screen;
            // Opens a playback display only while ComposerActivity.active is true, the tabla is
            // playing and the fragment has a context; otherwise the tap does nothing.
            if(!ComposerActivity.active || !PlaybackManager.tabla.isPlaying() || screen.context == null) {
                return;
            }

            // The null check runs first, so the SectionTrack cast happens only for a loaded track.
            // No track, or a track with an empty notes list, opens the beats-only screen; any
            // notes open the notes-and-lyrics screen.
            if ((PlaybackManager.trackPlayer.track == null || ((SectionTrack) PlaybackManager.trackPlayer.track).notes.size() <= 0)) {
                Intent beatsIntent = new Intent(screen.context, BeatsOnlyActivity.class);
                beatsIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                screen.context.startActivity(beatsIntent);
            } else {
                Intent notesIntent = new Intent(screen.context, NotesAndLyricsActivity.class);
                notesIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                screen.context.startActivity(notesIntent);
            }
            return;
        }
        case 26: {
            // The main play/pause control delegates to togglePlayback, which chooses its branch
            // from the flags the other cases set.
            this.togglePlayback(v);
            return;
        }
        case 27: {
            HostFragment screen = this.screen;
            // Raises the scale by one step within MusicalScale's maximum. The pre-increment stores
            // the new index before lookup; for example, at max minus one the index becomes max and
            // that scale is applied, while at max nothing happens and playState is not pushed.
            if(screen.scaleIndex < MusicalScale.getMaxScaleIndex()) {
                PlaybackManager.applyScale(MusicalScale.getByIndex(++screen.scaleIndex), 0f);
                ForegroundState.playState.onNext(true);
            }
            return;
        }
        case 28: {

            HostFragment screen = this.screen;
            // Lowers the scale by one step within MusicalScale's minimum. The pre-decrement stores
            // the new index before lookup, and at the minimum the tap changes nothing.
            if (screen.scaleIndex > MusicalScale.getMinScaleIndex()) {
                PlaybackManager.applyScale(MusicalScale.getByIndex(--screen.scaleIndex), 0.0f);
                ForegroundState.playState.onNext(true);
            }
            return;
        }
        // Any other kind raises the pitch by one. Progress 6 becomes 7, and 7 is applied. The
        // SeekBar clamps values above its maximum, and applyPitchOffset receives the clamped
        // value.
        default: {
            HostFragment screen = this.screen;
            int newIndex = screen.pitchSeekBar.getProgress() + 1;
            screen.pitchSeekBar.setProgress(newIndex);
            screen.applyPitchOffset(screen.pitchSeekBar.getProgress());
            break;
        }
        }

    }
}
