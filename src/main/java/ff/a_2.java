/*
 * AtomicInteger-based abstract base whose offer always throws UnsupportedOperationException.
 */
package ff;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class a_2<T> extends AtomicInteger implements jf.a_2<T> {
    public a_2() {
    }

    @Override
    public final boolean offer(T e) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
