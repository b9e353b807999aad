/*
 * Host stand-in for the phone's media provider: the media scanner's "scan_file" call indexes an
 * existing file and answers with its content URI; a query of that URI gives the file's path.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HostMediaProvider extends ContentProvider {

    private final List<String> scanned = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        if ("scan_file".equals(method) && new File(arg).isFile()) {
            if (!scanned.contains(arg)) {
                scanned.add(arg);
            }
            out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, scanned.indexOf(arg) + 1));
        }
        return out;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
        int index = (int) ContentUris.parseId(uri) - 1;
        if (index >= 0 && index < scanned.size()) {
            cursor.addRow(new Object[] {scanned.get(index)});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Unlike the platform's media provider, which adds a row and returns its URI, this insert
        // stores nothing and returns null; update and delete likewise change nothing and return 0.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
