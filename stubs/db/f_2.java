// Compile-only stand-in for Firestore's DocumentKey, named by library fragments; nothing in the app runs it.
package db;

public class f_2 {
}
