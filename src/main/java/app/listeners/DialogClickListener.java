/*
 * Handles button clicks for three different dialogs; the constructor that was used sets the mode
 * and decides how the untyped target and extra fields are cast back. Mode 0 is the overlay
 * permission dialog's negative button: it schedules the dialog's dismissal and logs the refusal
 * along with the checkbox state. Modes 1 and 2 delete a song through the song API and pass the
 * result to a SongDeleteCallback. That callback is built from a ProfileActivity in mode 1 and from
 * the fragment's context in mode 2.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.CheckBox;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import app.api.ServiceFactory;
import app.api.SongApi;
import app.song.SongDeleteCallback;
import com.alsavik.model.MakeSongPublicResponse;
import com.alsavik.model.SongResponseModel;
import com.alsavik.ui.ProfileActivity;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;

import java.util.Objects;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Only the constructors set this, to 0, 1 or 2, so the casts in onClick match the types stored
     * by that constructor.
     */
    public final int mode;
    public final Object target;
    public final Object extra;
    public DialogClickListener(final OverlayPermissionDialog target, final CheckBox extra) {
        this.mode = 0;
        this.target = target;
        this.extra = extra;
    }

    public DialogClickListener(final com.alsavik.ui.ProfileActivity target, final com.alsavik.model.SongResponseModel extra) {
        this.mode = 1;
        this.target = target;
        this.extra = extra;
    }

    public DialogClickListener(final SongListFragment target, final com.alsavik.model.SongResponseModel extra) {
        this.mode = 2;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.mode) {
            case 0:
                OverlayPermissionDialog owner = (OverlayPermissionDialog) this.target;
                CheckBox checkbox = (CheckBox) this.extra;
                // The dismissal is posted to the current thread's looper to run one second later,
                // instead of closing the dialog now.
                Objects.requireNonNull(owner);
                (new Handler()).postDelayed(new DialogDismissRunnable(owner, 0), 1000L);
                AnalyticsEvent closedEvent = new AnalyticsEvent("PERMISSION_DIALOG_CLOSED");
                closedEvent.putString("permission", "CAN_DRAW_OVERLAYS");
                closedEvent.putString("action", "NO");
                // Records whether the never-show-again box was ticked when the negative button was
                // pressed.
                closedEvent.put("neverShowOverlayPermissionDialogAgain", checkbox.isChecked());
                Analytics.log(closedEvent);
                break;
            case 1:
                ProfileActivity owner2 = (ProfileActivity) this.target;
                SongResponseModel song = (SongResponseModel) this.extra;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                Intrinsics.checkNotNullParameter(song, "$song");
                // The factory may return null, and the call is then null as well; in that case no
                // request is sent, no callback runs and the user is not told.
                SongApi songApi = ServiceFactory.INSTANCE.create(true, false);
                Call<MakeSongPublicResponse> call;
                if (songApi != null)
                    call = songApi.deleteSong(song.getSongId());
                else
                    call = null;

                if (call != null) {
                    SongDeleteCallback callback = new SongDeleteCallback(owner2, song);
                    call.enqueue(callback);
                }
            break;
            // Mode 2 works like mode 1 but gives the callback a Context instead of the activity.
            default:
                SongListFragment presenter = (SongListFragment) this.target;
                SongResponseModel song2 = (SongResponseModel) this.extra;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                Intrinsics.checkNotNullParameter(song2, "$song");
                // requireContext is read before the request, so a fragment that is no longer
                // attached fails here rather than inside the callback.
                Context context = presenter.requireContext();
                SongApi songApi2 = ServiceFactory.INSTANCE.create(true, false);
                Call<MakeSongPublicResponse> call2;
                if (songApi2 != null)
                    call2 = songApi2.deleteSong(song2.getSongId());
                else
                    call2 = null;

                if (call2 != null) {
                    SongDeleteCallback callback = new SongDeleteCallback(context, song2);
                    call2.enqueue(callback);
                }
        }
    }
}
