/*
 * Dispatches clicks from a host fragment's controls by mode. The modes cover pitch stepping,
 * opening the tuner, toggling two drones, playing the loaded track or mic recording, starting and
 * stopping two kinds of recording, picking an audio file, the tabla switch and unloading the
 * track. The modes talk to each other only through the fragment's fields and PlaybackManager's
 * shared players. Mode 9 sets amrRecordPath and lastRecordPath, which modes 5 and 10 later read.
 * Mode 8 sets aacRecordPath, scaleDisplay and recordTimer, which mode 11 uses to finish the
 * recording.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import app.song.ForegroundState;
import app.song.RecordingPaths;
import com.alsavik.R;
import com.alsavik.ui.TrackRecordActivity;
import com.alsavik.ui.TunerActivity;
import com.alsavik.ui.audioRecorder.RecordingsActivity;
import player.TrackPlayer;
import playback.BasePlayer;
import playback.PlaybackManager;
import tracks.SectionTrack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class RecorderControlClickListener implements View.OnClickListener {
    public final HostFragment fragment;
    /**
     * Chooses which branch of onClick runs; values without a case of their own fall to the
     * track-unloading default.
     */
    public final int mode;

    /**
     * The switch has only a default branch, so every mode stores the fragment.
     */
    public RecorderControlClickListener(HostFragment fragment, int mode) {
        this.mode = mode;
        switch (mode) {
            default:
                this.fragment = fragment;
                return;

        }
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        // The flag is reused by several modes: it may mean a permission is missing, the drone was
        // playing before the click, permissions were granted, or the timer has moved past zero.
        boolean isPlaying = true;
        switch (mode) {
            case 0: {
                HostFragment fragment = this.fragment;
                // Lowers the pitch by one step; the seek bar clamps at its minimum, and the
                // clamped value is passed to applyPitchOffset.
                int point = fragment.pitchSeekBar.getProgress() - 1;
                fragment.pitchSeekBar.setProgress(point);
                fragment.applyPitchOffset(fragment.pitchSeekBar.getProgress());
                break;
            }

            case 1: {
                HostFragment fragment = this.fragment;
                // checkSelfPermission returns 0 when the permission is granted, so true here means
                // the microphone permission is still missing.
                isPlaying = ContextCompat.checkSelfPermission(fragment.baseContext, "android.permission.RECORD_AUDIO") == 0 ? false : true;
                if (isPlaying) {
                    // Request code 25 identifies this request in the permission result; this click
                    // does not open the tuner.
                    fragment.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, /* RC_RECORD_AUDIO_FOR_TUNER */ 25);
                } else {
                    // FLAG_ACTIVITY_CLEAR_TOP brings back an existing TunerActivity in the task
                    // and closes the activities above it, instead of stacking a second copy.
                    fragment.startActivity(new Intent(fragment.context, TunerActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            }

            case 2: {
                HostFragment fragment = this.fragment;
                InstrumentControl manjiraControl = fragment.manjiraController;
                // Throws NullPointerException if the fragment has no manjira controller yet; the
                // drone is not touched in that case.
                Objects.requireNonNull(manjiraControl);
                BasePlayer drone = PlaybackManager.firstDrone;
                // The flag records the state before the toggle, so true means this click stops the
                // drone.
                isPlaying = drone.isPlaying();
                if (isPlaying) {
                    drone.stop();
                    BasePlayer.PlayStatus playStatus = drone.getPlayStatus();
                    Intrinsics.checkNotNullExpressionValue(playStatus, "MANJIRA.playStatus");
                    manjiraControl.updateManjiraButton(playStatus);
                    Analytics.log(new AnalyticsEvent("MANJIRA_STOPPED"));
                } else {
                    drone.play();
                    Analytics.log(new AnalyticsEvent("MANJIRA_PLAYED"));
                    BasePlayer.PlayStatus playStatus = drone.getPlayStatus();
                    Intrinsics.checkNotNullExpressionValue(playStatus, "MANJIRA.playStatus");
                    manjiraControl.updateManjiraButton(playStatus);
                }
                // The fragment flags follow the state before the toggle: a stop sets wasPlaying,
                // while a start sets restoringState and clears the selection adapter's playing
                // flag.
                if (isPlaying) {
                    fragment.wasPlaying = true;
                } else {
                    fragment.restoringState = true;
                    fragment.selectionAdapter.playing = false;
                }
                ForegroundState.stateChanged.onNext(Boolean.TRUE);
                break;
            }

            // Same sequence as mode 2, but on PlaybackManager's second drone and the swar mandal
            // button.
            case 3: {
                HostFragment fragment = this.fragment;
                InstrumentControl swarMandalControl = fragment.swarController;
                Objects.requireNonNull(swarMandalControl);
                BasePlayer drone = PlaybackManager.secondDrone;
                isPlaying = drone.isPlaying();
                if (isPlaying) {
                    drone.stop();
                    BasePlayer.PlayStatus playStatus = drone.getPlayStatus();
                    Intrinsics.checkNotNullExpressionValue(playStatus, "SWAR_MANDAL.playStatus");
                    swarMandalControl.updateSwarMandalButton(playStatus);
                    Analytics.log(new AnalyticsEvent("SWAR_MANDAL_STOPPED"));
                } else {
                    drone.play();
                    Analytics.log(new AnalyticsEvent("SWAR_MANDAL_PLAYED"));
                    BasePlayer.PlayStatus playStatus = drone.getPlayStatus();
                    Intrinsics.checkNotNullExpressionValue(playStatus, "SWAR_MANDAL.playStatus");
                    swarMandalControl.updateSwarMandalButton(playStatus);
                }
                if (isPlaying) {
                    fragment.wasPlaying = true;
                } else {
                    fragment.restoringState = true;
                    fragment.selectionAdapter.playing = false;
                }
                ForegroundState.stateChanged.onNext(Boolean.TRUE);
                break;
            }

            case 4: {
                HostFragment fragment = this.fragment;
                Objects.requireNonNull(fragment);
                TrackPlayer player = PlaybackManager.trackPlayer;
                // A null track means nothing is loaded, so a toast is shown and the player is not
                // touched; otherwise the icon shows the next action, play after a stop and stop
                // after a start.
                if (((SectionTrack) player.track) != null) {
                    if (player.isPlaying()) {
                        player.stop();
                        fragment.trackButton.setImageResource(R.drawable.play_button);
                    } else {
                        player.play();
                        fragment.trackButton.setImageResource(R.drawable.stop_button);
                    }
                } else {
                    Toast.makeText(fragment.context, R.string.no_track_loaded, Toast.LENGTH_LONG).show();
                }
                // stateChanged is published even when no track was loaded.
                ForegroundState.stateChanged.onNext(Boolean.TRUE);
                break;
            }

            case 5: {
                HostFragment fragment = this.fragment;
                Objects.requireNonNull(fragment);
                TrackPlayer player = PlaybackManager.secondaryPlayer;
                // The assignment runs before the null check, so every click loads amrRecordPath
                // into the secondary player, null included; a null path shows the no-mic toast.
                if ((player.track = fragment.amrRecordPath) != null) {
                    if (player.isPlaying()) {
                        player.stop();
                        fragment.micButton.setImageResource(R.drawable.play_button);
                    } else {
                        // Here the stop icon is set before play() is called; mode 4 does it the
                        // other way round.
                        fragment.micButton.setImageResource(R.drawable.stop_button);
                        player.play();
                    }
                } else {
                    Toast.makeText(fragment.context, R.string.no_mic_loaded, Toast.LENGTH_LONG).show();
                }
                ForegroundState.stateChanged.onNext(Boolean.TRUE);
                break;
            }

            case 6: {
                HostFragment fragment = this.fragment;
                // When checkRecordPermissions returns false, this click does nothing else.
                isPlaying = fragment.checkRecordPermissions();
                if (isPlaying) {

                    //disable button
                    fragment.recordTrackButton.setEnabled(false);

                    Intent intent = new Intent(fragment.context, TrackRecordActivity.class);
                    // Request code 4 identifies TrackRecordActivity's result; this listener never
                    // re-enables the button it just disabled.
                    fragment.startActivityForResult(intent, 4);
                }
                break;
            }

            case 7: {
                HostFragment fragment = this.fragment;
                // Same permission check as mode 1, here for reading storage, with request code 27.
                isPlaying = ContextCompat.checkSelfPermission(fragment.baseContext, "android.permission.READ_EXTERNAL_STORAGE") == 0 ? false : true;
                if (isPlaying) {
                    fragment.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 27);
                } else {
                    // The button stays disabled after the picker opens; this listener does not
                    // enable it again.
                    fragment.loadFromDeviceButton.setEnabled(false);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("audio/*");
                    fragment.startActivityForResult(Intent.createChooser(intent, fragment.getString(R.string.select_audio_file_title)), 3);
                }
                break;
            }

            case 8: {
                HostFragment fragment = this.fragment;
                isPlaying = fragment.checkRecordPermissions();
                // The recording UI is shown before the file is prepared. If preparing the file or
                // startAacRecording throws, the catch restores the idle UI and breaks out, so no
                // timer is created.
                if (isPlaying) {
                    try {

                        fragment.stopRecordingIcon.setVisibility(View.VISIBLE);
                        fragment.startRecordingIcon.setVisibility(View.GONE);
                        fragment.recordLabel.setVisibility(View.GONE);

                        fragment.startRecordingIcon.setEnabled(false);
                        fragment.stopRecordingIcon.setEnabled(true);
                        fragment.timerLabel.setText(R.string._00_00_00);

                        fragment.timerLabel.setVisibility(View.VISIBLE);

                        RecordingPaths.INSTANCE.prepareRecordingFile(fragment.getString(R.string.app_name));
                        // The file name goes into scaleDisplay and the full path into
                        // aacRecordPath; mode 11 later inserts both into the MediaStore entry.
                        fragment.scaleDisplay = RecordingPaths.INSTANCE.getRecordingFileName();
                        fragment.aacRecordPath = RecordingPaths.INSTANCE.getRecordingPath();

                        fragment.startAacRecording();

                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.stopRecordingIcon.setVisibility(View.GONE);
                        fragment.startRecordingIcon.setVisibility(View.VISIBLE);
                        fragment.recordLabel.setVisibility(View.VISIBLE);
                        fragment.startRecordingIcon.setEnabled(true);
                        fragment.stopRecordingIcon.setEnabled(false);
                        fragment.timerLabel.setVisibility(View.GONE);
                        Toast.makeText(fragment.context, R.string.recording_failed, Toast.LENGTH_SHORT).show();
                        // Leaving the switch here skips the timer creation below.
                        break;
                    }

                    // Long.MAX_VALUE makes the countdown act as an open-ended timer that ticks
                    // every second until mode 11 cancels it. It starts only once the recording has
                    // started.
                    fragment.recordTimer = new ElapsedCountdown(fragment, Long.MAX_VALUE, 1000);
                    fragment.recordTimer.start();

                }
                break;
            }

            case 9: {
                HostFragment fragment = this.fragment;
                try {
                    if (fragment.checkRecordPermissions()) {
                        // An earlier mic recording that is still playing through the secondary
                        // player is stopped, and its icon reset, before a new one replaces
                        // amrRecordPath.
                        if (fragment.amrRecordPath != null) {
                            BasePlayer player = PlaybackManager.secondaryPlayer;
                            if (player.isPlaying()) {
                                player.stop();
                                fragment.micButton.setImageResource(R.drawable.play_button);
                            }
                        }
                        // The mic playback button stays disabled until mode 10 re-enables it, or
                        // until the catch below does.
                        fragment.micButton.setEnabled(false);

                        // visibility
                        fragment.stopRecordingButton.setVisibility(View.VISIBLE);
                        fragment.offLabel.setVisibility(View.VISIBLE);
                        fragment.onLabel.setVisibility(View.GONE);
                        fragment.startRecordingButton.setVisibility(View.GONE);

                        // Recordings go to the public Music directory, which is created if absent;
                        // the result of mkdirs is not checked.
                        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath());
                        if (!folder.exists())
                            folder.mkdirs();

                        // Month, day, year and 24-hour time: 3 PM on 5 March 2024 gives
                        // REC03052024150000.m4a.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMddyyyyHHmmss", Locale.getDefault());
                        Date byDate = new Date(); // current date
                        String date = simpleDateFormat.format(byDate);

                        // lastRecordPath holds only the file name, which mode 10 uses as the
                        // title; amrRecordPath holds the full path, which modes 5 and 10 read.
                        fragment.lastRecordPath = "REC" + date + ".m4a";
                        fragment.amrRecordPath = folder.getAbsolutePath() + File.separator + fragment.lastRecordPath;
                        fragment.startAmrRecording();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Nothing is recorded: the start button comes back and the failure is shown.
                    fragment.stopRecordingButton.setVisibility(View.GONE);
                    fragment.startRecordingButton.setVisibility(View.VISIBLE);
                    fragment.onLabel.setVisibility(View.VISIBLE);
                    fragment.offLabel.setVisibility(View.GONE);
                    fragment.micButton.setEnabled(true);
                    Toast.makeText(fragment.context, R.string.recording_failed, Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 10: {
                HostFragment fragment = this.fragment;
                // Puts the start button and the on label back, and re-enables mic playback,
                // whether or not a recorder exists.
                fragment.stopRecordingButton.setVisibility(View.GONE);
                fragment.startRecordingButton.setVisibility(View.VISIBLE);

                // visibility
                fragment.onLabel.setVisibility(View.VISIBLE);
                fragment.offLabel.setVisibility(View.GONE);
                fragment.micButton.setEnabled(true);


                // stop() throws a RuntimeException when nothing was recorded; the recorder is then
                // released and dropped.
                if (fragment.mediaRecorder != null) {
                    try {
                        fragment.mediaRecorder.stop();
                        // Release follows a successful stop as well, so the recorder's resources
                        // are freed on both paths.
                        fragment.mediaRecorder.release();
                    } catch (RuntimeException e) {
                        fragment.mediaRecorder.release();
                        fragment.mediaRecorder = null;
                    }
                }
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.Media.DATA, fragment.amrRecordPath);
                values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
                values.put(MediaStore.Audio.Media.TITLE, fragment.lastRecordPath);

                break;
            }

            case 11: {
                HostFragment fragment = this.fragment;
                // Stopping goes ahead only once the elapsed time differs from the
                // value_date_formate format filled with 0, 0, 0. A click before the timer has
                // shown any time therefore does nothing.
                String formatTime = fragment.formatElapsedTime();
                String format = fragment.context.getString(R.string.value_date_formate);
                Object[] formatArgs = {0, 0, 0};
                isPlaying = !formatTime.equals(String.format(format, formatArgs));
                if (isPlaying) {
                    // The timer is cancelled before the UI and counters are reset, so it cannot
                    // tick into the fields being cleared.
                    fragment.recordTimer.cancel();
                    fragment.stopRecordingIcon.setVisibility(View.GONE);
                    fragment.startRecordingIcon.setVisibility(View.VISIBLE);
                    fragment.recordLabel.setVisibility(View.VISIBLE);
                    fragment.stopRecordingIcon.setEnabled(false);
                    fragment.startRecordingIcon.setEnabled(true);
                    fragment.timerLabel.setVisibility(View.GONE);
                    // The counters go back to -1, 0 and 0 for hours, minutes and seconds before
                    // the next recording starts.
                    fragment.seconds = -1;
                    fragment.minutes = 0;
                    fragment.hours = 0;
                    fragment.timerLabel.setText(R.string.timer_zero);
                    if (fragment.mediaRecorder != null) {
                        try {

                            fragment.mediaRecorder.stop();
                            // After a successful stop the recorder is reset and kept. If stop
                            // throws, it is released and dropped instead, and an
                            // IllegalStateException from release is only logged.
                            fragment.mediaRecorder.reset();

                        } catch (RuntimeException e) {

                            try {
                                fragment.mediaRecorder.release();
                                fragment.mediaRecorder = null;
                            } catch (IllegalStateException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Audio.Media.DATA, fragment.aacRecordPath);
                    values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
                    values.put(MediaStore.Audio.Media.TITLE, fragment.scaleDisplay);
                    // Registers the finished recording in MediaStore's external audio table, with
                    // its full path, MIME type and file name as title.
                    fragment.context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                    Intent intent2MyRecord = new Intent(fragment.context, RecordingsActivity.class);
                    // The extra tells RecordingsActivity that it was opened from the recording
                    // control; the grant flags pass URI read and write access to it.
                    intent2MyRecord.putExtra("intent_from_record", "control_fragment");
                    intent2MyRecord.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent2MyRecord.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    fragment.startActivity(intent2MyRecord);
                }
                break;
            }


            case 12:
                // This case reads the fragment field directly and sets the switch to the value it
                // already holds.
                fragment.tablaSwitch.setChecked(fragment.tablaSwitch.isChecked());
                break;

            default: {
                HostFragment fragment = this.fragment;
                // Shows the add-track section, hides the loaded-track view, and then unloads and
                // stops the shared track player.
                fragment.addTrackSection.setVisibility(View.VISIBLE);
                fragment.trackAddView.setVisibility(View.GONE);
                TrackPlayer player = PlaybackManager.trackPlayer;
                player.track = null;
                player.stop();
                if (((SectionTrack) player.track) != null) {
                    fragment.addNoteLyricsTrackLayout.setVisibility(View.VISIBLE);
                } else {
                    fragment.addNoteLyricsTrackLayout.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
