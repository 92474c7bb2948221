package app.listeners;

/**
 * Upload task listener that ignores the snapshot it receives.
 */
public final class NoOpTaskListener implements com.google.firebase.storage.OnProgressListener {
    /**
     * Stateless, so one shared instance serves every upload.
     */
    public static final NoOpTaskListener INSTANCE = new NoOpTaskListener();

    @Override
    public final void onProgress(final Object it) {
        // Nothing to do.
    }
}
