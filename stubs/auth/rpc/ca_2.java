// Compile-only stand-in for Firestore's MutationBatchResult, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class ca_2 {
    public Object s;
    public Object t;
    public Object u_3;
    public Object v;
    public Object w;
}
