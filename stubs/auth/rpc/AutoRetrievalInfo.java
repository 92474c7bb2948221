// Compile-only stand-in for firebase-auth's auto-retrieval info, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class AutoRetrievalInfo {
    public org.json.JSONObject asJson() {
        throw new UnsupportedOperationException();
    }
}
