/*
 * Closes the given OverlayPermissionDialog when run, so its dismissal can be posted to a Handler
 * with a delay; run does the same thing for every mode.
 */
package app.listeners;

public final class DialogDismissRunnable implements Runnable {
    public final int mode;
    public final OverlayPermissionDialog owner;
    public DialogDismissRunnable(final OverlayPermissionDialog owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.dismissDialog();
    }
}
