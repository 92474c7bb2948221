/*
 * Builds the composer's song panel inside a SongPanel layout and keeps the current song, its
 * stored settings and playback in step as the user edits. bind hides the panel header and rebuilds
 * the item rows. It then wires the add button, a frequency-offset field, a scale spinner and a
 * title field, each writing through the Songs singleton; offset and scale edits also retune
 * PlaybackManager. onItemBound adds delete and edit handlers to each row as it is bound, and pause
 * and play stop or resume every player through PlayerGroup.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alsavik.R;
import com.alsavik.model.MusicalScale;
import com.alsavik.model.Song;
import com.alsavik.model.Songs;
import com.alsavik.ui.ComposerFragment;
import playback.PlaybackManager;
import playback.PlayerGroup;
import resources.ResourceFormatter;

import java.util.ArrayList;

/**
 * Song panel of the orchestra composer: frequency offset, scale and title editors,
 * plus item rows with delete and edit buttons.
 */
public final class OrchestraComposerAdapter extends SongPanel {
    // Composer host fragment.
    public final ComposerFragment composerFragment;

    public OrchestraComposerAdapter(FragmentActivity host, ComposerFragment composerFragment) {
        super(host, R.layout.orchestra_composer_item);
        this.composerFragment = composerFragment;
    }

    /**
     * Labels join the scale's display name and number with one space; the spinner entries and its
     * initial selection both use this form, so they must match exactly.
     */
    public static String scaleLabel(MusicalScale scale) {
        return scale.getDisplayName() + " " + scale.getScaleNumber();
    }

    /**
     * Pausing and playing act on every player in PlayerGroup, not only this song's.
     */
    public void pause() {
        PlayerGroup.pauseAll();
    }

    public void play() {
        PlayerGroup.resumeAll();
    }

    @Override
    public View bind(View itemView) {
        songPanelView = itemView.findViewById(R.id.song_panel);
        // Hide the panel's own header.
        songHeaderView = songPanelView.findViewById(R.id.song_header);
        // A layout without a header leaves songHeaderView null, and nothing is hidden.
        if (songHeaderView != null) {
            songHeaderView.setVisibility(View.GONE);
        }
        songItemsContainer = (LinearLayout) itemView.findViewById(R.id.songItemsListView);
        // Item rows are rebuilt before any control is wired.
        rebuildItems();
        // Wire the "add new item" (+) control.
        songPanelView.findViewById(R.id.add_new_item).setOnClickListener(new ClickHandler(this));
        // Frequency offset, kept between -99 and +99 with at most two decimals.
        final EditText freqEdit = (EditText) songPanelView.findViewById(R.id.frequency_offset);
        // The song is read once here; the offset watcher and the scale listener keep working on
        // this object even if another song becomes current later.
        Song songForFreq = Songs.getInstance().current();
        freqEdit.setText(String.format("%.2f", songForFreq.getFrequencyOffset()));
        freqEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                try {
                    // Trim to 2 decimal places while the user is typing.
                    if (s.toString().contains(".")) {
                        // Example: typing "12.345" splits into "12" and "345"; the third decimal
                        // is cut to give "12.34", and the cursor moves to the end.
                        String[] parts = s.toString().split("\\.");
                        if (parts.length >= 2 && parts[1].length() > 2) {
                            parts[1] = parts[1].substring(0, parts[1].length() - 1);
                            freqEdit.setText(parts[0] + "." + parts[1]);
                            freqEdit.setSelection(freqEdit.getText().length());
                            // The watcher call made by setText has handled the shorter text.
                            return;
                        }
                    }
                    // Text that does not parse, such as "", "-" or ".", resets the stored offset
                    // to 0 and leaves the playback frequency unchanged.
                    float val = Float.parseFloat(s.toString());
                    // Example: "100" parses to 100, which is above 99, so it is cut to "10"; that
                    // setText runs this watcher again, which then stores 10. The limits are
                    // exclusive, so 99 and -99 are kept.
                    if (val > 99) {
                        freqEdit.setText(s.toString().substring(0, s.length() - 1));
                        Toast.makeText(host, host.getString(R.string.value_must_be_less_than_99), Toast.LENGTH_SHORT).show();
                        freqEdit.setSelection(freqEdit.getText().length());
                    } else if (val < -99) {
                        freqEdit.setText(s.toString().substring(0, s.length() - 1));
                        Toast.makeText(host, host.getString(R.string.value_must_be_greater_than_n99), Toast.LENGTH_SHORT).show();
                        freqEdit.setSelection(freqEdit.getText().length());
                    } else {
                        Songs.getInstance().changeSongFrequencyOffset(songForFreq, val);
                        // Apply the scale frequency plus the new offset.
                        PlaybackManager.setFrequency(songForFreq.getScale().getFrequency() + val);
                    }
                } catch (NumberFormatException nfe) {
                    Songs.getInstance().changeSongFrequencyOffset(songForFreq, 0.0f);
                }
            }
        });

        final Song song = songForFreq;
        // Wire the base (scale) dropdown with the numbered scale labels and initial selection.
        final Spinner scaleSpinner = (Spinner) songPanelView.findViewById(R.id.scaleSpinner);
        FragmentActivity activity = host;
        java.util.List<String> baseNotes = new ArrayList<>();
        // Entries follow the order of MusicalScale.all(), because the selected spinner position is
        // passed straight on as the scale index.
        for (MusicalScale scaleItem : MusicalScale.all()) {
            baseNotes.add(scaleLabel(scaleItem));
        }
        final ArrayAdapter<String> scaleAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, baseNotes);
        scaleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        scaleSpinner.setAdapter(scaleAdapter);
        // The drop-down width is given in pixels.
        scaleSpinner.setDropDownWidth(500);
        scaleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Show the selected label in white.
                TextView tv = (TextView) parent.getChildAt(0);
                if (tv != null) {
                    tv.setTextColor(ResourceFormatter.getColor(R.color.white));
                }
                Songs.getInstance().changeSongScale(song, position);
                MusicalScale selected = MusicalScale.getByIndex(position);
                // The scale is applied with a zero offset first, then the frequency is set to the
                // scale's frequency plus the song's stored offset.
                PlaybackManager.applyScale(selected, 0.0f);
                PlaybackManager.setFrequency(song.getScale().getFrequency() + song.getFrequencyOffset());
                PlaybackManager.nornelin.restartIfPlaying();
                bindHeader();
            }
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // getPosition returns -1 when no entry equals the song's scale label.
        scaleSpinner.setSelection(scaleAdapter.getPosition(scaleLabel(song.getScale())));

        final EditText titleView = (EditText) songPanelView.findViewById(R.id.song_title);
        titleView.setText(song.getTitle());
        // The cursor starts after the existing title.
        titleView.setSelection(titleView.getText().length());
        // Editable song name: limit to 30 characters, and never allow empty title
        // or a duplicate of an existing song's title.
        titleView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                // Whitespace around the title is ignored before the checks.
                String song_title = titleView.getText().toString().trim();
                if (song_title.isEmpty()) {
                    Toast.makeText(host, "Song title should not be empty", Toast.LENGTH_SHORT).show();
                } else if (song_title.length() == 30) {
                    Toast.makeText(host, host.getString(R.string.title_length_limit), Toast.LENGTH_SHORT).show();
                } else if (Songs.getInstance().find(song_title) == null) {
                    // Renames the song current at edit time, which may differ from the song bound
                    // above; its file follows the new title.
                    Songs.getInstance().renameSong(Songs.getInstance().current(), song_title);
                }
            }
        });

        return songPanelView;
    }

    /**
     * Runs for each bound row, so each row's listeners hold that row's holder: kind 0 for delete
     * and kind 1 for edit.
     */
    @Override
    public void onItemBound(OrchestraItemHolder holder) {
        // Wire the delete and edit buttons of the row.
        holder.itemView.findViewById(R.id.delete_tabla_selections)
                .setOnClickListener(new ItemClickListener(this, holder, 0));
        holder.itemView.findViewById(R.id.edit_item)
                .setOnClickListener(new ItemClickListener(this, holder, 1));
    }
}
