/*
 * A stateless dialog click handler shared through a single instance; it dismisses the dialog
 * whatever button or position was clicked.
 */
package app.listeners;

import android.content.DialogInterface;

/**
 * Dismisses the dialog that was clicked.
 */
public final class ProfileDialogClickListener implements DialogInterface.OnClickListener {
    public static final ProfileDialogClickListener INSTANCE = new ProfileDialogClickListener();

    @Override
    public final void onClick( final DialogInterface dialog, final int position) {
        dialog.dismiss();
    }
}
