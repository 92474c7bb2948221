/*
 * Drives the record-and-review screen of TrackRecordActivity. Each control has its own listener,
 * and an action code picks the branch. Codes 0 to 3 close the screen, go from review back to the
 * record state, return the recording's URI as the result, or open AudioEditorActivity on the file.
 * Code 4 toggles playback, 5 checks permissions and starts recording, 6 shows the review panel
 * with the duration read back from the media store, 7 opens the recordings list, and any other
 * code stops recording. Shared state lives on the activity: filePath, fileName, recorder, player,
 * countDownTimer and the minutes/seconds counters.
 */
package app.listeners;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import app.song.RecordingPaths;
import com.alsavik.R;
import com.alsavik.model.Recording;
import com.alsavik.ui.TrackRecordActivity;
import com.alsavik.ui.audioRecorder.AudioEditorActivity;
import com.alsavik.ui.audioRecorder.RecordingsActivity;
import kotlin.jvm.internal.Intrinsics;
import permissions.PermissionHelper;

import java.io.File;
import java.util.Arrays;

public final class TrackRecordClickListener implements View.OnClickListener {
    public final int action;
    public final TrackRecordActivity activity;

    public TrackRecordClickListener(TrackRecordActivity trackRecordActivity, int i) {
        this.action = i;
        this.activity = trackRecordActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            // Finishes without setting a result.
            case 0 : {
                TrackRecordActivity activity = this.activity;
                int i = TrackRecordActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
            // Undoes what code 6 shows: the review pieces (duration row, title, volume, edit,
            // save) are hidden, the record label and cancel label come back, and the record button
            // can be clicked again.
            case 1 : {
                TrackRecordActivity activity = this.activity;
                int i = TrackRecordActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getPlayPauseBtn().setImageResource(R.drawable.play_button);
                activity.getDurationLayout().setVisibility(View.GONE);
                activity.getDurationText().setVisibility(View.VISIBLE);
                activity.getTitleLayout().setVisibility(View.GONE);
                activity.getDurationTv().setVisibility(View.VISIBLE);
                activity.getVolumeLayout().setVisibility(View.GONE);
                activity.getEditTv().setVisibility(View.GONE);
                activity.getSaveTv().setVisibility(View.GONE);
                activity.getCancelTv().setVisibility(View.VISIBLE);
                activity.getTvRecord().setVisibility(View.VISIBLE);
                activity.getRecordBtn().setClickable(true);
                // Playback is only paused here. checkNotNull throws if no player was ever created,
                // after the UI above has already changed.
                MediaPlayer mediaPlayer = activity.player;
                Intrinsics.checkNotNull(mediaPlayer);
                mediaPlayer.pause();
                return;
            }
            case 2: {
                TrackRecordActivity activity = this.activity;
                int i = TrackRecordActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Uri uri = Uri.parse(activity.filePath);
                Intrinsics.checkNotNullExpressionValue(uri, "parse(filePath)");
                Intent intent = new Intent();
                intent.putExtra("uri", uri);
                // The recording's URI is returned in the "uri" extra.
                activity.setResult(Activity.RESULT_OK, intent);
                // Finishing right after setResult delivers RESULT_OK and the intent to whichever
                // screen started this one for a result.
                activity.finish();
                return;
            }
            case 3: {
                TrackRecordActivity activity = this.activity;
                int i = TrackRecordActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The edit label is disabled before launching, so another tap cannot open a second
                // editor. The editor's result comes back with request code 15.
                activity.getEditTv().setEnabled(false);
                Intent intent = new Intent(activity, AudioEditorActivity.class);
                intent.putExtra("FILE_PATH", activity.filePath);
                activity.startActivityForResult(intent, 15);
                return;
            }
            case 4: {
                TrackRecordActivity activity = this.activity;
                int i = TrackRecordActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ImageView playPauseBtn = activity.getPlayPauseBtn();
                MediaPlayer mediaPlayer2 = activity.player;
                Intrinsics.checkNotNull(mediaPlayer2);
                // The icon is chosen from the state before the toggle. When nothing is playing,
                // playback is about to start, so the pause icon is shown. When something is
                // playing, it is about to stop, so the play icon is shown.
                playPauseBtn.setImageDrawable(activity.getDrawable(!mediaPlayer2.isPlaying() ? R.drawable.pause_button : R.drawable.play_button));
                MediaPlayer mediaPlayer3 = activity.player;
                if (mediaPlayer3 != null) {
                    // stop() is used rather than pause(). The next tap always goes through reset
                    // and reload, so playback starts again from the beginning of the file.
                    if (mediaPlayer3.isPlaying()) {
                        MediaPlayer mediaPlayer4 = activity.player;
                        Intrinsics.checkNotNull(mediaPlayer4);
                        mediaPlayer4.stop();
                        return;
                    }
                    // reset, setDataSource, prepare and start is the order MediaPlayer's state
                    // machine needs to reload a file. Any failure is only printed, so the tap ends
                    // quietly.
                    try {
                        MediaPlayer mediaPlayer5 = activity.player;
                        Intrinsics.checkNotNull(mediaPlayer5);
                        mediaPlayer5.reset();
                        MediaPlayer mediaPlayer6 = activity.player;
                        Intrinsics.checkNotNull(mediaPlayer6);
                        mediaPlayer6.setDataSource(activity, Uri.parse(activity.filePath));
                        MediaPlayer mediaPlayer7 = activity.player;
                        Intrinsics.checkNotNull(mediaPlayer7);
                        mediaPlayer7.prepare();
                        MediaPlayer mediaPlayer8 = activity.player;
                        Intrinsics.checkNotNull(mediaPlayer8);
                        mediaPlayer8.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 5: {
                TrackRecordActivity activity = this.activity;
                int i = TrackRecordActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                TextView doneTv = activity.doneTv;
                // doneTv and tvlist must be set before any permission is checked. If either is
                // null, the uninitialized-property exception is thrown.
                if (doneTv != null) {
                    TextView tvlist = activity.tvlist;
                    if (tvlist != null) {
                        Context baseContext = activity.getBaseContext();
                        Intrinsics.checkNotNullExpressionValue(baseContext, "baseContext");
                        int sdkInt = Build.VERSION.SDK_INT;
                        boolean canWrite = false;
                        // Below API 23 both permissions are treated as not granted
                        boolean canRecord = sdkInt >= 23 ? baseContext.checkSelfPermission("android.permission.RECORD_AUDIO") == 0 : false;
                        Context baseContext2 = activity.getBaseContext();
                        Intrinsics.checkNotNullExpressionValue(baseContext2, "baseContext");
                        if (sdkInt >= 23 ? baseContext2.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0 : false) {
                            canWrite = true;
                        }
                        // With both permissions missing, both are asked for in one request (only
                        // one request can be pending); otherwise only the missing one is requested.
                        // Recording waits for another tap.
                        if (!canRecord && !canWrite) {
                            try {
                                // Request code 102 covers any request that includes record-audio,
                                // and 103 covers the storage-only request. If PermissionHelper
                                // throws, the error is printed and the tap ends with nothing else
                                // changed.
                                PermissionHelper.request((Activity) activity, new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"}, 102);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        } else if (!canRecord) {
                            try {
                                PermissionHelper.request((Activity) activity, new String[]{"android.permission.RECORD_AUDIO"}, 102);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        } else if (!canWrite) {
                            try {
                                PermissionHelper.request((Activity) activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 103);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        } else {
                            // Buttons switch to recording only once both permissions are held.
                            activity.getRecordBtn().setEnabled(false);
                            activity.getStopRecordBtn().setEnabled(true);
                            activity.getCancelTv().setVisibility(View.GONE);
                            doneTv.setVisibility(View.VISIBLE);
                            activity.getListBtn().setVisibility(View.GONE);
                            tvlist.setVisibility(View.GONE);
                            activity.getDoneBtn().setEnabled(false);
                            // The timer text is set to the zero string and made visible before the
                            // countdown is created.
                            activity.getTimerTv().setText(R.string._00_00);
                            activity.getTimerTv().setVisibility(View.VISIBLE);
                            TextView recording = activity.recording;
                            // recording and tvStop are checked only after the controls above have
                            // already switched to the recording layout. If either is null, the
                            // exception leaves that layout in place.
                            if (recording != null) {
                                recording.setVisibility(View.VISIBLE);
                                activity.getTvRecord().setVisibility(View.GONE);
                                TextView tvStop = activity.tvStop;
                                if (tvStop != null) {
                                    tvStop.setVisibility(View.VISIBLE);
                                    activity.getStopRecordBtn().setVisibility(View.VISIBLE);
                                    activity.getRecordBtn().setVisibility(View.GONE);
                                    try {
                                        String string = activity.getString(R.string.app_name);
                                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.app_name)");
                                        // The file name and path come from RecordingPaths after
                                        // prepare, named from the app name; a failure here puts
                                        // the record controls back and says so, and no timer starts.
                                        RecordingPaths.INSTANCE.prepareRecordingFile(string);
                                        activity.fileName = RecordingPaths.INSTANCE.getRecordingFileName();
                                        activity.filePath = RecordingPaths.INSTANCE.getRecordingPath();
                                        activity.startRecording();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // This block undoes the switch to recording, one line for
                                        // each change above. A control added to the recording
                                        // layout also needs its reverse here, or a failed start
                                        // leaves it in the wrong state.
                                        activity.getRecordBtn().setEnabled(true);
                                        activity.getStopRecordBtn().setEnabled(false);
                                        activity.getCancelTv().setVisibility(View.VISIBLE);
                                        doneTv.setVisibility(View.GONE);
                                        activity.getListBtn().setVisibility(View.VISIBLE);
                                        tvlist.setVisibility(View.VISIBLE);
                                        activity.getDoneBtn().setEnabled(true);
                                        activity.getTimerTv().setVisibility(View.GONE);
                                        recording.setVisibility(View.GONE);
                                        activity.getTvRecord().setVisibility(View.VISIBLE);
                                        tvStop.setVisibility(View.GONE);
                                        activity.getStopRecordBtn().setVisibility(View.GONE);
                                        activity.getRecordBtn().setVisibility(View.VISIBLE);
                                        Toast.makeText(activity, R.string.recording_failed, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The timer is stored on the activity with a 1000L value, so
                                    // the stop branch can reach it later and cancel it.
                                    activity.countDownTimer = new TrackRecordTimer(activity, 1000L);
                                    activity.countDownTimer.start();
                                    // START_RECORDING is logged only after the recording and the
                                    // timer have both started, so a failed start logs nothing.
                                    Analytics.log(new AnalyticsEvent("START_RECORDING"));
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvStop");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("recording");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvlist");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("doneTv");
                    throw null;
                }
            }
            case 6: {
                TrackRecordActivity activity = this.activity;
                int i = TrackRecordActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Switches to the review panel. The timer and done button are hidden; title, edit,
                // save, volume and duration appear; and the record button stops taking clicks
                // until code 1 brings it back.
                activity.getTimerTv().setVisibility(View.GONE);
                activity.getDoneBtn().setVisibility(View.GONE);
                activity.getTitleLayout().setVisibility(View.VISIBLE);
                activity.getEditTv().setVisibility(View.VISIBLE);
                activity.getSaveTv().setVisibility(View.VISIBLE);
                activity.getVolumeLayout().setVisibility(View.VISIBLE);
                activity.getDurationLayout().setVisibility(View.VISIBLE);
                activity.getTvRecord().setVisibility(View.GONE);
                activity.getRecordBtn().setClickable(false);
                // The media-store entry of the file just recorded gives the duration text.
                Cursor query = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_data = ?", new String[]{activity.filePath}, null);
                if (query != null && query.moveToFirst()) {
                    // Each matching row overwrites durationStr and the duration text, so with
                    // several matches the last row wins.
                    do {
                        try {
                            String title = query.getString(query.getColumnIndex("title"));
                            String data = query.getString(query.getColumnIndex("_data"));
                            new File(data);
                            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                            mediaMetadataRetriever.setDataSource(data);
                            // The duration is in
                            // milliseconds; a file without it fails checkNotNull and is skipped by
                            // the catch.
                            String extractMetadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            mediaMetadataRetriever.release();
                            Intrinsics.checkNotNull(extractMetadata);
                            // A non-numeric duration string makes parseLong throw
                            // NumberFormatException, which the catch below also absorbs for that
                            // row.
                            activity.durationStr = activity.formatDuration(Long.parseLong(extractMetadata));
                            Intrinsics.checkNotNullExpressionValue(title, "title");
                            String duration = activity.durationStr;
                            Intrinsics.checkNotNull(duration);
                            Intrinsics.checkNotNullExpressionValue(data, "data");
                            Uri uri = Uri.parse(data);
                            Intrinsics.checkNotNullExpressionValue(uri, "parse(data)");
                            new Recording(title, duration, data, uri, false);
                            activity.getDurationTv().setText(activity.durationStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (query.moveToNext());
                }
                // A null cursor from the resolver is skipped. Otherwise the cursor is closed
                // whether or not any row matched.
                if (query != null) {
                    query.close();
                }
                // SAVE_RECORDING is logged even when no row was found or every row failed.
                Analytics.log(new AnalyticsEvent("SAVE_RECORDING"));
                return;
            }
            case 7: {
                TrackRecordActivity activity = this.activity;
                int i = TrackRecordActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The list button is disabled before launching, so another tap cannot start a
                // second list. The result returns with request code 17, and the
                // "intent_from_record" extra tells the list it was opened from "track_record".
                activity.getListBtn().setEnabled(false);
                Context applicationContext = activity.getApplicationContext();
                Intent intent = new Intent(applicationContext, RecordingsActivity.class);
                intent.putExtra("intent_from_record", "track_record");
                activity.startActivityForResult(intent, 17);
                return;
            }
            default: {
                TrackRecordActivity activity = this.activity;
                int i = TrackRecordActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Stopping goes ahead only when the elapsed time differs from time_mn_sec filled
                // with zero minutes and zero seconds. For example, with a "%02d:%02d" format the
                // zero form is "00:00", so a tap before the first tick does nothing.
                String formatRecordTime = activity.formatRecordTime();
                String timeFormat = activity.getString(R.string.time_mn_sec);
                Intrinsics.checkNotNullExpressionValue(timeFormat, "getString(R.string.time_mn_sec)");
                Object[] args = new Object[2];
                args[0] = 0;
                args[1] = 0;
                String format = String.format(timeFormat, Arrays.copyOf(args, args.length));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                if (!Intrinsics.areEqual(formatRecordTime, format)) {
                    activity.getDoneBtn().setVisibility(View.VISIBLE);
                    TextView doneTv = activity.doneTv;
                    if (doneTv != null) {
                        doneTv.setVisibility(View.GONE);
                        activity.getDoneBtn().setEnabled(true);
                        activity.getRecordBtn().setEnabled(true);
                        activity.getStopRecordBtn().setEnabled(false);
                        // The timer must exist. It is cancelled before the recorder is stopped
                        // below, and if it is null the exception is thrown after the done and
                        // record buttons have already changed.
                        CountDownTimer countDownTimer = activity.countDownTimer;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            activity.getListBtn().setVisibility(View.VISIBLE);
                            TextView tvlist = activity.tvlist;
                            if (tvlist != null) {
                                tvlist.setVisibility(View.VISIBLE);
                                TextView tvStop = activity.tvStop;
                                if (tvStop != null) {
                                    tvStop.setVisibility(View.GONE);
                                    activity.getTvRecord().setVisibility(View.VISIBLE);
                                    activity.getRecordBtn().setVisibility(View.VISIBLE);
                                    activity.getStopRecordBtn().setVisibility(View.GONE);
                                    TextView recording = activity.recording;
                                    if (recording != null) {
                                        recording.setVisibility(View.GONE);
                                        // Both counters are reset, seconds to -1 and minutes to 0,
                                        // before the recorder is touched. They are cleared even if
                                        // stopping fails below.
                                        activity.seconds = -1;
                                        activity.minutes = 0;
                                        TextView titleTv = activity.titleTv;
                                        if (titleTv != null) {
                                            // The title shows the fileName that code 5 took from
                                            // RecordingPaths when recording started.
                                            titleTv.setText(activity.fileName);
                                            MediaRecorder mediaRecorder = activity.recorder;
                                            // With no recorder, the UI is still reset, but no
                                            // media-store entry is written and STOP_RECORDING is
                                            // not logged.
                                            if (mediaRecorder != null) {
                                                try {
                                                    // MediaRecorder.stop throws RuntimeException when no
                                                    // valid data was captured, for example when it is
                                                    // stopped right after starting. The catch then
                                                    // releases the recorder and clears the field, and
                                                    // saving still continues.
                                                    mediaRecorder.stop();
                                                    MediaRecorder mediaRecorder2 = activity.recorder;
                                                    Intrinsics.checkNotNull(mediaRecorder2);
                                                    mediaRecorder2.release();
                                                } catch (RuntimeException e) {
                                                    mediaRecorder.release();
                                                    activity.recorder = null;
                                                }
                                                // The file is registered in the external audio media
                                                // store with its path, MIME type, title and
                                                // durationStr. Code 6 later looks for this entry by
                                                // its _data path.
                                                ContentValues contentValues = new ContentValues();
                                                contentValues.put("_data", activity.filePath);
                                                contentValues.put("mime_type", "audio/mpeg");
                                                contentValues.put("title", activity.fileName);
                                                contentValues.put("duration", activity.durationStr);
                                                activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
                                                Analytics.log(new AnalyticsEvent("STOP_RECORDING"));
                                                return;
                                            }
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("titleTv");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("recording");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("tvStop");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("tvlist");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("countDownTimer");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("doneTv");
                    throw null;
                }
                // When the elapsed time still equals the zero form, nothing changes and recording
                // carries on.
                return;
            }
        }
    }
}
