/*
 * Pairs an Android Context with a name; a shared static HashMap keyed by string starts empty when
 * the class loads.
 */
package app.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ConfigRegistry {

    public static final Map<String, ConfigRegistry> registry;
    static {
        registry = new HashMap<String, ConfigRegistry>();
    }

    public final Context context;
    public final String name;

    public ConfigRegistry(Context context, String name) {
        this.context = context;
        this.name = name;
    }

}
