/*
 * Drives the composer screen: it shows the tabla's tempo and bol, hosts an
 * OrchestraComposerAdapter bound to the current song, and opens a full-screen dialog for editing
 * one OrchestraSelection (title, audio track, tabla and nornelin settings). Audio tracks come back
 * through onActivityResult and are placed on the shared track player and the selection. The dialog
 * is then rebuilt with the arguments stored by the last showTrackDialog call. onResume subscribes
 * to the playback topics and onPause disposes them, and the two panels built by the dialog are
 * paused and resumed alongside.
 */
package com.alsavik.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.listeners.ClickHandler;
import app.listeners.SectionOrCommentClickListener;
import app.listeners.NotesTabOrLikeClickListener;
import app.listeners.ComposerResultCallback;
import app.listeners.ComposerRunnable;
import app.listeners.DismissListener;
import app.listeners.MultiActionClickListener;
import app.listeners.OrchestraComposerAdapter;
import app.listeners.PlaybackClickListener;
import app.listeners.SaveSongClickListener;
import app.listeners.SwitchToggleListener;
import app.listeners.TabClickListener;
import app.listeners.TablaActionListener;
import app.listeners.TablaPanel;
import app.listeners.NornelinPanel;
import app.listeners.VolumeFragment;

import app.recordings.DialogCancelListener;

import app.song.ForegroundState;

import dialogs.PermissionDialog;

import permissions.PermissionHelper;

import tracks.SectionTrack;

import com.alsavik.R;
import com.alsavik.model.OrchestraSelection;
import com.alsavik.model.Songs;
import com.alsavik.tabla.model.TempoCategory;
import com.alsavik.utils.GsonFactory;

import resources.ResourceFormatter;

import files.FileUtils;

import schedulers.AppSchedulers;

import playback.PlayerGroup;
import playback.PlaybackManager;

import analytics.Analytics;
import analytics.AnalyticsEvent;

import player.TrackPlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class ComposerFragment extends VolumeFragment {
    public static final int DEFAULT_MODE = 0;
    public static final int INITIAL_VALUE = 0;

    /**
     * Holds all playback-topic subscriptions made in onResume; onPause disposes and clears it so
     * the next onResume starts fresh.
     */
    public Disposable subscriptions;
    /**
     * Created once in onCreateView and reused; each showTrackDialog call gives it a new content
     * view.
     */
    public Dialog dialog;
    public OrchestraComposerAdapter composerPlayer;

    /**
     * Both panels exist only after the first showTrackDialog call; until then the lifecycle
     * methods skip them.
     */
    public NornelinPanel nornelinPanel;
    public TextView tempoSpeedNameTextView;

    public TablaPanel tablaPanel;
    public EditText sectionTitleEditText, fileNameEditText;
    public TextView tempoTextView, bolIndexTextView, tablaBolTextView;
    public ImageView playPauseButton, allPlayPauseButton, bolInfoImageView;
    public LinearLayout trackLayout;

    /**
     * Arguments of the last showTrackDialog call, kept so addTrack can reopen the dialog in the
     * same mode and position.
     */
    public int addItemIndex = 0;
    public boolean addItemFlag;
    public OrchestraSelection selection;

    public final Handler handler = new Handler();
    public final Runnable refreshTask = new ComposerRunnable(this, 0);

    /**
     * Expects selection to be set by an earlier showTrackDialog call, since it is written before
     * showTrackDialog checks for null. The track goes on the shared track player first and is read
     * back from there into the selection. The dialog is then closed and rebuilt so its track views
     * show the new file.
     */
    public final void addTrack(SectionTrack track) {
        TrackPlayer trackPlayer = PlaybackManager.trackPlayer;
        trackPlayer.track = track;
        if(dialog.isShowing())
            dialog.dismiss();
        selection.setTrack((SectionTrack) trackPlayer.track);

        showTrackDialog(selection, addItemFlag, addItemIndex);

        Analytics.log(new AnalyticsEvent("TRACK_ADDED"));
    }

    public final void applyTablaPlayState(Boolean value) {
        // True plays and false pauses the adapter; with no adapter nothing happens, and any
        // exception, including one from unboxing a null value, is dropped.
        try {
            if(composerPlayer == null || !value) {
                if(composerPlayer != null)
                    composerPlayer.pause();
            }
            else
                composerPlayer.play();
        } catch (Exception e) {
        }
    }

    public final void updateAddTrackButton(TextView addTrackButton, OrchestraSelection selection) {
        // The button offers to replace when the selection already has a track, and otherwise to
        // add one.
        addTrackButton.setText(selection.getTrack() == null
                ? getString(R.string.click_here_to_add_audio_track)
                : getString(R.string.click_here_to_replace_audio_track));
    }

    public final void updateBpmDisplay(int bpm) {
        tempoTextView.setText(ResourceFormatter.format(R.string.bpm_value, bpm));

        // The tempo name follows fromBpm, e.g. 120 bpm shows the MADHYA name.
        final TempoCategory tempo = TempoCategory.fromBpm(bpm);
        tempoSpeedNameTextView.setText(tempo.getDisplayNameRes());
    }

    public final void updatePlayPauseButtons() {
        // The main button shows stop while any grouped player plays; the track button exists only
        // once the dialog has been built.
        allPlayPauseButton.setImageResource(PlayerGroup.isAnyPlaying() ? R.drawable.stop_button : R.drawable.play_button);
        if(playPauseButton != null)
            if(PlaybackManager.trackPlayer.isPlaying())
                playPauseButton.setImageResource(R.drawable.pause_button);
            else
                playPauseButton.setImageResource(R.drawable.play_button);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled: request 1 is a picked file, 2 a recorded file and 3
        // a track sent as JSON. Cancelled results and other codes reach only the superclass.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == 1) {
                Analytics.log(new AnalyticsEvent("EXISTING_TRACK_SELECTED"));
                Uri contentUri = data.getData();
                // Resolves the content Uri to a file path and rewraps it as a file Uri; the
                // track's name comes from the content Uri's last segment, not from the file path.
                String filePath = FileUtils.getPath(getContext(), contentUri);
                String relativePath = "file:///" + filePath;
                
                Uri uri = Uri.parse(relativePath);

                String displayName = contentUri.getLastPathSegment();
                // New tracks are tagged with the display name of the current taal's group.
                addTrack(new SectionTrack(displayName,
                        "file:///"+uri.getPath(),
                        new ArrayList<>(),
                        0,
                        "",
                        PlaybackManager.tabla.getCurrent().getTaalGroup().getDisplayName()));
            }
            else if(requestCode == 2) {
                Bundle extras = data.getExtras();
                if(extras != null) {
                    Analytics.log(new AnalyticsEvent("AUDIO_TRACK_RECORDED"));
                    // The recorder returns its output Uri under the extra "uri"; its last segment
                    // becomes the track name.
                    Uri uri = (Uri) extras.get("uri");
                    addTrack(new SectionTrack(uri.getLastPathSegment(), uri.getPath(), new ArrayList<>(), 0, "",
                            PlaybackManager.tabla.getCurrent().getTaalGroup().getDisplayName()));
                }
            }
            else if(requestCode == 3) {
                Bundle extras = data.getExtras();
                if(extras != null) {
                    // The whole SectionTrack arrives as JSON in the "track" extra and is rebuilt
                    // with the shared Gson instance.
                    SectionTrack track = GsonFactory.Companion.getGson().fromJson(extras.getString("track"), SectionTrack.class);
                    addTrack(track);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_composer, container, false);
        tempoTextView = rootView.findViewById(R.id.tempoTextView);
        tempoSpeedNameTextView = rootView.findViewById(R.id.tempoSpeedNameTextView);
        bolIndexTextView = rootView.findViewById(R.id.bolIndexTextView);
        tablaBolTextView = rootView.findViewById(R.id.tablaBolTv);

        allPlayPauseButton = rootView.findViewById(R.id.allPlayPauseButton);
        allPlayPauseButton.setOnClickListener(TablaActionListener.PLAY_LISTENER);
        bolInfoImageView = rootView.findViewById(R.id.bolInfoImageView);
        bolInfoImageView.setOnClickListener(new MultiActionClickListener(this, inflater));

        // The adapter gets the current song and is bound to the root view before refresh, so
        // refresh works on inflated views.
        composerPlayer = new OrchestraComposerAdapter(getActivity(), this);
        composerPlayer.currentSong = Songs.getInstance().current();
        composerPlayer.bind(rootView);
        composerPlayer.refresh();

        // The single dialog uses a full-screen theme without a title bar and stays hidden until
        // showTrackDialog.
        dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar);
        // Fills the tempo views with the tabla's current bpm when the view is created.
        updateBpmDisplay(PlaybackManager.tabla.getBpm());
        return rootView;
    }

    @Override
    public void onPause() {
        // The isDisposed check avoids disposing twice, and clearing the field marks that onResume
        // must subscribe again.
        if(subscriptions != null && !subscriptions.isDisposed()) {
            subscriptions.dispose();
            subscriptions = null;
        }
        if(tablaPanel != null)
            tablaPanel.disposeSubscriptions();
        if(nornelinPanel != null)
            nornelinPanel.cancelSubscription();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission of request 3 is inspected; an interrupted request has none.
        // The dialog is shown only if the request was denied and the permission is still not held.
        if(requestCode == 3 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Logs whether storage access was granted, under the label RECORD_STORAGE.
            AnalyticsEvent event = new AnalyticsEvent("PERMISSION_REQUEST_RESULT");
            event.put("permission", "RECORD_STORAGE");
            event.put("granted", grantResults[0] == PackageManager.PERMISSION_GRANTED);
            Analytics.log(event);

            if(grantResults[0] != PackageManager.PERMISSION_GRANTED)
                if(!PermissionHelper.hasPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE))
                    new PermissionDialog(9).show(baseContext, "storage");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the dialog panels stopped in onPause before subscribing again.
        if(tablaPanel != null)
            tablaPanel.subscribe();
        if(nornelinPanel != null)
            nornelinPanel.startPlayback();
        // Nine subscriptions, each callback tagged 0 to 8 by its source: tabla play, bpm and bol,
        // nornelin, two drones, click player, track player and foreground events. Work is
        // subscribed on the background scheduler and observed on the main thread, so callbacks may
        // update views. One CompositeDisposable lets onPause cancel them all together.
        subscriptions = new CompositeDisposable(new Disposable[]{
            PlaybackManager.tabla.playTopic.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(new ComposerResultCallback(this, 0)),
            PlaybackManager.tabla.bpmTopic.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(new ComposerResultCallback(this, 1)),
            PlaybackManager.tabla.bolTopic.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(new ComposerResultCallback(this, 2)),
            PlaybackManager.nornelin.playTopic.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(new ComposerResultCallback(this, 3)),
            PlaybackManager.firstDrone.playTopic.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(new ComposerResultCallback(this, 4)),
            PlaybackManager.clickPlayer.playTopic.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(new ComposerResultCallback(this, 5)),
            PlaybackManager.secondDrone.playTopic.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(new ComposerResultCallback(this, 6)),
            PlaybackManager.trackPlayer.playTopic.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(new ComposerResultCallback(this, 7)),
            ForegroundState.foregroundEvents.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(new ComposerResultCallback(this, 8))
        });
        // Refreshes the play icons, since playback may have changed while the fragment was paused.
        updatePlayPauseButtons();
    }

    public final void showTrackDialog(final OrchestraSelection selection, final boolean addItemFlag, final int addItemIndex) {
        // A null selection leaves the dialog and the stored arguments untouched.
        if(selection == null)
            return;
        this.selection = selection;
        this.addItemIndex = addItemIndex;
        this.addItemFlag = addItemFlag;
        final FragmentActivity context = getActivity();

        LayoutInflater inflater = LayoutInflater.from(context);
        // A new view is inflated on every call, so the listeners and both panels are rebuilt for
        // each opening.
        View dialogView = inflater.inflate(R.layout.instument_dialog, null, false);
        sectionTitleEditText = dialogView.findViewById(R.id.section_title);
        // A null or empty title shows as empty text, and the cursor is placed at its end.
        String title = TextUtils.isEmpty(selection.getTitle()) ? "" : selection.getTitle();
        sectionTitleEditText.setText(title);
        sectionTitleEditText.setSelection(sectionTitleEditText.getText().length());
        trackLayout = dialogView.findViewById(R.id.track_layout);
        fileNameEditText = dialogView.findViewById(R.id.file_name);
        TextView addTrackButton = dialogView.findViewById(R.id.add_track_button);
        updateAddTrackButton(addTrackButton, selection);
        sectionTitleEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String title = s.toString().trim();
                // At a trimmed length of exactly 30, a limit toast is shown and the selection
                // keeps its previous title; any other length is saved as the title.
                if(title.length() == 30)
                    Toast.makeText(context, context.getString(R.string.title_length_limit), Toast.LENGTH_SHORT).show();
                else
                    selection.setTitle(title);
            }

            public void afterTextChanged(Editable s) {
            }
        });

        addTrackButton.setOnClickListener(new ClickHandler(this));
        // The track row is shown only when the selection already has a track.
        if(selection.getTrack() != null) {
            fileNameEditText.setText(selection.getTrack().name);
            trackLayout.setVisibility(View.VISIBLE);
        }
        SwitchCompat tablaSwitch = dialogView.findViewById(R.id.tabla_switch);
        // Each switch starts on when the selection already has that instrument.
        tablaSwitch.setChecked(selection.getTabla() != null);
        tablaSwitch.setOnClickListener(new SwitchToggleListener(tablaSwitch, selection, 0));
        LinearLayout infoLayout = dialogView.findViewById(R.id.info_layout);
        infoLayout.setOnClickListener(new SectionOrCommentClickListener(this, infoLayout, inflater));

        SwitchCompat nornelinSwitch = dialogView.findViewById(R.id.nornelin_switch);
        nornelinSwitch.setChecked(selection.getNornelin() != null);
        nornelinSwitch.setOnClickListener(new SwitchToggleListener(nornelinSwitch, selection, 1));

        dialogView.findViewById(R.id.delete_track).setOnClickListener(new SectionOrCommentClickListener(this, selection, addTrackButton));
        dialogView.findViewById(R.id.edit_track).setOnClickListener(new NotesTabOrLikeClickListener(this, tablaSwitch, selection, context));

        // Panels are created fresh and started before the dialog shows; onPause stops them and
        // onResume restarts them while they exist.
        tablaPanel = new TablaPanel(context);
        tablaPanel.bindViews(dialogView);
        tablaPanel.applySelection(selection.getTabla());
        nornelinPanel = new NornelinPanel();
        nornelinPanel.bindViews(dialogView);

        dialogView.findViewById(R.id.add_item).setOnClickListener(new SaveSongClickListener(this, tablaSwitch, nornelinSwitch, context, addItemFlag, addItemIndex));
        playPauseButton = dialogView.findViewById(R.id.play_pause_btn);
        playPauseButton.setOnClickListener(PlaybackClickListener.trackToggle);
        dialogView.findViewById(R.id.cancel_add_item).setOnClickListener(new TabClickListener(this, tablaSwitch, selection, nornelinSwitch, dialogView));
        dialog.setContentView(dialogView);
        // Touching outside cancels the dialog, which runs the cancel listener and then the dismiss
        // listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DismissListener(this));
        dialog.setOnCancelListener(new DialogCancelListener(this));
        tablaPanel.subscribe();
        nornelinPanel.startPlayback();

        dialog.show();
    }
}
