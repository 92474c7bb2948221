package app.listeners;

/**
 * An action to run again once the user's access token has been refreshed or re-obtained.
 */
public interface ReloginAction {
    /**
     * Takes no arguments; the implementer keeps whatever the retry needs.
     */
    void relogin();
}
