// Compile-only stand-in for Firestore's query binding cursor factory, named by library fragments; nothing in the app runs it.
package cb;

public class g0_2 implements android.database.sqlite.SQLiteDatabase.CursorFactory {
    public g0_2(Object[] args) {
    }

    public android.database.Cursor newCursor(android.database.sqlite.SQLiteDatabase db, android.database.sqlite.SQLiteCursorDriver driver, String editTable, android.database.sqlite.SQLiteQuery query) {
        throw new UnsupportedOperationException();
    }
}
