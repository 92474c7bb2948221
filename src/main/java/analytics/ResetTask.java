/*
 * Clears the target's H flag, then calls t(false) on it, in that order.
 */
package analytics;

public class ResetTask implements Runnable {

    public final g_2 target;

    public ResetTask(g_2 target) {

        this.target = target;
    }

    @Override
    public void run() {

        target.H.set(false);

        target.t(false);

    }
}
