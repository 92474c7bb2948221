// Compile-only stand-in for Firebase Remote Config's storage read call, named by library fragments; nothing in the app runs it.
package config;

public class ConfigLoader implements java.util.concurrent.Callable<app.cache.CachedConfig> {
    public ConfigLoader(app.cache.ConfigRegistry storage) {
    }

    public app.cache.CachedConfig call() {
        throw new UnsupportedOperationException();
    }
}
