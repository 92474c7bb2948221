// Compile-only stand-in for the RecentlyNonNull annotation of Play services' API surface, named by library fragments; nothing in the app runs it.
package androidx.annotation;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
