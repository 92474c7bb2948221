// Compile-only stand-in for a Play Core asset-pack component, named by library fragments; nothing in the app runs it.
package packs;

public class PackStateRegistry {
}
