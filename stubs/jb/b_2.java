// Compile-only stand-in for Firebase's Provider, named by library fragments; nothing in the app runs it.
package jb;

public interface b_2 {
}
