// Compile-only stand-in for firebase-auth's string-list holder, named by library fragments; nothing in the app runs it.
package common;

public class StringList {
    public final java.util.List<String> items = new java.util.ArrayList<>();

    public StringList(Object unused) {
    }
}
