// Compile-only stand-in for Firestore's GrpcCallProvider, named by library fragments; nothing in the app runs it.
package gb;

public class r_2 {
    public Object c;
}
