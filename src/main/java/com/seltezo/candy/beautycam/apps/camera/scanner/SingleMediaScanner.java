/*
 * The work runs in callbacks. The constructor connects, the connected callback asks for a scan
 * with no MIME type so the scanner infers it from the file extension, and the completion callback
 * starts a viewer for the returned content Uri and then disconnects.
 */
package com.seltezo.candy.beautycam.apps.camera.scanner;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Scans one file with the media scanner and, once it is scanned, opens it for viewing.
 */
public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private final MediaScannerConnection connection;
    private final Context context;
    private final File file;

    public SingleMediaScanner(Context context, File file) {
        this.context = context;
        this.file = file;
        connection = new MediaScannerConnection(context, this);
        // connect returns at once, and nothing is scanned until onMediaScannerConnected runs.
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        context.startActivity(intent);
        connection.disconnect();
    }
}
