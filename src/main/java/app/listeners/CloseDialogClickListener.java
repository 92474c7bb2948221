/*
 * Dismisses the dialog whose button was clicked, whatever the button; one shared stateless
 * instance serves every dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class CloseDialogClickListener implements DialogInterface.OnClickListener {
    public static final CloseDialogClickListener INSTANCE = new CloseDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The which index is ignored, so positive, negative and neutral buttons all just close the
        // dialog.
        dialog.dismiss();
    }
}
