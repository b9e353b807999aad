/*
 * Shows the edited image and, when the proceed button is pressed, saves the displayed bitmap and
 * returns to IndexActivity. The image location comes from static fields shared with other screens.
 * onCreate checks ImageShower.mImageUri but loads IndexActivity.currImageURI. onResume, which runs
 * after onCreate, then replaces that image with ImageShower.mImageUri whenever it is set. Back
 * also returns to IndexActivity instead of the previous screen.
 */
package com.seltezo.candy.beautycam.apps.image.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltezo.candy.beautycam.apps.R;
import com.seltezo.candy.beautycam.apps.comic.ads.AdIntegration;
import com.seltezo.candy.beautycam.apps.comic.ads.PreLoadIntersitial;
import com.seltezo.candy.beautycam.apps.index.IndexActivity;
import com.seltezo.candy.beautycam.apps.tasks.SaveImageTask;

public class ImageSaver extends AdIntegration {
    /**
     * Static, so the last path outlives this activity and is reused by the next instance if
     * neither shared field is set.
     */
    private static Uri imageUriPath = null;
    protected final String EXCEPTION_KEY = "xception";
    private ImageView fullImageView;
    private Button proceedButton;
    private PreLoadIntersitial ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_saver);
        super.showAdd(this, ((LinearLayout) findViewById(
                R.id.imagesaveads)), true);

        if (ImageShower.mImageUri != null) {
            imageUriPath = IndexActivity.currImageURI;
        }
        defineGUI();
        proceedButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // get the drawable and its bitmap from the ImageView
                Drawable myDrawable = fullImageView.getDrawable();
                // Saves the bitmap decoded into the view, not the file behind the URI; the cast
                // expects the view to hold a BitmapDrawable.
                Bitmap saveBitmap = ((BitmapDrawable) myDrawable).getBitmap();
                new SaveImageTask().execute(saveBitmap);

                Intent indexInt = new Intent(getApplicationContext(),
                        IndexActivity.class);
                // IndexActivity is opened and this screen finished right after the save task is
                // started.
                startActivity(indexInt);
                finish();
            }
        });

    }

    private void defineGUI() {
        // Any lookup or loading error is only logged, which leaves later fields such as the ad
        // unset.
        try {
            fullImageView = (ImageView) findViewById(R.id.imagex);
            proceedButton = (Button) findViewById(R.id.but);
            fullImageView.setImageURI(imageUriPath);
            ad = new PreLoadIntersitial(this);

        } catch (Exception exp) {
            Log.e(EXCEPTION_KEY, "from define GUI imageshower"
                    + exp.toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ImageShower.mImageUri != null) {
            imageUriPath = ImageShower.mImageUri;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ImageShower.mImageUri != null) {
            imageUriPath = ImageShower.mImageUri;
            fullImageView.setImageURI(imageUriPath);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent indexInt = new Intent(getApplicationContext(),
                    IndexActivity.class);
            startActivity(indexInt);
            finish();
        }

        // Returning true for back consumes the key, so the default back handling never runs; other
        // keys go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

}
