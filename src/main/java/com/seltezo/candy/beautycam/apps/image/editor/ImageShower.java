/*
 * Displays the current image and offers two actions: opening it in FeatherActivity for editing
 * (request code 1) or picking another image from a chooser (request code 2). The image to show
 * comes from IndexActivity.currImageURI, which is read again in onPause and onResume.
 * onActivityResult routes by request code. An edit result stores the returned URI in the public
 * mImageUri that ImageSaver reads, and opens ImageSaver when the editor reports a change. A pick
 * result writes IndexActivity.currImageURI and restarts this activity so the new image loads. Back
 * always returns to IndexActivity.
 */
package com.seltezo.candy.beautycam.apps.image.editor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aviary.android.feather.sdk.FeatherActivity;
import com.google.android.gms.ads.InterstitialAd;
import com.seltezo.candy.beautycam.apps.R;
import com.seltezo.candy.beautycam.apps.comic.ads.AdIntegration;
import com.seltezo.candy.beautycam.apps.comic.ads.PreLoadIntersitial;
import com.seltezo.candy.beautycam.apps.index.IndexActivity;

public class ImageShower extends AdIntegration {
    /**
     * Set from the editor result and left in place after this activity finishes; ImageSaver uses
     * it to find the edited image.
     */
    public static Uri mImageUri = null;
    /**
     * Static, so it keeps the last image when currImageURI is null.
     */
    private static Uri imageUriPath = null;
    protected final String EXCEPTION_KEY = "xception";
    private ImageView fullImageView;
    private ImageView proceedButton;
    private ImageView chooseAnButton;
    private PreLoadIntersitial ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_shower);
        super.showAdd(this, (LinearLayout) findViewById(
                R.id.imageshowerads), true);
        if (IndexActivity.currImageURI != null) {
            imageUriPath = IndexActivity.currImageURI;
        }
        defineGUI();
        proceedButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(getApplicationContext(),
                        FeatherActivity.class);
                // The editor opens whatever path was last loaded, which may come from an earlier
                // instance.
                newIntent.setData(imageUriPath);
                newIntent.putExtra("extra-api-key-secret",
                        "<AVIARY_API_KEY_SECRET>");

                // The editor is launched first, and the interstitial is then shown on top only if
                // it has already loaded; an unloaded ad is skipped, not awaited.
                startActivityForResult(newIntent, 1);
                InterstitialAd interstitialAd = ad.getAd();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        chooseAnButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // Request code 2 sends the picked image to the second branch of
                    // onActivityResult.
                    startActivityForResult(
                            Intent.createChooser(intent, "Select Picture"), 2);
                } catch (Exception exp) {

                    Log.e(EXCEPTION_KEY,
                            "from image editor button " + exp.toString());
                }
            }

        });
    }

    private void defineGUI() {
        try {
            fullImageView = (ImageView) findViewById(R.id.imagex);
            proceedButton = (ImageView) findViewById(R.id.editbut);
            fullImageView.setImageURI(imageUriPath);
            chooseAnButton = (ImageView) findViewById(R.id.chooseanbut);
            ad = new PreLoadIntersitial(this);

        } catch (Exception exp) {
            Log.e(EXCEPTION_KEY, "from define GUI imageshower"
                    + exp.toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Refreshes the saved path from the shared field but leaves the view unchanged; onResume
        // redraws it.
        if (IndexActivity.currImageURI != null) {
            imageUriPath = IndexActivity.currImageURI;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (IndexActivity.currImageURI != null) {
            imageUriPath = IndexActivity.currImageURI;
            fullImageView.setImageURI(imageUriPath);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results fall through, which keeps the current image and stays on
        // this screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        // A null data intent throws here and is only logged by the catch below.
                        mImageUri = data.getData();
                        // path of editing image is in mImageUri
                        Bundle extra = data.getExtras();
                        // Without extras, neither the save screen nor the toast appears.
                        if (null != extra) {
                            // image has been changed by the user?
                            boolean changed = extra
                                    .getBoolean("bitmap-changed");
                            if (changed) {
                                Log.e("xp", "code 1");
                                Intent saveIntent = new Intent(
                                        getApplicationContext(), ImageSaver.class);
                                startActivity(saveIntent);
                                finish();
                            } else {
                                Toast.makeText(this, "Image Not Changed::No Save Action!",
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    } catch (Exception exp) {

                        Log.e(EXCEPTION_KEY, "from on activity result image shower " + exp.toString());
                    }
                    break;
                case 2: {
                    try {
                        Log.e("xp", "code 2");
                        // The pick is stored before restarting so the new instance's onCreate
                        // loads it; finish drops this copy from the back stack.
                        IndexActivity.currImageURI = data.getData();
                        Intent showImage = new Intent(
                                getApplicationContext(), ImageShower.class);
                        startActivity(showImage);
                        finish();
                    } catch (Exception exp) {

                        Log.e(EXCEPTION_KEY,
                                "from on activity result image shower " + exp.toString());
                    }
                }
                break;
            }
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
        // Back is consumed after opening IndexActivity; other keys go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

    }

}
