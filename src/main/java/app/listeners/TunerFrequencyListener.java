package app.listeners;

import com.alsavik.ui.TunerActivity;

/**
 * Any emitted frequency just triggers a refresh; the value itself and the code argument are
 * ignored.
 */
public final class TunerFrequencyListener implements cf.b_2 {
    public TunerFrequencyListener(final TunerActivity activity, final int code) {
        this.activity = activity;
    }

    @Override
    public void b(Object o) {
        TunerActivity activity = this.activity;
        Float it = (Float) o;
        activity.refreshFrequency();
    }
    public final TunerActivity activity;
}
