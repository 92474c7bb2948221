package com.alsavik;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.AbsSpinner;
import android.widget.SpinnerAdapter;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric calls a spinner's item listener on every setSelection; a device calls it only when
 * the selection differs from the last one reported for the adapter. The app's tabla panel
 * re-selects the current group from its own listener chain, so it needs the device behaviour.
 * Robolectric's shadow also leaves the spinner's own position alone, so a later layout would
 * report position 0; the real setSelection keeps it. Registered for all tests in
 * robolectric.properties.
 */
@Implements(AbsSpinner.class)
public class DeviceSpinnerShadow extends ShadowAbsSpinner {
    @RealObject private AbsSpinner spinner;
    private SpinnerAdapter reportedAdapter;
    /**
     * Starts at -1, so the first call always goes through, even for position 0.
     */
    private int reportedPosition = -1;

    @Implementation
    @Override
    protected void setSelection(int position) {
        // The same adapter instance at the same position is skipped. A new adapter is reported
        // again even at an equal position.
        if (spinner.getAdapter() == reportedAdapter && position == reportedPosition) {
            return;
        }
        reportedAdapter = spinner.getAdapter();
        reportedPosition = position;
        // The real method runs first, so the spinner already holds the new position when the
        // shadow's listener call follows.
        reflector(SpinnerReflector.class, spinner).setSelection(position);
        super.setSelection(position);
    }

    @ForType(AbsSpinner.class)
    interface SpinnerReflector {
        @Direct
        void setSelection(int position);
    }
}
