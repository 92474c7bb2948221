/*
 * Checks that an observer built from four callbacks runs its third callback only once when a is
 * called twice.
 */
package ff;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ObserverCompletionTest {
    @Test
    public void completionRunsTheCallbackOnce() {
        int[] runs = {0};
        b_2<Object> observer = new b_2<>(value -> { }, error -> { }, () -> runs[0]++, subscription -> { });
        observer.a();
        observer.a();
        assertEquals(1, runs[0]);
    }
}
