// Compile-only stand-in for Crashlytics' report persistence transform holder, named by library fragments; nothing in the app runs it.
package oa;

public class a_2 {
    public static la.a_2 b;
}
