/*
 * Click handler for the audio editor's buttons, where kind chooses the action: close the screen,
 * play from the start marker, set the start or end marker from the playback position, reset, crop,
 * or save the selection. Marker positions are stored on the activity in waveform pixels. Crop and
 * save convert them to seconds and then to frames through the WaveformView, then hand the frames
 * to a background thread (AudioSaveThread or AudioTrimThread). Each view field is null-checked,
 * and a still-unset field raises UninitializedPropertyAccessException through Intrinsics.
 */
package app.recordings;

import android.app.ProgressDialog;
import android.net.Uri;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alsavik.R;
import com.alsavik.ui.audioRecorder.AudioEditorActivity;
import com.alsavik.utils.audioEditUtil.WaveformView;
import audio.EditorSession;
import kotlin.jvm.internal.Intrinsics;

public final class EditorClickListener implements View.OnClickListener {
    /**
     * Activity whose views, marker positions and player every branch reads or changes.
     */
    public final AudioEditorActivity editor;

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 5 map to fixed actions, and any other value takes the save branch.
        switch (kind) {
            case 0:
                AudioEditorActivity activity = this.editor;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Case 0 gives the cancel label the selected background and then closes the
                // activity; if tvCancel is still null, the exception is thrown before finish is
                // reached.
                TextView textView = activity.tvCancel;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvCancel");
                    throw null;
                }
                textView.setBackgroundResource(R.drawable.edit_selected_save);
                activity.finish();
                break;
            case 1:
                activity = this.editor;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Case 1 starts playback from the start marker, passing its pixel position
                // unchanged, and adds a key-press haptic tap.
                activity.onPlay(activity.startPos);
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                break;
            case 2:
                activity = this.editor;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Cases 2 and 3 act only while playing with a player present; otherwise the click
                // changes nothing. The player's position in milliseconds is converted to waveform
                // pixels, the unit that all marker fields use.
                if (activity.isPlaying) {
                    EditorSession mediaPlayer = activity.player;
                    if (mediaPlayer != null) {
                        WaveformView waveformView = activity.waveformView;
                        if (waveformView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("waveformView");
                            throw null;
                        }
                        activity.startPos = waveformView.millisToPixels(mediaPlayer.getCurrentPosition());
                        activity.updateDisplay();
                    }
                }
                break;
            case 3:
                activity = this.editor;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (activity.isPlaying) {
                    EditorSession mediaPlayer = activity.player;
                    if (mediaPlayer != null) {
                        WaveformView waveformView = activity.waveformView;
                        if (waveformView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("waveformView");
                            throw null;
                        }
                        // Unlike case 2, moving the end marker also calls onEndPositionChanged
                        // after the redraw.
                        activity.endPos = waveformView.millisToPixels(mediaPlayer.getCurrentPosition());
                        activity.updateDisplay();
                        activity.onEndPositionChanged();
                    }
                }
                break;
            case 4:
                activity = this.editor;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.resetEdit();
                break;
            case 5:
                activity = this.editor;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Cropping needs two distinct markers. Equal positions mean an empty selection, so
                // the user gets the crop_empty toast and the edit is reset instead.
                if (activity.startPos != activity.endPos) {
                    Uri parse = Uri.parse(activity.audioPath);
                    String lastPathSegment = parse.getLastPathSegment();
                    // If the URI has no path segment, the crop is skipped without any message and
                    // the buttons stay as they were.
                    if (lastPathSegment != null) {
                        // replace removes every occurrence of .m4a, not only a trailing one; a
                        // path ending in /rec/take1.m4a gives take1.
                        String baseName = lastPathSegment.replace(".m4a", "");
                        ImageView imageView = activity.ivCrop;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ivCrop");
                            throw null;
                        }
                        // Crop is disabled and reset enabled before the thread starts, so the crop
                        // button cannot launch a second crop.
                        imageView.setEnabled(false);
                        ImageView imageView2 = activity.ivReset;
                        if (imageView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ivReset");
                            throw null;
                        }
                        imageView2.setEnabled(true);
                        WaveformView waveformView = activity.waveformView;
                        if (waveformView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("waveformView");
                            throw null;
                        }
                        // Markers go from pixels to seconds to frames through the same
                        // WaveformView, so the frame range given to the thread comes from the
                        // on-screen selection.
                        double startSeconds = waveformView.pixelsToSeconds(activity.startPos);
                        WaveformView waveformView2 = activity.waveformView;
                        if (waveformView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("waveformView");
                            throw null;
                        }
                        double endSeconds = waveformView2.pixelsToSeconds(activity.endPos);
                        WaveformView waveformView3 = activity.waveformView;
                        if (waveformView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("waveformView");
                            throw null;
                        }
                        int startFrame = waveformView3.secondsToFrames(startSeconds);
                        WaveformView waveformView4 = activity.waveformView;
                        if (waveformView4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("waveformView");
                            throw null;
                        }
                        int endFrame = waveformView4.secondsToFrames(endSeconds);
                        AudioSaveThread audioSaveThread = new AudioSaveThread(activity, baseName, startFrame, endFrame);
                        // The crop runs on AudioSaveThread, and this handler returns without
                        // waiting for it.
                        audioSaveThread.start();
                    }
                } else {
                    Toast.makeText(activity, R.string.crop_empty, Toast.LENGTH_SHORT).show();
                    activity.resetEdit();
                }
                break;
            default:
                activity = this.editor;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                TextView textView2 = activity.tvSave;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvSave");
                    throw null;
                }
                // Save highlights tvSave first, so the highlight stays even when the path gives no
                // file name and nothing else happens.
                textView2.setBackgroundResource(R.drawable.edit_selected_save);
                Uri parse2 = Uri.parse(activity.audioPath);
                String lastPathSegment2 = parse2.getLastPathSegment();
                if (lastPathSegment2 != null) {
                    String baseName = lastPathSegment2.replace(".m4a", "");
                    WaveformView waveformView5 = activity.waveformView;
                    if (waveformView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("waveformView");
                        throw null;
                    }
                    // Uses the same pixels-to-seconds-to-frames chain as crop; unlike crop, equal
                    // markers are not rejected here and give a duration of 0.
                    double startSeconds = waveformView5.pixelsToSeconds(activity.startPos);
                    WaveformView waveformView6 = activity.waveformView;
                    if (waveformView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("waveformView");
                        throw null;
                    }
                    double endSeconds = waveformView6.pixelsToSeconds(activity.endPos);
                    WaveformView waveformView7 = activity.waveformView;
                    if (waveformView7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("waveformView");
                        throw null;
                    }
                    int startFrame = waveformView7.secondsToFrames(startSeconds);
                    WaveformView waveformView8 = activity.waveformView;
                    if (waveformView8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("waveformView");
                        throw null;
                    }
                    int endFrame = waveformView8.secondsToFrames(endSeconds);
                    // Length in whole seconds, rounded by adding 0.5 before truncating: a
                    // selection from 2.0 to 5.4 s gives 3.4 + 0.5 = 3.9, stored as 3, while 2.0 to
                    // 5.6 s gives 4.
                    int durationSeconds = (int) ((endSeconds - startSeconds) + 0.5d);
                    // A new spinner dialog replaces any earlier one in activity.progressDialog. It
                    // is indeterminate and not cancelable, so the user cannot dismiss it, and this
                    // method never dismisses it.
                    activity.progressDialog = new ProgressDialog(activity);
                    activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    ProgressDialog progressDialog2 = activity.progressDialog;
                    if (progressDialog2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                        throw null;
                    }
                    progressDialog2.setTitle(R.string.progress_dialog_saving);
                    ProgressDialog progressDialog3 = activity.progressDialog;
                    if (progressDialog3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                        throw null;
                    }
                    progressDialog3.setIndeterminate(true);
                    ProgressDialog progressDialog4 = activity.progressDialog;
                    if (progressDialog4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                        throw null;
                    }
                    progressDialog4.setCancelable(false);
                    ProgressDialog progressDialog5 = activity.progressDialog;
                    if (progressDialog5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                        throw null;
                    }
                    progressDialog5.show();
                    // The trim thread is kept on the activity and started only after the dialog is
                    // showing; it receives the frame bounds, the base name and the rounded
                    // duration.
                    activity.trimThread = new AudioTrimThread(activity, startFrame, endFrame, baseName, durationSeconds);
                    activity.trimThread.start();
                }
                break;
        }
    }
    // Selects which button action onClick() performs
    public final int kind;
    /**
     * Every kind falls through to the same assignment, so kind matters only in onClick; negative
     * or larger values act as save.
     */
    public EditorClickListener(AudioEditorActivity editor, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            default:

                this.editor = editor;
                break;
        }
    }
}
