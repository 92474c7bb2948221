// Compile-only stand-in for Glide's Resource, named by library fragments; nothing in the app runs it.
package engine;

public interface Resource<T> {
}
