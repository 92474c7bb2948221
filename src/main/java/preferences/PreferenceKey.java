package preferences;

/**
 * Name and value type of one stored preference. Every key lives in the same store, whatever its
 * sync flag and group, so two keys of the same name read the same value.
 */
public final class PreferenceKey<T> {
    public final String name;
    public final Class<T> type;

    public PreferenceKey(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    /**
     * synced is not stored, so this builds the same key as the two-argument constructor.
     */
    public PreferenceKey(String name, Class<T> type, boolean synced) {
        this(name, type);
    }

    /**
     * synced and group are both dropped; only name and type identify the key.
     */
    public PreferenceKey(String name, Class<T> type, boolean synced, String group) {
        this(name, type);
    }
}
