/*
 * Holds one g_2 client per instance id, creating each the first time it is asked for.
 */
package analytics;

import java.util.HashMap;
import java.util.Map;

public class InstanceRegistry {
    public static final Map<String, g_2> instances
            = new HashMap<String, g_2>();

    public static g_2 getInstance() {
        // The class lock guards the plain HashMap; the id comes from t_2.d(null), so repeated
        // calls return the same client object.
        synchronized (InstanceRegistry.class) {
            String instanceId = t_2.d(null);
            g_2 client = InstanceRegistry.instances.get(instanceId);
            if (client == null) {
                client = new g_2(instanceId);
                InstanceRegistry.instances.put(instanceId, client);
            }
            return client;
        }
    }
}
