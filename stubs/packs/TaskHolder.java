// Compile-only stand-in for a Play Core extractor step, named by library fragments; nothing in the app runs it.
package packs;

public class TaskHolder {
}
