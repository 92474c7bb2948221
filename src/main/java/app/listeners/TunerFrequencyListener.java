/*
 * Calls TunerActivity.refreshFrequency each time the RxJava stream emits; the emitted value and
 * the constructor's code are not used.
 */
package app.listeners;

import com.alsavik.ui.TunerActivity;

import io.reactivex.functions.Consumer;

public final class TunerFrequencyListener implements Consumer<Object> {
    public TunerFrequencyListener(final TunerActivity activity, final int code) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        TunerActivity activity = this.activity;
        activity.refreshFrequency();
    }
    public final TunerActivity activity;
}
