package app.tasks;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import com.alsavik.R;
import com.alsavik.ui.audioRecorder.AudioEditorActivity;

/**
 * Ends the editor after a save: lists the saved file with the other recordings and returns its path
 * ("uri") and length ("duration", mm:ss) to the caller.
 */
public final class RecordingSavedTask implements Runnable {
    private final AudioEditorActivity activity;
    private final CharSequence title;
    private final String outputPath;
    private final int durationSeconds;

    public RecordingSavedTask(AudioEditorActivity activity, CharSequence title, String outputPath, int durationSeconds) {
        this.activity = activity;
        this.title = title;
        this.outputPath = outputPath;
        this.durationSeconds = durationSeconds;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, outputPath);
        values.put(MediaStore.Audio.Media.TITLE, title.toString());
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp4");
        values.put(MediaStore.Audio.Media.DURATION, durationSeconds * 1000L);
        activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

        Intent data = new Intent();
        data.putExtra("uri", outputPath);
        data.putExtra("duration", activity.getString(R.string.formate_value_hour, durationSeconds / 60, durationSeconds % 60));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
