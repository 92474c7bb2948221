package app.listeners;

public final class ObservableHelper {
    /**
     * Applies d with ye.b_2.a() first, then i with the given scheduler; the two calls run in that
     * order.
     */
    public static ze.b_2 subscribeOn(final mf.a_2 host, final ze.e_2 scheduler) {
        ze.b_2 obs = host.d(ye.b_2.a());
        obs = obs.i(scheduler);
        return obs;
    }
}
