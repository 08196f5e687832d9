/*
 * Launches the system content chooser for an Excel file from whichever host is set, and turns a
 * picked Uri into a display name. The constructor fills only activity; fragment and
 * supportFragment are public fields a caller can set instead, and the first non-null of activity,
 * fragment and supportFragment, in that order, starts the request. The host then receives the
 * outcome in its own result or permission callback under requestCode.
 */
package app.ui.filepicker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.OpenableColumns;

import java.io.File;

public class FilePicker {
    public FilePickerCallback listener;
    public Context context;
    /**
     * Serves as both the activity-result code and the permission request code, so the host tells
     * the two apart by which callback fires rather than by number.
     */
    public int requestCode = 0;
    public Fragment fragment = null;
    public androidx.fragment.app.Fragment supportFragment = null;
    public Activity activity = null;

    public FilePicker(Activity context) {
        this.fragment = null;
        this.activity = context;
        this.context = context;
    }


    @SuppressLint("IntentReset")
    public final void openFilePicker() {
        Intent filePickIntent = new Intent(Intent.ACTION_GET_CONTENT);

        // ACTION_GET_CONTENT with CATEGORY_OPENABLE limits choices to Uris that can be opened as
        // streams, filtered to this MIME type.
        filePickIntent.setType("application/x-excel");
        filePickIntent.addCategory(Intent.CATEGORY_OPENABLE);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs a VM policy built with no checks, replacing whatever StrictMode VM policy the
        // process had.
        StrictMode.setVmPolicy(builder.build());

        if (activity != null) {
            activity.startActivityForResult(Intent.createChooser(filePickIntent, ""), requestCode);
        } else if (fragment != null) {
            fragment.startActivityForResult(Intent.createChooser(filePickIntent, ""), requestCode);
        } else if (supportFragment != null) {
            Intent chooserIntent = Intent.createChooser(filePickIntent, "");
            supportFragment.startActivityForResult(chooserIntent, requestCode);
        }
    }

    public String getFileName(Uri uri){

        String result = uri.toString();
        File myFile = new File(result);
        String displayName = "";

        // A content Uri is resolved through the content resolver's DISPLAY_NAME column and a file
        // Uri by its last path segment; any other scheme, or an empty cursor, yields an empty
        // string.
        if (result.startsWith("content://")) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (result.startsWith("file://")) {
            displayName = myFile.getName();
        }

        return displayName;
    }

    public final void requestStoragePermission() {
        // From Android M on this only asks for the storage permission and does not open the
        // picker; below M the permission is granted at install, so the picker opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity != null)
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            else if (fragment != null)
                fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            else if (supportFragment != null)
                supportFragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        } else {
            openFilePicker();
        }
    }

    public interface FilePickerCallback {
        void onFilePicked(File file, String displayName);
    }
}
