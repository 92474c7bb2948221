package files;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked file's Uri into a path on the file system.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * A file: Uri gives its own path. A content: Uri gives the path the media store holds for it;
     * without one, its bytes are copied into the cache and that copy's path is returned. Null when
     * the content can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        ContentResolver resolver = context.getContentResolver();
        // Only the DATA column is requested, and try-with-resources closes the cursor.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // A null path or a missing column falls through to the copy.
                if (column >= 0 && cursor.getString(column) != null) return cursor.getString(column);
            }
        } catch (RuntimeException e) {
            // No data column: fall back to a copy.
        }
        // getName keeps only the last component of the segment. Without a segment, the copy is
        // named "picked".
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        // A later pick with the same name overwrites the earlier copy.
        File copy = new File(context.getCacheDir(), name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            // A null stream means the content cannot be read.
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
        } catch (IOException e) {
            // Any read or write error, including a file that cannot be opened, gives null.
            return null;
        }
        return copy.getPath();
    }
}
