package analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named analytics event with its parameters in the order they were put.
 */
public class AnalyticsEvent {
    public final String name;
    /**
     * LinkedHashMap keeps first-put order; putting a key again replaces its value but not its
     * position.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public void putString(String key, String value) {
        params.put(key, value);
    }

    @Override
    public String toString() {
        return name + " " + params;
    }
}
