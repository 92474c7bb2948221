/*
 * Exercises the recordings list with two recordings in the media store: ordering, per-row play and
 * pause, edit, delete, and picking one as the result. Rows are reached by RecyclerView child
 * index, so after the delete, index 0 holds the second recording. The click helper idles the main
 * looper after each tap, so posted adapter updates are visible before the next assertion.
 */
package com.alsavik.ui.audioRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavik.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTestSupport;
import testing.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class RecordingsActivityTest {
    @Before
    public void setUp() {
        MediaStoreProvider.install();
    }

    @Test
    public void listsPlaysEditsDeletesAndPicksRecordings() throws Exception {
        // second.m4a is made after first.m4a, so it is the newer one and heads the list; its 2000
        // ms shows as 00:02.
        File first = AppTestSupport.makeRecording("first.m4a", 1000);
        File second = AppTestSupport.makeRecording("second.m4a", 2000);
        RecordingsActivity list = Robolectric.buildActivity(RecordingsActivity.class,
                new Intent().putExtra("intent_from_record", "track_composer")).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows.getChildCount());
        assertEquals("second.m4a", text(rows, 0, R.id.title)); // newest first
        assertEquals("00:02", text(rows, 0, R.id.duration));
        assertEquals("first.m4a", text(rows, 1, R.id.title));

        click(rows, 0, R.id.play_pause_btn);
        assertTrue(list.mediaPlayer.isPlaying());
        ImageView icon = rows.getChildAt(0).findViewById(R.id.play_pause_btn);
        assertEquals(R.drawable.pause_button, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(rows, 0, R.id.play_pause_btn);
        assertFalse(list.mediaPlayer.isPlaying());
        // The icon is looked up in the row again rather than reusing the earlier reference, so the
        // check holds even if the row was rebound.
        icon = rows.getChildAt(0).findViewById(R.id.play_pause_btn);
        assertEquals(R.drawable.play_button, shadowOf(icon.getDrawable()).getCreatedFromResId());

        click(rows, 0, R.id.edit);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(AudioEditorActivity.class.getName(), edit.getComponent().getClassName());
        // Edit opens the editor on the row's file path.
        assertEquals(second.getPath(), edit.getStringExtra("FILE_PATH"));

        // Deleting removes the file from disk and its row from the list.
        click(rows, 1, R.id.delete);
        assertFalse(first.exists());
        assertEquals(1, rows.getChildCount());

        // With first gone, row 0 is second; tapping more finishes the list with second's path as
        // the result Uri.
        click(rows, 0, R.id.more);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(Uri.parse(second.getPath()), shadowOf(list).getResultIntent().getParcelableExtra("uri"));
    }

    /**
     * Taps a view inside a row, then idles the main looper so the work the click posted has run.
     */
    private static void click(RecyclerView rows, int row, int id) {
        rows.getChildAt(row).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(RecyclerView rows, int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }
}
