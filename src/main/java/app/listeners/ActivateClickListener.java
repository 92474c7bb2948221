/*
 * Pushes true into ForegroundState.active whenever a view using the shared INSTANCE is clicked.
 */
package app.listeners;

import android.view.View;

import app.song.ForegroundState;

public final class ActivateClickListener implements View.OnClickListener {
    public static final ActivateClickListener INSTANCE = new ActivateClickListener();

    @Override
    public final void onClick(View view) {
        ForegroundState.active.onNext(true);
    }
}
