package app.listeners;

/**
 * Subscribes the given observable with a SongCallback bound to the fragment and code.
 */
public final class RequestHelper {
    public static af.b_2 subscribe(final ControlFragment fragment, final int code, final ze.b_2 observable) {
        return observable.f(new SongCallback(fragment, code));
    }
}
