/*
 * A stateless click handler shared through one instance; it dismisses whatever dialog sent the
 * click, whichever button or item was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

/**
 * Dismisses the dialog that was clicked.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int position) {
        dialog.dismiss();
    }
}
