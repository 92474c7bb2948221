// Compile-only stand-in for Firestore's FirestoreClient, named by library fragments; nothing in the app runs it.
package bb;

public class n_2 {
    public void a(android.content.Context context, ab.d_2 user, com.google.firebase.firestore.d_2 settings) {
        throw new UnsupportedOperationException();
    }
}
