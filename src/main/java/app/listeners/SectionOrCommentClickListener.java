/*
 * Handles three click actions, each set up by its own constructor that stores three objects and
 * the action number: showing a tabla bol popup from a panel, removing the chosen track from a
 * composer's selection, and opening the menu for a comment. onClick casts first, second and third
 * back to the types for that action, so they must come from the matching constructor.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavik.model.Comment;
import com.alsavik.model.OrchestraSelection;
import com.alsavik.ui.ComposerFragment;

import java.util.Objects;

import app.adapters.CommentClickListener;
import kotlin.jvm.internal.Intrinsics;
import app.orchestra.CommentAdapter;
import playback.PlaybackManager;
import player.TrackPlayer;
import app.tasks.TaskRunnable;

public final class SectionOrCommentClickListener implements View.OnClickListener {
    // Selects the click action; set by the constructor that was used
    public final int action;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                ComposerFragment composer = (ComposerFragment) this.first;
                LinearLayout panel = (LinearLayout) this.second;
                LayoutInflater inflater = (LayoutInflater) this.third;
                Objects.requireNonNull(composer);
                // The panel is disabled, and a TaskRunnable for it is posted on the composer's
                // handler to run 250 ms later. The popup is shown right away, anchored to the
                // panel. The requireNonNull above makes a null composer fail before the panel
                // changes.
                panel.setEnabled(false);
                composer.handler.postDelayed(new TaskRunnable(panel), 250L);
                (new TablaBolPopup(inflater)).show(panel);
                return;
            }
            case 1: {
                ComposerFragment composer = (ComposerFragment) this.first;
                OrchestraSelection selection = (OrchestraSelection) this.second;
                TextView addTrackButton = (TextView) this.third;
                // Removing a track hides the track layout, stops the shared player, and clears the
                // track in both the player and the selection. Only then is the button refreshed,
                // so it reads the cleared selection.
                composer.trackLayout.setVisibility(View.GONE);
                TrackPlayer trackPlayer = PlaybackManager.trackPlayer;
                trackPlayer.stop();
                trackPlayer.track = null;
                selection.setTrack(null);
                composer.updateAddTrackButton(addTrackButton, selection);
                return;
            }
            default: {
                CommentClickListener commentClickListener = (CommentClickListener) this.first;
                Comment comment = (Comment) this.second;
                CommentAdapter.CommentViewHolder viewholder = (CommentAdapter.CommentViewHolder) this.third;
                Intrinsics.checkNotNullParameter(commentClickListener, "$commentClickListener");
                Intrinsics.checkNotNullParameter(comment, "$comment");
                Intrinsics.checkNotNullParameter(viewholder, "this$0");
                // The comment and the holder's time text view are passed to showCommentMenu.
                commentClickListener.showCommentMenu(comment, viewholder.timeText);
                return;
            }
        }
    }

    public SectionOrCommentClickListener(ComposerFragment composer, LinearLayout panel, LayoutInflater inflater) {
        this.action = 0;
        this.first = composer;
        this.second = panel;
        this.third = inflater;
    }

    public SectionOrCommentClickListener(ComposerFragment composer, OrchestraSelection selection, TextView addTrackButton) {
        this.action = 1;
        this.first = composer;
        this.second = selection;
        this.third = addTrackButton;
    }

    public SectionOrCommentClickListener(CommentClickListener commentClickListener, Comment comment, CommentAdapter.CommentViewHolder viewholder) {
        this.action = 2;
        this.first = commentClickListener;
        this.second = comment;
        this.third = viewholder;
    }
}
