/*
 * Binds the tabla panel to the shared PlaybackManager.tabla player and to stored preferences. The
 * panel holds spinners for taal group and style, a tempo bar, bpm step buttons, a play/pause
 * button and a volume bar. bindViews finds every view and builds the group adapter that the other
 * methods read, so it must run first. subscribe then attaches TablaObserver instances to the
 * player's play, bpm, taal and style topics and calls refreshUi. Choosing a group rebuilds the
 * style adapter. The tempo bar's progress is kept as bpm minus the selected style's minimum tempo.
 */
package app.listeners;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alsavik.R;
import com.alsavik.tabla.Tabla;
import com.alsavik.tabla.model.Taal;
import com.alsavik.tabla.model.TaalGroup;
import com.alsavik.tabla.model.TablaSelection;

import java.util.List;
import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.song.ForegroundState;
import schedulers.AppSchedulers;
import lists.ListPositions;
import playback.PlaybackManager;
import playback.PlayerGroup;
import preferences.PreferenceManager;
import resources.ResourceFormatter;

/**
 * Extends VolumeSliderBinder for bindVolumeSeekBar, which both bindViews and refreshUi call on the
 * tabla volume bar.
 */
public final class TablaPanel extends VolumeSliderBinder {
    public Spinner groupSpinner;
    public Spinner styleSpinner;
    public ArrayAdapter<TaalGroup> groupAdapter;
    public ArrayAdapter<Taal> styleAdapter;
    public SeekBar tempoSeekBar;
    /**
     * Group, style and bpm last sent to or read from the player. It is null until showBpm or a
     * group choice sets it, and adjustBpm does nothing while it is null.
     */
    public TablaSelection selection;
    public Disposable subscriptions;
    public View rootView;
    public final FragmentActivity activity;
    public TextView bpmText;
    public ImageView playPauseButton;
    public TaalGroup selectedGroup;
    public Taal selectedStyle;
    /**
     * Most recent collapsed view drawn by the style adapter; selectStyle writes the style name
     * into it directly.
     */
    public TextView styleView;
    /**
     * Step count for the volume bar, read from PlayerGroup.getMaxVolume in bindViews.
     */
    public int seekSteps;
    /**
     * Most recent collapsed view drawn by the group adapter; applySelection relabels it.
     */
    public TextView groupNameView;
    public View panelView;

    public TablaPanel(FragmentActivity activity2) {
        this.activity = activity2;
    }

    /**
     * Shifts the bpm by i but clamps it to the current taal's tempo range. With range 40 to 200
     * and bpm 198, an i of 5 sets 200 rather than 203. With bpm 42, an i of -5 sets 40.
     */
    public final void adjustBpm(int i) {
        if (this.selection == null) {
            return;
        }
        Tabla tabla = PlaybackManager.tabla;
        // The panel's selection is applied first, so the step and the limits refer to the same
        // taal.
        tabla.select(this.selection);
        if (tabla.getBpm() + i >= this.selection.getTaal().getTempoMin()) {
            if (tabla.getBpm() + i <= this.selection.getTaal().getTempoMax()) {
                tabla.changeBpm(i);
            } else {
                tabla.setBpm(this.selection.getTaal().getTempoMax());
            }
        } else {
            tabla.setBpm(this.selection.getTaal().getTempoMin());
        }
    }

    /**
     * Releases all four topic subscriptions through the one composite. The field is cleared only
     * when it was still live, so a second call does nothing.
     */
    public void disposeSubscriptions() {
        Disposable disposable = this.subscriptions;
        if (disposable != null && !disposable.isDisposed()) {
            this.subscriptions.dispose();
            this.subscriptions = null;
        }
    }

    public void subscribe() {
        Tabla tabla = PlaybackManager.tabla;
        // Each topic is subscribed on the background scheduler and observed on the main thread, so
        // the observers run where views may be changed. Each topic gets a distinct index.
        this.subscriptions = new CompositeDisposable(new Disposable[]{tabla.playTopic.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(new TablaObserver(this, 0)), tabla.bpmTopic.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(new TablaObserver(this, 1)), tabla.taalTopic.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(new TablaObserver(this, 2)), tabla.taalStyleTopic.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(new TablaObserver(this, 3))});
        // Draws the current player state straight away instead of waiting for topic emissions.
        refreshUi();
    }

    /**
     * Acts only when the selection's group name matches the stored selected group and the group
     * object differs from the current one. It then stores the name, relabels the group view,
     * rebuilds the style spinner and asks the player to refresh.
     */
    public void applySelection(TablaSelection tablaSelection) {
        if (tablaSelection != null) {
            if (TaalGroup.getSelectedTaal().getDisplayName().equals(tablaSelection.getTaalGroup().getDisplayName())) {
                TaalGroup taalGroup = tablaSelection.getTaalGroup();
                TaalGroup taalGroup2 = this.selectedGroup;
                this.selectedGroup = taalGroup;
                if (taalGroup2 != taalGroup) {
                    PreferenceManager.put(Tabla.TAAL, taalGroup.getDisplayName());
                    TextView textView = this.groupNameView;
                    if (textView != null) {
                        textView.setText(this.selectedGroup.getDisplayName());
                    }
                    selectGroup(taalGroup);
                    PlaybackManager.tabla.refresh();
                }
            }
        }
    }

    /**
     * Builds an adapter over the group's styles and installs it on the style spinner. It selects
     * the stored style, or position 0 when that name is not in the group or its index is negative.
     */
    public final ArrayAdapter<Taal> createStyleAdapter(TaalGroup taalGroup) {
        final List styles = taalGroup.getStyles();
        final TaalGroup taalGroup2 = taalGroup;
        ArrayAdapter<Taal> adapter = new ArrayAdapter<Taal>(this.activity, android.R.layout.simple_spinner_item, styles) {
            public View getDropDownView(int i, View view, ViewGroup viewGroup) {
                TextView textView = (TextView) super.getDropDownView(i, view, viewGroup);
                textView.setText(((Taal) styles.get(i)).getDisplayName());
                textView.setGravity(Gravity.CENTER);
                return textView;
            }

            public View getView(int i, View view, ViewGroup viewGroup) {
                TextView textView = (TextView) super.getView(i, view, viewGroup);
                TablaPanel.this.styleView = textView;
                textView.setText(((Taal) styles.get(i)).getDisplayName());
                textView.setTextSize(15.0f);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(ResourceFormatter.getColor(R.color.white));
                TablaPanel tablaPanel = TablaPanel.this;
                // Drawing the collapsed view also resets selectedStyle to the style whose name it
                // now shows, so the field follows what the spinner displays.
                tablaPanel.selectedStyle = taalGroup2.getStyleByName(tablaPanel.styleView.getText().toString());
                return textView;
            }
        };
        this.styleSpinner = (Spinner) this.panelView.findViewById(R.id.taalStyleSpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.styleSpinner.setAdapter(adapter);
        this.groupSpinner.setDropDownWidth(800);
        this.styleSpinner.setDropDownWidth(800);
        Taal styleByName = taalGroup.getStyleByName(PreferenceManager.get(Tabla.TAAL_STYLE));
        int position = styleByName != null ? ListPositions.indexOf(adapter, styleByName) : 0;
        if (position < 0) {
            position = 0;
        }
        this.styleSpinner.setSelection(position);
        this.styleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                TablaPanel.this.selectedStyle = (Taal) adapterView.getItemAtPosition(i);
                // A user's style choice is stored by display name and the foreground state is told
                // that something changed. Unlike a group choice, it does not call select on the
                // player.
                PreferenceManager.put(Tabla.TAAL_STYLE, TablaPanel.this.selectedStyle.getDisplayName());
                ForegroundState.updates.onNext(Boolean.TRUE);
            }
        });
        return adapter;
    }

    public final void updateTempoSeekBar() {
        this.tempoSeekBar.setMax(this.selectedStyle.getTempoMax() - this.selectedStyle.getTempoMin());
        // Progress is stored as an offset from the style's minimum tempo. With min 40 and bpm 100
        // the progress is 60, and the bar spans the style's tempo range.
        this.tempoSeekBar.setProgress(PlaybackManager.tabla.getBpm() - this.selectedStyle.getTempoMin());
    }

    /**
     * Re-syncs the panel with the player. It reselects the stored group, which rebuilds the style
     * adapter, shows the bpm, sets the stop or play icon and binds the volume bar again.
     */
    public void refreshUi() {
        selectGroup(TaalGroup.getSelectedTaal());
        Tabla tabla = PlaybackManager.tabla;
        showBpm(tabla.getBpm());
        this.playPauseButton.setImageResource(tabla.isPlaying() ? R.drawable.main_stop_button : R.drawable.play_button);
        bindVolumeSeekBar((SeekBar) this.panelView.findViewById(R.id.tabla_seek_bar), tabla, this.seekSteps);
    }

    /**
     * Also refreshes selection from the player's current state, which adjustBpm and the tempo bar
     * listener read.
     */
    public final void showBpm(int i) {
        this.tempoSeekBar.setProgress(i - this.selectedStyle.getTempoMin());
        this.bpmText.setText(String.valueOf(i));
        this.selection = PlaybackManager.tabla.getCurrent();
    }

    /**
     * Picks the stored style within the group, or the group's first style when the stored name
     * does not match. It then rebuilds the style adapter and moves both spinners.
     */
    public final void selectGroup(TaalGroup taalGroup) {
        this.selectedGroup = taalGroup;
        String styleName = PreferenceManager.get(Tabla.TAAL_STYLE);
        // A null group fails here, after selectedGroup has already been overwritten but before the
        // adapters change.
        Objects.requireNonNull(taalGroup);
        Taal styleByName = taalGroup.getStyleByName(styleName);
        if (styleByName == null) {
            styleByName = (Taal) this.selectedGroup.getStyles().get(0);
        }
        this.styleAdapter = createStyleAdapter(taalGroup);
        this.groupSpinner.setSelection(ListPositions.indexOf(this.groupAdapter, taalGroup));
        selectStyle(styleByName);
    }

    public final void selectStyle(Taal taal) {
        this.selectedStyle = taal;
        // The position comes from the style adapter just built in selectGroup, so this must run
        // after createStyleAdapter.
        this.styleSpinner.setSelection(ListPositions.indexOf(this.styleAdapter, taal));
        // Once a style view has been shown, it is set to the style at once.
        if (this.styleView != null) {
            Taal taal2 = taal;
            this.selectedStyle = taal2;
            this.styleView.setText(taal2.getDisplayName());
        }
    }

    /**
     * Finds every view the other methods touch. It sets up the volume bar, the group adapter over
     * all TaalGroup entries, the style adapter for the stored group, the tempo bar and the six bpm
     * buttons.
     */
    public void bindViews(View view) {
        this.panelView = view;
        this.groupSpinner = (Spinner) view.findViewById(R.id.taalSpinner);
        this.groupSpinner = (Spinner) this.panelView.findViewById(R.id.taalSpinner);
        this.styleSpinner = (Spinner) view.findViewById(R.id.taalStyleSpinner);
        this.playPauseButton = (ImageView) view.findViewById(R.id.tablaPlayPauseButton);
        this.playPauseButton.setOnClickListener(new TablaButtonListener(this, 0));
        this.seekSteps = PlayerGroup.getMaxVolume();
        Tabla tabla = PlaybackManager.tabla;
        bindVolumeSeekBar((SeekBar) view.findViewById(R.id.tabla_seek_bar), tabla, this.seekSteps);
        final FragmentActivity hostActivity = this.activity;
        final List<TaalGroup> list = TaalGroup.all;
        this.groupAdapter = new ArrayAdapter<TaalGroup>(hostActivity, android.R.layout.simple_spinner_item, list) {
            public View getDropDownView(int i, View view, ViewGroup viewGroup) {
                TextView textView = (TextView) super.getDropDownView(i, view, viewGroup);
                textView.setText(((TaalGroup) list.get(i)).getDisplayName());
                textView.setGravity(Gravity.CENTER);
                return textView;
            }

            public View getView(int i, View view, ViewGroup viewGroup) {
                TextView textView = (TextView) super.getView(i, view, viewGroup);
                TablaPanel.this.groupNameView = textView;
                textView.setText(((TaalGroup) list.get(i)).getDisplayName());
                textView.setTextSize(15.0f);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(ResourceFormatter.getColor(R.color.white));
                return textView;
            }
        };
        this.groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.groupSpinner.setAdapter(this.groupAdapter);
        TaalGroup selectedTaal = TaalGroup.getSelectedTaal();
        // selectedStyle is set before the tempo bar is configured, because updateTempoSeekBar
        // reads its tempo limits.
        this.selectedStyle = selectedTaal.getSelectedStyle();
        int groupPosition = ListPositions.indexOf(this.groupAdapter, selectedTaal);
        // A stored group missing from the list gives a negative index, so the first group is shown
        // instead.
        if (groupPosition < 0) {
            groupPosition = 0;
        }
        this.groupSpinner.setSelection(groupPosition);
        this.groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            // Choosing a group resets the selection to the group's first style at the current bpm
            // and sends it to the player. The stored style name, which createStyleAdapter used for
            // the spinner, is not used for the player here.
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                Objects.requireNonNull(TablaPanel.this);
                TaalGroup taalGroup = (TaalGroup) adapterView.getItemAtPosition(i);
                PreferenceManager.put(Tabla.TAAL, taalGroup.getDisplayName());
                TablaPanel.this.styleAdapter = TablaPanel.this.createStyleAdapter(taalGroup);
                Taal taal = (Taal) TablaPanel.this.styleAdapter.getItem(0);
                Tabla tabla = PlaybackManager.tabla;
                TablaPanel.this.selection = new TablaSelection(taalGroup, taal, tabla.getBpm());
                tabla.select(TablaPanel.this.selection);
                TablaPanel.this.updateTempoSeekBar();
            }
        });
        this.styleAdapter = createStyleAdapter(selectedTaal);
        this.tempoSeekBar = (SeekBar) view.findViewById(R.id.seekbar_tempo_master1111);
        updateTempoSeekBar();
        this.tempoSeekBar.setOnSeekBarChangeListener(new EmptySeekBarListener() {
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Only user drags change the tempo. Calls to setProgress from showBpm and
                // updateTempoSeekBar pass false here, so they do not feed back into setBpm.
                if (z) {
                    if (TablaPanel.this.selection != null) {
                        PlaybackManager.tabla.select(TablaPanel.this.selection);
                    }
                    Tabla tabla = PlaybackManager.tabla;
                    // The bar's progress is an offset from the style's minimum tempo.
                    tabla.setBpm(seekBar.getProgress() + TablaPanel.this.selection.getTaal().getTempoMin());
                    ForegroundState.updates.onNext(Boolean.TRUE);
                }
            }
        });
        this.bpmText = (TextView) view.findViewById(R.id.bpm);
        // The first bpm label uses the formatted tempo string; later calls to showBpm replace it
        // with the bare number.
        this.bpmText.setText(ResourceFormatter.format(R.string.tempo_bpm, Integer.valueOf(tabla.getBpm())));
        // Each bpm button gets its own TablaButtonListener index, from 1 to 6.
        view.findViewById(R.id.bpmPlusOneButton).setOnClickListener(new TablaButtonListener(this, 1));
        view.findViewById(R.id.bpmMinusOneButton).setOnClickListener(new TablaButtonListener(this, 2));
        view.findViewById(R.id.bpmMinusFiveButton).setOnClickListener(new TablaButtonListener(this, 3));
        view.findViewById(R.id.bpmPlusFiveButton).setOnClickListener(new TablaButtonListener(this, 4));
        view.findViewById(R.id.bpmMultiplyByTwoButton).setOnClickListener(new TablaButtonListener(this, 5));
        view.findViewById(R.id.bpmDivideByTwoButton).setOnClickListener(new TablaButtonListener(this, 6));
        this.rootView = view;
    }
}
