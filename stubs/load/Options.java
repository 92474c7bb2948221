// Compile-only stand-in for Glide's Options, named by library fragments; nothing in the app runs it.
package load;

public class Options {
}
