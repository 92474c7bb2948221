package app.listeners;

/**
 * Upload task listener that ignores the snapshot it receives.
 */
public final class NoOpTaskListener implements tb.g_2 {
    /**
     * Stateless, so one shared instance serves every upload.
     */
    public static final NoOpTaskListener INSTANCE = new NoOpTaskListener();

    @Override
    public final void a(final Object it) {
        // Nothing to do.
    }
}
