package app.listeners;

import com.alsavik.ui.ComposerFragment;

/**
 * Composer runnable. Switches on {@link #kind}: 0 releases the tabla and
 * nornelin panels and refreshes the play/pause buttons; other kinds re-enable
 * the bol info view.
 */
public final class ComposerRunnable implements Runnable {
    public final int kind;
    public final ComposerFragment composer;


    public final void run() {
        switch (kind) {
            case 0: {
                // Subscriptions are disposed before the panels are dropped, so no callback reaches
                // a released panel.
                if (composer.tablaPanel != null) {
                    composer.tablaPanel.disposeSubscriptions();
                    composer.tablaPanel = null;
                }
                if (composer.nornelinPanel != null) {
                    composer.nornelinPanel.cancelSubscription();
                    composer.nornelinPanel = null;
                }
                // The buttons are refreshed last so they reflect the panels being gone.
                composer.updatePlayPauseButtons();
                break;
            }

            default: {
                // Any kind other than 0 takes this branch.
                composer.bolInfoImageView.setEnabled(true);
                break;
            }

        }
    }

    public ComposerRunnable(final ComposerFragment composerFragment, final int kind) {
        super();
        this.kind = kind;
        this.composer = composerFragment;
    }
}
