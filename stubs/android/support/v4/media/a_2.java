// Compile-only stand-in for an R8 constructor marker, named by library fragments; nothing in the app runs it.
package android.support.v4.media;

public class a_2 {
}
