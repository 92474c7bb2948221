/*
 * Handles the two rows of the profile photo options dialog, with the kind given at construction
 * choosing the row. Each path first marks the clicked row's icon with the round drawable, then
 * acts and closes the dialog this listener holds.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.alsavik.R;
import com.alsavik.ui.EditProfileActivity;

import databinding.EditProfileBinding;
import databinding.DialogPhotoOptionsBinding;

/**
 * Click listener for the profile photo options dialog. Kind 0 opens an image
 * picker; other kinds hand over to the activity. Both close the dialog.
 */
public final class PhotoChooserListener implements View.OnClickListener {
    public final int kind;
    public final DialogPhotoOptionsBinding alertBinding;
    public final EditProfileActivity activity;
    public final AlertDialog alertDialog;

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                ((ImageView) this.alertBinding.galleryOptionIcon).setImageResource(R.drawable.round);
                final Intent chooseFile = new Intent();
                chooseFile.setType("image/*");
                chooseFile.setAction("android.intent.action.GET_CONTENT");
                // Request code 1 is the code the activity's result handling sees for the chosen
                // image; the chooser lets the user pick among apps that can return an image.
                this.activity.startActivityForResult(Intent.createChooser(chooseFile, "Select Picture"), 1);
                final EditProfileBinding binding = this.activity.binding;
                // Visibility 0 is View.VISIBLE, so the picker progress shows while the chooser is
                // open; nothing in this listener hides it again.
                binding.pickerProgress.setVisibility(0);
                this.alertDialog.dismiss();
                break;
            }

            default: {
                ((ImageView) this.alertBinding.secondOptionIcon).setImageResource(R.drawable.round);
                // Removing the photo is left entirely to the activity; this listener only marks
                // the icon and closes the dialog.
                this.activity.removeProfilePhoto();
                this.alertDialog.dismiss();
                break;
            }
        }
    }

    public PhotoChooserListener( final DialogPhotoOptionsBinding alertBinding,  final EditProfileActivity activity,  final AlertDialog alertDialog, final int kind){
        super();
        this.kind = kind;
        this.alertBinding = alertBinding;
        this.activity = activity;
        this.alertDialog = alertDialog;
    }
}
