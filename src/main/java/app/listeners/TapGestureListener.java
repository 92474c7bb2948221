/*
 * Lets a gesture detector open the tab activity through the OverlayController on each single tap;
 * returning true marks the tap as consumed.
 */
package app.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

// Forwards single taps to the owner.
public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final OverlayController owner;

    public TapGestureListener(OverlayController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        owner.openTabActivity();
        return true;
    }
}
