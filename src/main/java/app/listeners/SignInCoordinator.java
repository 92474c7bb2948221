package app.listeners;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Gives an observable a chosen subscribe scheduler and main-thread delivery.
 */
public final class SignInCoordinator {
    /**
     * Applies observeOn with the main thread first, then subscribeOn with the given scheduler; the
     * two calls run in that order.
     */
    public static <T> Observable<T> subscribeOn(final Observable<T> host, final Scheduler scheduler) {
        // subscribeOn picks the thread the source starts on; observeOn puts every emission on the
        // main thread.
        Observable<T> obs = host.observeOn(AndroidSchedulers.mainThread());
        obs = obs.subscribeOn(scheduler);
        return obs;
    }
}
