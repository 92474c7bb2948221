// Compile-only stand-in for Kotlin's DefaultConstructorMarker, named by library fragments; nothing in the app runs it.
package internal;

public final class ConstructorMarker {
}
