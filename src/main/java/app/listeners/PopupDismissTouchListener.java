/*
 * Dismisses the given TablaBolPopup when a touch lands outside it, and consumes only that event.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class PopupDismissTouchListener implements View.OnTouchListener {
    public final TablaBolPopup popup;

    public PopupDismissTouchListener(TablaBolPopup popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        TablaBolPopup popup = this.popup;
        // Returning false lets every other touch action pass on to normal handling.
        if (event.getAction() != MotionEvent.ACTION_OUTSIDE) {
            return false;
        }
        popup.dismiss();
        return true;
    }
}
