/*
 * Serves MediaStore calls in Robolectric tests from one in-memory SQLite table, whatever the URI.
 * install() registers the provider under the media authority and empties the static cursor list.
 * Every query adds its cursor to that list, so openCursors() lets a test check that the code under
 * test closed each cursor it got. Call install() before each test, since the list outlives
 * provider instances.
 */
package testing;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;

/** The device's media store in tests: the rows inserted under content://media, kept in SQLite. */
public final class MediaStoreProvider extends ContentProvider {
    /**
     * Static, so cursors from every provider instance are counted until the next install().
     */
    private static final List<Cursor> cursors = new ArrayList<>();
    private SQLiteDatabase db;

    public static void install() {
        cursors.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** How many of the cursors handed out since install() are still open. */
    public static long openCursors() {
        return cursors.stream().filter(cursor -> !cursor.isClosed()).count();
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, which is discarded with the provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, mime_type TEXT, duration)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        Cursor cursor = db.query("files", projection, selection, args, null, null, sortOrder);
        cursors.add(cursor);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns -1 on failure, so a failed insert yields a URI ending in /-1.
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("files", values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("files", selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
