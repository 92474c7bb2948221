package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The scheduler the app subscribes its event streams on.
 */
public final class AppSchedulers {
    /**
     * Schedulers.io() adds threads as needed, which suits blocking work.
     */
    public static final Scheduler background = Schedulers.io();
}
