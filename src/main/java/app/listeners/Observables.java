package app.listeners;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Subscribes the given observable with a HostStreamConsumer bound to the fragment and code.
 */
public final class Observables {
    /**
     * The caller owns the returned Disposable and must dispose it to end the subscription.
     */
    public static Disposable subscribe(final HostFragment fragment, final int code, final Observable<?> observable) {
        return observable.subscribe(new HostStreamConsumer(fragment, code));
    }
}
