/*
 * Handles five unrelated click actions from one class: the constructor used stores the two objects
 * the action needs and sets action, and onClick casts first and second back to those types. The
 * actions are showing a tabla bol popup, resetting a nornelin switch, launching a single-photo
 * picker from profile editing, opening notes and lyrics for a track, and opening the system
 * settings page for the app from a dialog. Because the casts depend on action, first and second
 * must come from the matching constructor.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fxn.pix.Options;
import com.fxn.pix.Pix;
import com.alsavik.model.OrchestraSelection;
import com.alsavik.ui.ComposerFragment;
import com.alsavik.ui.EditProfileActivity;
import com.alsavik.ui.NotesAndLyricsActivity;
import com.alsavik.utils.GsonFactory;

import databinding.EditProfileBinding;
import kotlin.jvm.internal.Intrinsics;
import app.orchestra.OrchestraAdapter;
import playback.PlaybackManager;

public final class MultiActionClickListener implements View.OnClickListener {
    // Selects the click action; set by the constructor that was used
    public final int action;
    /**
     * First constructor argument, held untyped; its real type depends on action.
     */
    public final Object first;
    /**
     * Second constructor argument, following the same rule.
     */
    public final Object second;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ComposerFragment composer = (ComposerFragment) this.first;
                LayoutInflater inflater = (LayoutInflater) this.second;
                // The icon is disabled before the popup appears, and a runnable is posted on the
                // composer's handler to run 250 ms later. The popup is anchored to the same icon.
                composer.bolInfoImageView.setEnabled(false);
                composer.handler.postDelayed(new ComposerRunnable(composer, 1), 250L);
                (new TablaBolPopup(inflater)).show(composer.bolInfoImageView);
                return;
            }
            case 1: {
                HostFragment control = (HostFragment) this.first;
                OrchestraSelection selection = (OrchestraSelection) this.second;
                // When checked, the switch is forced on again only if no nornelin is selected; when
                // unchecked, it is set off again.
                if (control.nornelinSwitch.isChecked()) {
                    if (selection.getNornelin() == null) {
                        control.nornelinSwitch.setChecked(true);
                    }
                } else {
                    control.nornelinSwitch.setChecked(false);
                }
                return;
            }
            case 2: {
                EditProfileActivity activity = (EditProfileActivity) this.first;
                AlertDialog alertdialog = (AlertDialog) this.second;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(alertdialog, "$alertdialog");
                // Sets up the picker for one image with request code 100, not opened on the front
                // camera. The progress view is shown and the choice dialog dismissed only after
                // the picker starts.
                Options options = Options.init();
                options.setRequestCode(100);
                options.setCount(1);
                options.setFrontfacing(false);
                Pix.start(activity, options);
                EditProfileBinding binding = activity.binding;
                // The binding must be set before this click. If it is not, an
                // UninitializedPropertyAccessException is thrown and neither the progress view nor
                // the dialog is touched, although the picker has already started.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.progressView.setVisibility(View.VISIBLE);
                alertdialog.dismiss();
                return;
            }
            case 3: {
                OrchestraAdapter.OrchestraViewHolder holder = (OrchestraAdapter.OrchestraViewHolder) this.first;
                OrchestraSelection selection = (OrchestraSelection) this.second;
                holder.infoLayout.setEnabled(false);
                // The shared player's track is set before the activity opens. The same track is
                // sent as Gson JSON, together with the taal display name and the file path, as
                // intent extras.
                PlaybackManager.trackPlayer.track = selection.getTrack();
                Intent intent = new Intent(holder.infoLayout.getContext(), NotesAndLyricsActivity.class);
                intent.putExtra("track", GsonFactory.Companion.getGson().toJson(selection.getTrack()));
                intent.putExtra("taal", selection.getTabla().getTaalGroup().getDisplayName());
                intent.putExtra("FILE_PATH", selection.getTrack().filePath);
                holder.infoLayout.getContext().startActivity(intent);
                return;
            }
            // Action 4, from the Dialog and Context constructor, lands here. It dismisses the
            // dialog, then opens the system application details screen for the package named in
            // the URI.
            default: {
                Dialog popup = (Dialog) this.first;
                Context context = (Context) this.second;
                Intrinsics.checkNotNullParameter(popup, "$dialog");
                Intrinsics.checkNotNullParameter(context, "$context");
                popup.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", "com.alsavik", null));
                context.startActivity(intent);
                return;
            }
        }
    }

    public MultiActionClickListener(Dialog popup, Context context) {
        this.action = 4;
        this.first = popup;
        this.second = context;
    }

    public MultiActionClickListener(ComposerFragment composer, LayoutInflater inflater) {
        this.action = 0;
        this.first = composer;
        this.second = inflater;
    }

    public MultiActionClickListener(EditProfileActivity activity, AlertDialog alertdialog) {
        this.action = 2;
        this.first = activity;
        this.second = alertdialog;
    }

    public MultiActionClickListener(HostFragment control, OrchestraSelection selection) {
        this.action = 1;
        this.first = control;
        this.second = selection;
    }

    public MultiActionClickListener(OrchestraAdapter.OrchestraViewHolder holder, OrchestraSelection selection) {
        this.action = 3;
        this.first = holder;
        this.second = selection;
    }
}
