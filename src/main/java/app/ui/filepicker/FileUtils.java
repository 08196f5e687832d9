/*
 * Tries three sources in order and returns at the first one that gives a path; the copy fallback
 * writes into the app's cache directory and leaves the file there for the caller to read.
 */
package app.ui.filepicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked Uri into a file path: the path itself for file URIs, the provider's data column
 * when it has one, otherwise a copy of the content in the cache directory. Null when none works.
 */
public class FileUtils {

    public static String getPath(Context context, Uri uri) {
        // A file: URI already carries its path, so it is returned without checking that the file
        // exists.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Try-with-resources closes the cursor whichever branch returns.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // the provider has no data column; the content is copied below
        }
        // Slashes in the last segment become underscores so the name is a single file directly in
        // the cache directory, for example "a/b" gives "a_b". Two Uris with the same last segment
        // map to the same file, and the later copy replaces the earlier one.
        File copy = new File(context.getCacheDir(), String.valueOf(uri.getLastPathSegment()).replace('/', '_'));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
