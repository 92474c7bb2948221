// Stand-in for Firebase Storage's StorageReference: a path in the FirebaseStorage stand-in.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Maps each path to a file under the app's cache and finishes every call before returning: putFile
 * copies synchronously, unlike Firebase Storage, which uploads in the background, and
 * getDownloadUrl yields a file: URI rather than an https URL.
 */
public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    /** Copies the file (a `file:` or `content:` URI) into storage under this path. */
    public UploadTask putFile(Uri uri) {
        try {
            copy(uri, FirebaseStorage.fileFor(path));
            return new UploadTask(new UploadTask.TaskSnapshot(this), null);
        } catch (IOException e) {
            return new UploadTask(null, e);
        }
    }

    public Task<Uri> getDownloadUrl() {
        File file = FirebaseStorage.fileFor(path);
        if (!file.isFile()) return Tasks.forException(new FileNotFoundException("No object at " + path));
        return Tasks.forResult(Uri.fromFile(file));
    }

    public Task<Void> delete() {
        if (!FirebaseStorage.fileFor(path).delete()) {
            return Tasks.forException(new FileNotFoundException("No object at " + path));
        }
        return Tasks.forResult(null);
    }

    private static void copy(Uri uri, File target) throws IOException {
        File parent = target.getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) throw new IOException("Cannot create " + parent);
        try (InputStream in = "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath())
                : FirebaseStorage.context().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) throw new FileNotFoundException("Cannot read " + uri);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }
}
