package lists;

import android.widget.ArrayAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Positions of items in adapters, and lists from arrays.
 */
public final class ListPositions {
    /**
     * -1 when the adapter does not hold the item.
     */
    public static <T> int indexOf(ArrayAdapter<T> adapter, T item) {
        return adapter.getPosition(item);
    }

    public static <T> List<T> listOf(T[] items) {
        // Arrays.asList writes through to the array and has a fixed size, so add or remove throws
        // UnsupportedOperationException.
        return Arrays.asList(items);
    }
}
