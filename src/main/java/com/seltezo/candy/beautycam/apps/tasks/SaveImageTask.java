package com.seltezo.candy.beautycam.apps.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.seltezo.candy.beautycam.apps.index.IndexActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Saves the first Bitmap passed to execute() as a JPEG and asks the media scanner to index it. The
 * result is always null; a failure is logged and the toast says that nothing was saved.
 */
public class SaveImageTask extends AsyncTask<Bitmap, Void, Void> {

    private File pictureFile;
    private boolean isSaved = false;
    private final int MEDIA_TYPE_IMAGE = 1;
    protected final String EXCEPTION_KEY = "xception";

    @Override
    protected Void doInBackground(Bitmap... data) {

        try {
            // Uses external storage only when its state is exactly MEDIA_MOUNTED. Any other state,
            // including read-only, falls back to app-private storage.
            Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (isSDPresent) { //if sd card available, save image to external storage
                pictureFile = getExternalOutputMediaFile(MEDIA_TYPE_IMAGE);
                if (pictureFile == null) {
                    Log.e(EXCEPTION_KEY, "Error creating media file, check storage internal permissions: ");
                }

            } else { //if no external storage exists on device, save image to local storage
                pictureFile = getInternalOutputMediaFile(MEDIA_TYPE_IMAGE);
                if (pictureFile == null) {
                }
            }

            // Only data[0] is written. Any further bitmaps passed to execute() are ignored.
            Bitmap editedImage = data[0];
            // Opening the stream truncates any existing file. Because names resolve only to the
            // second, two saves in the same second share one path, and the later one replaces the
            // earlier.
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // Quality 100 is the maximum the JPEG encoder accepts, on a 0–100 scale.
            editedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            fos.flush();
            isSaved = true;

            // Runs only if the write above threw nothing.
            notifyMediaStoreScanner(pictureFile); //scan the picture so that it is visible in the gallery

        } catch (FileNotFoundException e) {
            Log.d(EXCEPTION_KEY, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(EXCEPTION_KEY, "Error accessing file: " + e.getMessage());
        } catch (OutOfMemoryError | NullPointerException e) {
            Log.e(EXCEPTION_KEY, "Error saving image: " + e);
        } catch (RuntimeException e) {
            Log.e(EXCEPTION_KEY, "Error saving image: " + e);
        } catch (Exception e) {
            Log.e(EXCEPTION_KEY, "Error saving image: " + e);
        }

        return null;
    }

    /**
     * Runs after every doInBackground call, because the exceptions there are caught; the toast
     * tells whether a file was written.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Toast toast = Toast.makeText(IndexActivity.mainContext,
                isSaved ? "Image Saved! (::TTS Selfie Photos::)" : "Image not Saved!", Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Any exception from the broadcast is printed and dropped, so indexing never stops the task.
     */
    private void notifyMediaStoreScanner(File file) {
        try {
            IndexActivity.mainContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if the directory cannot be created, if type is not MEDIA_TYPE_IMAGE, or if
     * anything throws.
     */
    private File getExternalOutputMediaFile(int type) {

        File mediaFile = null;

        try {
            // To be safe, you should check that the SDCard is mounted
            // using Environment.getExternalStorageState() before doing this.

            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TTS Selfie Photos");

            // This location works best if you want the created images to be shared
            // between applications and persist after your app has been uninstalled.

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    Log.e(EXCEPTION_KEY, "failed to create directory");
                    return mediaFile;
                }
            }

            // Create a media file name
            @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // The name is TTSSelfie_Edited-<yyyyMMdd_HHmmss>.jpg. The internal variant below has
            // no hyphen.
            String mImageName;
            if (type == MEDIA_TYPE_IMAGE) {
                mImageName = "TTSSelfie_Edited" + "-" + timeStamp + ".jpg";
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
            }
        } catch (Exception exp) {
            Log.e(EXCEPTION_KEY, "10 " + exp.toString());
        }
        return mediaFile;
    }

    /**
     * Returns null only if type is not MEDIA_TYPE_IMAGE or an exception is thrown.
     */
    private File getInternalOutputMediaFile(int type) {

        File mediaFile = null;

        try {
            // getDir takes a bare folder name. It creates or returns that directory, prefixed with
            // "app_", under the app data area.
            File mediaStorageDir = IndexActivity.mainContext.getDir("TTS Selfie Photos (internal)", Context.MODE_PRIVATE);

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                mediaStorageDir.mkdir();
            }

            // Create a media file name
            @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String mImageName;
            if (type == MEDIA_TYPE_IMAGE) {
                mImageName = "TTSSelfie_Edited" + timeStamp + ".jpg";
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
                Log.e("@File", "" + mediaFile.getAbsolutePath().toString());
            }
        } catch (Exception exp) {
            Log.e(EXCEPTION_KEY, "11 " + exp.toString());
        }
        return mediaFile;
    }
}
