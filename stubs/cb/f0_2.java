// Compile-only stand-in for Firestore's SQLitePersistence, named by library fragments; nothing in the app runs it.
package cb;

public class f0_2 {
    public static int k;
    public android.database.sqlite.SQLiteDatabase i;
    public l0_2 c;
}
