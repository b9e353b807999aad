/*
 * Serves as the app's home screen. It lays out icon buttons, fills an ad container, and shows a
 * privacy consent dialog when isPrivacyRead is false. Each button either starts another screen
 * (camera, about, image picker, saved-photo viewer) or opens an outside share sheet or store page.
 * One timestamp shared by most buttons throttles repeat taps, and the static flag inProc can block
 * the camera and share actions. Public statics expose this activity, its context and a picked
 * image URI to other screens. The lifecycle callbacks reset the stored scene mode and clear the
 * watermark list held by ICameraPreview.
 */
package com.seltezo.candy.beautycam.apps.index;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltezo.candy.beautycam.apps.R;
import com.seltezo.candy.beautycam.apps.about.us.AboutActivity;
import com.seltezo.candy.beautycam.apps.camera.hardware.detector.CameraCountDetector;
import com.seltezo.candy.beautycam.apps.camera.hardware.detector.CameraHardwareDetector;
import com.seltezo.candy.beautycam.apps.camera.preview.activity.ICameraActivity;
import com.seltezo.candy.beautycam.apps.camera.preview.surface.classes.ICameraPreview;
import com.seltezo.candy.beautycam.apps.camera.scanner.SingleMediaScanner;
import com.seltezo.candy.beautycam.apps.comic.ads.AdIntegration;
import com.seltezo.candy.beautycam.apps.comic.ads.PreLoadIntersitial;
import com.seltezo.candy.beautycam.apps.image.editor.ImageShower;
import com.seltezo.candy.beautycam.apps.preferences.PreferenceWriterMode;
import com.seltezo.candy.beautycam.apps.preferences.PreferencesChecker;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/**
 * Extends AdIntegration, whose showAdd fills the ad container. Its state is either per-instance
 * view references or public statics that other screens can read and write.
 */
public class IndexActivity extends AdIntegration {
    private ImageView imageAbouter;
    private ImageView imageMoreApps;
    private ImageView imageShareApp;
    /**
     * Log tag used by every catch block here except the privacy dialog's, which logs under its own
     * tag.
     */
    protected final String EXCEPTION_KEY = "xception";
    private ImageView imageCamera;
    private ImageView imageGallery;
    private ImageView imageEditor;
    private TextView editText;
    private TextView camText;
    private TextView galText;
    private Typeface regularFontStyle;
    public static Context mainContext;
    /**
     * Set in onActivityResult from the picked image and left for later screens to read; it stays
     * null until an image is chosen.
     */
    public static Uri currImageURI = null;

    /**
     * One timestamp shared by the camera, about, share, rate, more-apps and gallery buttons, so a
     * tap on any of them also throttles the others. The editor button ignores it.
     */
    private long mLastClickTime=0;
    private PreLoadIntersitial ad;
    private ImageView rateindex;


    /**
     * Holds the folder listing only while openFolder runs, which nulls the entries afterwards.
     */
    private File[] allFiles;


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            // The layout is set first because every findViewById below, including the lookup of
            // the ad container, depends on it.
            setContentView(R.layout.activity_index);
            mainActivity = this;
            mainContext = IndexActivity.this;
            super.showAdd(IndexActivity.this, ((LinearLayout) findViewById(R.id.camindexad)), true);

            // Runs before isPrivacyRead is tested below; onResume repeats the same check.
            PreferencesChecker.checkTTSelfiePreferences(getApplicationContext());
            if (!isPrivacyRead) {
                showPrivacyDialog();
            }

            // Must run before the listeners are attached, since they are set on the views it looks
            // up. If a view is null, the first setOnClickListener throws, and the outer catch
            // skips every listener after it.
            defineGUI();

            imageCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera uses a 2000 ms window where the other buttons use 1000 ms.
                    // Example: a tap at t=10000 followed by one at 11500 gives 1500 < 2000, so the
                    // second is ignored; a tap at 12000 gets through.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 2000L) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // While inProc is true the tap is swallowed, but the timestamp was already
                    // updated, so it still delays the next tap.
                    if (!inProc) {
                        boolean hasCamera = CameraHardwareDetector.hasCameraHardware(getApplicationContext());
                        if (hasCamera) {
                            // The camera count travels as the "cameraCount" extra. The home screen
                            // then finishes, so it is removed from the back stack.
                            int camcount = CameraCountDetector.getCameraCount();
                            Intent cameraactivity = new Intent(getApplicationContext(), ICameraActivity.class);
                            cameraactivity.putExtra("cameraCount", camcount);
                            startActivity(cameraactivity);
                            IndexActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            finish();
                        } else {
                            // error of camera
                            Toast.makeText(IndexActivity.this, "Sorry your device has no Camera\nGood Bye", Toast.LENGTH_SHORT).show();
                            // Without camera hardware the toast shows and the home screen closes.
                            finish();
                        }

                    }
                }
            });

            imageAbouter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because the timestamp is shared, an About tap made 800 ms after a gallery
                    // tap is ignored, since 800 < 1000.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
                    startActivity(intent);
                    IndexActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    // Finishes after starting About, as the camera path does.
                    finish();

                }
            });

            imageShareApp.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();


                    // Like the camera button, sharing only proceeds while inProc is false.
                    if (!inProc) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "ICam Selfie");
                        sendIntent.putExtra(
                                Intent.EXTRA_TEXT,
                                "If you like Ramzan Selfies then \"Ramzan Selfie Photo: Ramadan Selfie Frame 2018\" download for free https://play.google.com/store/apps/details?id="
                                        + getPackageName());
                        // Wrapping the intent in createChooser shows a picker of apps that accept
                        // plain text instead of using a default.
                        IndexActivity.this.startActivity(Intent.createChooser(sendIntent, "Share via"));
                        IndexActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                    }
                }
            });

			rateindex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();


                    // Opens the store URL in whatever app handles ACTION_VIEW for it; this screen
                    // is not finished and stays behind it.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.ramzan.selfie.ramadan.app")));
                    IndexActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                }
            });
            imageMoreApps.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // Same pattern for the developer page, with no inProc check.
                    i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                    startActivity(i);
                    IndexActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


                }
            });

            imageGallery.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // openFolder does the lookup and shows a toast when nothing is found. The
                    // transition is applied either way.
                    openFolder();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
            imageEditor.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // This button has no throttle. Request code 1 is what onActivityResult matches
                    // on, and the catch logs failures such as ActivityNotFoundException instead of
                    // letting them propagate.
                    try {

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(
                                Intent.createChooser(intent, "Select Picture"), 1);
                    } catch (Exception exp) {
                        Log.e(EXCEPTION_KEY, "from image editor button " + exp.toString());
                    }
                }
            });

        } catch (Exception exp) {
            // Any exception during setup is only logged, leaving later steps undone while the
            // activity stays open.
            exp.printStackTrace();
            Log.e(EXCEPTION_KEY, "from IndexActivity oncreate " + exp.toString());
        }
    }

    /**
     * Builds a non-cancelable dialog, so back presses and outside taps cannot dismiss it; only its
     * two buttons close it.
     */
    private void showPrivacyDialog() {
        try {
            final Dialog dialog = new Dialog(IndexActivity.this);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.privacy_dialog_layout);

            Button btn_agree = (Button) dialog.findViewById(R.id.btn_agree);
            Button btn_disagree = (Button) dialog.findViewById(R.id.btn_disagree);
            TextView privacyTextLink = (TextView) dialog.findViewById(R.id.privacyTextLink);
            TextView privacyText = (TextView) dialog.findViewById(R.id.privacyText);

            privacyText.setText("I have read & accept ");
            String myURL = "<a href='http://privacy.example/privacy-policy.html'>PRIVACY AND COOKIE POLICY</a>";
            privacyTextLink.setClickable(true);
            privacyTextLink.setMovementMethod(LinkMovementMethod.getInstance());
            // LinkMovementMethod makes the anchor produced by Html.fromHtml tappable inside the
            // TextView.
            privacyTextLink.setText(Html.fromHtml(myURL));
            btn_agree.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Agreeing stores the privacy preference before closing the dialog.
                    PreferenceWriterMode.writePrivacyPreference(getApplicationContext());
                    dialog.dismiss();
                }
            });
            btn_disagree.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Disagreeing closes both the dialog and the home screen.
                    dialog.dismiss();
                    finish();
                }
            });

            dialog.show();
        } catch (Exception exp) {
            Log.e("xmx", "from show privacy dialog " + exp.toString());
            exp.printStackTrace();
        }
    }

    /**
     * Only a successful result for request 1, from the editor's picker, is handled; cancellations
     * and other request codes are ignored. The URI reaches the next screen through the static
     * currImageURI, not as an intent extra.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                try {

                        currImageURI = data.getData();

                    Intent selectedintent = new Intent(getApplicationContext(), ImageShower.class);
                    startActivity(selectedintent);
                    // Finishing here means back from ImageShower does not return to this instance.
                    finish();


                } catch (Exception exp) {
                    Log.e(EXCEPTION_KEY, "from on activity result " + exp.toString());
                }
            }
        }
    }

    // Hands the newest saved photo to the media scanner, which opens it
    public void openFolder() {
        try {
            try {

                // The path is the public Pictures directory plus a fixed subfolder name.
                File myDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        + "/TTS Selfie Photos/");
                // listFiles returns null if the folder is missing or unreadable. The length check
                // then throws NullPointerException, which the inner catch turns into the same
                // toast as an empty folder.
                allFiles = myDirectory.listFiles();

                if (allFiles.length != 0) {
                    // Arrays.asList is backed by allFiles, so sorting and reversing the list
                    // reorder the array in place. File compares by pathname, so index 0 ends up
                    // holding the name that sorts last; for example a.jpg, c.jpg, b.jpg becomes
                    // c.jpg, b.jpg, a.jpg.
                    Collections.sort(Arrays.asList(allFiles));
                    Collections.reverse(Arrays.asList(allFiles));
                 // Only that single file is passed to SingleMediaScanner, and the constructed
                 // object is not kept.
                 new SingleMediaScanner(IndexActivity.this, allFiles[0]);
                    // Nulls the entries so the listing is not held in the field after the call.
                    Arrays.fill(allFiles, null);
                } else {
                    Toast.makeText(this, "Sorry no TTS Selfie Photos found on your Device!", Toast.LENGTH_SHORT).show();
                }
            } catch (NullPointerException e) {
                Toast.makeText(this, "Sorry no TTS Selfie Photos found on your Device!", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception exp) {
            exp.printStackTrace();
            Log.e(EXCEPTION_KEY, "from open folder index activity " + exp.toString());
        }
    }


    /**
     * Looks up every view and loads the italic font from assets; the three labels share one
     * Typeface instance. An exception here, such as a missing font asset, is logged without its
     * detail and leaves the later fields null.
     */
    private void defineGUI() {
        try {
            rateindex=(ImageView)findViewById(R.id.rateindex);
            imageAbouter = (ImageView) findViewById(R.id.aboutericon);
            imageShareApp = (ImageView) findViewById(R.id.iconshareindex);
            imageMoreApps = (ImageView) findViewById(R.id.iconmoreappsindex);
            imageGallery = (ImageView) findViewById(R.id.icongalleryindex);
            imageCamera = (ImageView) findViewById(R.id.iconcameraindex);
            imageEditor = (ImageView) findViewById(R.id.imageeditor);
            galText = (TextView) findViewById(R.id.galltxt);
            camText = (TextView) findViewById(R.id.camtxt);
            editText = (TextView) findViewById(R.id.edittxt);
            regularFontStyle = Typeface.createFromAsset(getAssets(), "fonts/AItalic.OTF");

            galText.setTypeface(regularFontStyle);
            editText.setTypeface(regularFontStyle);
            camText.setTypeface(regularFontStyle);
            // The interstitial helper is created with this activity as its context.
            ad = new PreLoadIntersitial(IndexActivity.this);


        } catch (Exception e) {
            Log.e(EXCEPTION_KEY, "from IndexActivity definegui");
        }
    }

    /**
     * onPause and onStop both reset the stored scene mode to "0" and clear the shared watermark
     * list, so the reset happens as soon as the screen loses focus and again when it stops.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceWriterMode.writeSceneMode(getApplicationContext(), Integer.toString(0));
        ICameraPreview.mywater_marks.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy clears the list once more but leaves the scene mode alone.
        ICameraPreview.mywater_marks.clear();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PreferenceWriterMode.writeSceneMode(getApplicationContext(), Integer.toString(0));
        ICameraPreview.mywater_marks.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reruns the preference check each time the screen comes back to the foreground.
        PreferencesChecker.checkTTSelfiePreferences(getApplicationContext());

    }

    /**
     * Back is consumed here and never finishes the activity directly; only "Yes" in the dialog
     * does. Other keys keep their usual meaning.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The exit dialog is built with the device-default dark theme.
            AlertDialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                    .setTitle("Do you want to Exit from Ramzan Selfie?")
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // "Yes" resets the scene mode to "0", as onPause does, then
                                    // finishes.
                                    PreferenceWriterMode.writeSceneMode(getApplicationContext(), Integer.toString(0));
                                    finish();
                                }
                            })
                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {

                                // The listener is empty; AlertDialog buttons dismiss the dialog on
                                // their own.
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            }).create();
            alertDialog.show();
        }
        // Back returns true so the system does not also finish the activity. Because ||
        // short-circuits, super is called only for other keys.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Public statics that other screens can reach. This class reads isPrivacyRead and inProc,
     * never assigns any of these flags, and leaves the rest at their initial values.
     */
    public static boolean isCaptureMute = false;

    public static boolean isPrivacyRead;
    public static boolean isFaceDetector = false;

    public static boolean isDefaultResolution = false;
    public static boolean isHighResolution = false;
    public static boolean isMediumResolution = false;
    public static boolean isLowResolution = false;

    public static boolean isDefaultTimer = false;
    public static boolean is15Seconds = false;
    public static boolean is05Seconds = false;
    public static boolean is03Seconds = false;
    public static boolean is00Seconds = false;

    public static boolean isDefaultScene = false;

    /**
     * Assigned in onCreate together with mainContext, so both point to the most recently created
     * home screen.
     */
    public static Activity mainActivity;
    public static boolean isRedEye = false;
    /**
     * Read by the camera and share handlers to block their actions; nothing in this class sets it.
     */
    public static boolean inProc = false;


}
