// Compile-only stand-in for Firebase Remote Config's ConfigContainer, named by library fragments; nothing in the app runs it.
package app.cache;

public class CachedConfig {
}
