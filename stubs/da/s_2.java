// Compile-only stand-in for Firebase's OptionalProvider, named by library fragments; nothing in the app runs it.
package da;

public class s_2 {
    public static jb.a_2.a_3<Object> c;
}
