/*
 * Shows a toast on one context, with its text looked up through another context's resources.
 */
package app.listeners;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {
    public static void showToast(final Context context, final int messageId, final Context showContext, final int duration) {
        Toast.makeText(showContext, context.getString(messageId), duration).show();
    }
}
