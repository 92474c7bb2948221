/*
 * Handles clicks on the notes-and-lyrics entry screen, and the kind chosen at construction decides
 * the action. Kind 0 saves the entered notes into the activity's section track and returns the
 * track to the caller as JSON. Kind 1 closes the screen, and kinds 2 and above run the activity's
 * presenter.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import com.google.gson.Gson;
import com.alsavik.tabla.model.Taal;
import com.alsavik.ui.NotesAndLyricsEntryActivity;
import com.alsavik.utils.GsonFactory;
import tracks.SectionTrack;

public final class NotesAndLyricsClickListener implements View.OnClickListener {
    public final int kind;
    public final NotesAndLyricsEntryActivity activity;

    public NotesAndLyricsClickListener(NotesAndLyricsEntryActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: NotesAndLyricsEntryActivity activity = this.activity;
                Analytics.log(new AnalyticsEvent("ADDED_NOTES_AND_LYRICS"));
                Taal taal = activity.taal;
                // collectCycles runs first, so the cycles and cycleCount copied into the track
                // below are whatever it leaves on the activity.
                activity.collectCycles(taal);
                SectionTrack track2 = activity.audioTrack;
                track2.setNotes(activity.cycles);
                SectionTrack track3 = activity.audioTrack;
                track3.cycleCount = activity.cycleCount;
                Gson gson = GsonFactory.Companion.getGson();
                SectionTrack track4 = activity.audioTrack;
                // The whole track, with the notes and cycle count just set, is serialised with the
                // shared Gson instance.
                String json = gson.toJson(track4);
                Intent intent = new Intent();
                intent.putExtra("track", json);
                // The caller reads the track back from
                // the "track" extra as JSON.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            case 1: Activity activity2 = this.activity;
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                activity2.finish();
                break;
            case 2: NotesAndLyricsEntryActivity activity3 = this.activity;
                ProgressTaskPresenter presenter = activity3.presenter;
                // Kind 2 and the default differ only in the second argument passed to execute.
                presenter.execute(true, true);
                break;
            default: NotesAndLyricsEntryActivity activity4 = this.activity;
                ProgressTaskPresenter presenter2 = activity4.presenter;
                presenter2.execute(true, false);
                break;
        }
    }
}
