package app.listeners;

import android.view.View;

import app.song.ForegroundState;

public final class ActivateClickListener implements View.OnClickListener {
    public static final ActivateClickListener INSTANCE = new ActivateClickListener();

    @Override
    public final void onClick(View view) {
        // The value read here is never used; the click only sets the foreground state to active.
        int i = TablaBolPopup.DEFAULT_TYPE;
        ForegroundState.active.onNext(true);
    }
}
