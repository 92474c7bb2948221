/*
 * Saves the section being edited in the composer dialog into the current song. A new
 * OrchestraSelection is built from whatever the tabla, nornelin and track players currently hold,
 * and a blank title becomes null. It is then validated, and any instrument whose switch is off is
 * dropped. Track notes are cleared when no tabla is kept or the tabla's taal differs from the
 * track's. The selection is then appended to the current song or replaces the entry at `position`.
 * Afterwards the composer is refreshed, the dialog is cancelled and an edit event is logged.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import com.alsavik.R;
import com.alsavik.model.OrchestraSelection;
import com.alsavik.model.Song;
import com.alsavik.model.Songs;
import com.alsavik.ui.ComposerFragment;
import playback.PlaybackManager;
import app.analytics.SongEvents;
import tracks.SectionTrack;

import java.util.ArrayList;

public final class SaveSongClickListener implements View.OnClickListener {
    public final FragmentActivity activity;
    public final ComposerFragment composer;
    public final SwitchCompat instrumentSwitch;
    /**
     * True appends the section and saves the song file. False replaces the existing section at
     * `position`, so `position` matters only when this is false.
     */
    public final boolean isNew;
    public final int position;
    /**
     * Controls whether the nornelin selection is kept, just as `instrumentSwitch` does for the
     * tabla.
     */
    public final SwitchCompat nornelinSwitch;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ComposerFragment composerFragment = this.composer;
        SwitchCompat switchCompat = this.instrumentSwitch;
        SwitchCompat switchCompat2 = this.nornelinSwitch;
        FragmentActivity fragmentActivity = this.activity;
        boolean isNew = this.isNew;
        int position = this.position;
        int mode = ComposerFragment.DEFAULT_MODE;
        // Without a current song there is nothing to attach the section to, so the click stops
        // after a toast.
        if (Songs.getInstance().isEmpty()) {
            Toast.makeText(composerFragment.getContext(), "No song created", Toast.LENGTH_SHORT).show();
            return;
        }
        Song current = Songs.getInstance().current();
        EditText editText = composerFragment.sectionTitleEditText;
        // A missing title field gives null. Trimming turns an all-space title into "", which the
        // constructor below then stores as null.
        String title = editText == null ? null : editText.getText().toString().trim();
        // Blank titles become null. The selection starts from whatever the tabla, nornelin and
        // track players currently hold.
        OrchestraSelection orchestraSelection = new OrchestraSelection(false, TextUtils.isEmpty(title) ? null : title, PlaybackManager.tabla.getCurrent(), PlaybackManager.nornelin.createDefaultSelection(), (SectionTrack) PlaybackManager.trackPlayer.track);
        // A selection that has a track needs a non-blank file name. The untrimmed text becomes the
        // track name, so " Intro " keeps its spaces.
        if (orchestraSelection.getTrack() != null) {
            SectionTrack track = orchestraSelection.getTrack();
            if (composerFragment.fileNameEditText.getText().toString().trim().isEmpty()) {
                Toast.makeText(composerFragment.getContext(), R.string.track_name_should_not_blank, Toast.LENGTH_SHORT).show();
                return;
            }
            String trackName = composerFragment.fileNameEditText.getText().toString();
            track.name = trackName;
        }
        // The player values were read unconditionally above, so switching an instrument off here
        // removes it from the selection after the fact.
        if (!switchCompat.isChecked()) {
            orchestraSelection.setTabla(null);
        }
        if (!switchCompat2.isChecked()) {
            orchestraSelection.setNornelin(null);
        }
        // Notes are cleared when no tabla is kept, or when the tabla's taal display name differs
        // from the track's `taalName`. A null `taalName` never equals a display name, so it also
        // clears them. For example, a track noted in one taal saved with the tabla set to another
        // gets an empty note list.
        if (orchestraSelection.getTrack() != null) {
            if (orchestraSelection.getTabla() == null) {
                orchestraSelection.getTrack().setNotes(new ArrayList<>());
            } else {
                String str = orchestraSelection.getTrack().taalName;
                if (!orchestraSelection.getTabla().getTaalGroup().getDisplayName().equals(str)) {
                    orchestraSelection.getTrack().setNotes(new ArrayList<>());
                }
            }
        } else if (!switchCompat.isChecked() && !switchCompat2.isChecked()) {
            Toast.makeText(composerFragment.getContext(), fragmentActivity.getString(R.string.add_at_least_an_instrument_or_track), Toast.LENGTH_SHORT).show();
            return;
        }
        // New sections are appended and the song file is written here. Updates instead go through
        // `replaceOrchestra` with the given `position`, and the toast is shown before that call.
        if (isNew) {
            current.add(orchestraSelection);
            Songs.saveFile(current);
            Toast.makeText(composerFragment.getContext(), R.string.item_added, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(composerFragment.getContext(), R.string.item_updated, Toast.LENGTH_SHORT).show();
            Songs.getInstance().replaceOrchestra(Songs.getInstance().current(), orchestraSelection, position);
        }
        // Runs only after a successful add or replace. The early returns above leave the dialog
        // open so the user can correct the input.
        composerFragment.applyTablaPlayState(Boolean.TRUE);
        composerFragment.composerPlayer.update();
        composerFragment.dialog.cancel();
        // The event carries the song's and the selection's parameters, plus whether the section
        // was added rather than updated.
        AnalyticsEvent newEvent = new AnalyticsEvent("SONG_SECTION_EDITED");
        SongEvents.addSongParams(newEvent, current);
        SongEvents.addSelectionParams(newEvent, orchestraSelection);
        newEvent.put("added", isNew);
        Analytics.log(newEvent);
    }

    public SaveSongClickListener(ComposerFragment composerFragment, SwitchCompat switchCompat, SwitchCompat switchCompat2, FragmentActivity fragmentActivity, boolean isNew, int position) {
        this.composer = composerFragment;
        this.instrumentSwitch = switchCompat;
        this.nornelinSwitch = switchCompat2;
        this.activity = fragmentActivity;
        this.isNew = isNew;
        this.position = position;
    }
}
