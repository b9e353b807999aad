/*
 * Runs a selfie camera screen on the android.hardware.Camera API: it opens the back or front
 * camera into a preview frame, offers overlay, flash, HDR, mirror and countdown controls, and
 * captures photos. The capture button, the countdown timers and the volume-down key all call
 * takePicture with mPicture, whose callback prepares logo and watermark bitmaps and hands the raw
 * bytes to SaveImageTask. That task decodes, halves, rotates, composes and writes the JPEG off the
 * UI thread, then asks the media scanner to index it. Much state is static and shared with other
 * screens, and lifecycle methods release and reopen the camera and restore screen brightness.
 */
package com.seltezo.candy.beautycam.apps.camera.preview.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.gms.ads.InterstitialAd;
import com.seltezo.candy.beautycam.apps.R;
import com.seltezo.candy.beautycam.apps.camera.adapter.OverlayEffectImages;
import com.seltezo.candy.beautycam.apps.camera.adapter.OverlayImageEffectsAdapter;
import com.seltezo.candy.beautycam.apps.camera.face.tracker.DrawingView;
import com.seltezo.candy.beautycam.apps.camera.location.tracker.LocationFinder;
import com.seltezo.candy.beautycam.apps.camera.overlays.ImageOverlaysModel;
import com.seltezo.candy.beautycam.apps.camera.overlays.OverlaysProcessor;
import com.seltezo.candy.beautycam.apps.camera.parameters.AntiBandingParameters;
import com.seltezo.candy.beautycam.apps.camera.parameters.CameraSceneModels;
import com.seltezo.candy.beautycam.apps.camera.parameters.ExposureParameters;
import com.seltezo.candy.beautycam.apps.camera.parameters.FlashParameter;
import com.seltezo.candy.beautycam.apps.camera.parameters.HDRParameters;
import com.seltezo.candy.beautycam.apps.camera.parameters.PhotoSizeParameters;
import com.seltezo.candy.beautycam.apps.camera.parameters.PreviewFrameRateParameters;
import com.seltezo.candy.beautycam.apps.camera.preview.surface.classes.ICameraPreview;
import com.seltezo.candy.beautycam.apps.camera.processor.BitmapFlipper;
import com.seltezo.candy.beautycam.apps.camera.processor.BitmapOverlayerProcessor;
import com.seltezo.candy.beautycam.apps.camera.processor.BitmapRotator;
import com.seltezo.candy.beautycam.apps.camera.releaser.CameraReleaser;
import com.seltezo.candy.beautycam.apps.camera.resources.detector.DeviceBrightness;
import com.seltezo.candy.beautycam.apps.camera.scanner.SingleMediaScanner;
import com.seltezo.candy.beautycam.apps.camera.settings.SettingsActivity;
import com.seltezo.candy.beautycam.apps.comic.ads.AdIntegration;
import com.seltezo.candy.beautycam.apps.comic.ads.PreLoadIntersitial;
import com.seltezo.candy.beautycam.apps.index.IndexActivity;
import com.seltezo.candy.beautycam.apps.preferences.PreferenceWriterMode;
import com.seltezo.candy.beautycam.apps.preferences.PreferencesChecker;
import com.seltezo.candy.beautycam.apps.preferences.TheTTSelfiePreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

/**
 * Extends AdIntegration, and onCreate calls its showAdd with the banner container. onCreate also
 * publishes the instance through the static icameraActivity and icameraActivityContext fields, and
 * it refuses to start while the static mCamera still holds a camera.
 */
public class ICameraActivity extends AdIntegration{
    private Typeface sceneModeNameFontStyle;
    private Bitmap waterMarkImage;
    private ImageView counter;
    private TextView counter_number;
    public static ImageView btn_flasher;
    private ExpandableRelativeLayout mExpandLayout;
    private ImageView mExpandButton;
    /**
     * Parity counter for the camera switch button: even opens the back camera, odd the front.
     * Because it starts at 1, the first tap makes it 2, which is even.
     */
    private int c_count =1;
    /**
     * Set true in doInBackground and false in onPostExecute, so it is written from both the
     * background thread and the UI thread.
     */
    private boolean isSaving=false;
    /**
     * When true, SaveImageTask flips the photo after rotating it. The mirror button toggles it,
     * and every camera switch sets it false.
     */
    private boolean isMirror = false;
    /**
     * Public static, so code outside this class can reach the running screen; the fields keep
     * pointing at the last instance until the next onCreate overwrites them.
     */
    public static Context icameraActivityContext;
    /**
     * True from a countdown-button tap until the countdown fires or is cancelled by back or
     * onPause. While it is true, the back key cancels the countdown instead of counting toward
     * exit.
     */
    public static boolean isTimerOn = false;
    /**
     * The flash button sets exactly one of these three flags true on each tap, and the HDR cross
     * button reads them to restore that flash mode on the back camera. All three start false, so
     * before the first flash tap the cross button sets no flash mode on the back camera.
     */
    public static boolean isAutoFlashEnabled = false;
    public static boolean isManualFlashEnabled = false;
    public static boolean isFlashOff =false;
    /**
     * Scratch array for openFolder; it is sorted in place and then filled with nulls after each
     * use.
     */
    private File [] allFiles;
    private Typeface digitalTypeFont;
    /**
     * The only type the two output-file helpers accept; any other value makes them return null.
     */
    private final int MEDIA_TYPE_IMAGE=1;
    private BitmapDrawable overlayDrawable;
    private BitmapDrawable appLogoDrawable;
    private Bitmap appLogoImage;
    private RecyclerView viewOverlaysEffects;
    private OverlayImageEffectsAdapter adapter;
    /**
     * Static list behind the overlay strip adapter; defineGUIVariables clears it before building
     * the adapter. The strip's click handler indexes ImageOverlaysModel.imageOverlays with the
     * same position, and position 0 means no overlay.
     */
    public static ArrayList<OverlayEffectImages> images_list = new ArrayList<OverlayEffectImages>();
    /**
     * The single open camera. It is static and is also used from SaveImageTask's background thread
     * to restart the preview. onCreate treats a non-null value as the device camera still being
     * held and finishes.
     */
    public static Camera mCamera;
    private ICameraPreview mPreview;
    private FrameLayout layoutPreview;
    public static DrawingView drawingView;
    /**
     * 0 for the back camera and 1 for the front, as passed to Camera.open. It is static, so it
     * keeps its value across instances, and onResume reopens whichever camera was last used.
     */
    public static int cameraId;
    private LinearLayout layout_effectsHolder;
    private ImageView logo_appLogo;
    public static TextView hiddenWaterMark;
    /**
     * The overlay bitmap taken in onPictureTaken. SaveImageTask uses it only when overlayDrawable
     * is non-null.
     */
    private Bitmap bitmapOverlayer;
    private byte[] arrayByte;
    public static Camera.Face[] detectedFaces;
    private ImageView btn_capture;
    private ImageView btn_effector;
    private ImageView btn_cameraSwitch;
    private ImageView btn_galleryOpener;
    /**
     * The running countdown, or null. The back key and onPause cancel it and re-enable the
     * controls that its ticks disabled.
     */
    private CountDownTimer waitTimer;
    public static TextView textSceneName;
    /**
     * Mirror toggle by parity: even means mirrored, odd means not.
     */
    private int m_count = 1;
    private int e_count = 1;
    private int h_count = 1;
    /**
     * Cycles through 2, 3 and 4 on flash taps and wraps back to 1 after 4.
     */
    private int flash_count =1;
    /**
     * Counts back presses for the double-tap exit. A three-second timer started by each press sets
     * it back to 1.
     */
    private int closer = 1;
    private LinearLayout layout_buttonsHolder;
    public static ImageView btn_hdr;
    private ImageView btn_settingsDroper;
    private ImageView btn_Picmirror;
    /**
     * Read from the launching intent's cameraCount extra: 1 opens only the back camera, and 2
     * opens the front camera first. Without extras it stays 0.
     */
    private int cameraCount =0;
    /**
     * Passed to takePicture only when capture sound is not muted. Its body is empty, so the muted
     * path differs only in passing null as the shutter callback.
     */
    private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            /**We can add customized shutter effect and sound if needed */
        }

    };
    /**
     * Receives the JPEG bytes from every capture path: the capture button, each countdown finish
     * and volume-down. It fills the fields that SaveImageTask later reads (overlay, scaled logo,
     * watermark bitmap and isWatermark) and then starts that task with the bytes.
     */
    private Camera.PictureCallback mPicture = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(final byte[] data, final Camera camera) {
            try {
                // Keeps the latest capture's bytes on the activity. The save task decodes the
                // array given to execute, not this field.
                arrayByte = data;
                // Whatever overlay the strip last placed on imageOverlayer, or null after position
                // 0 or the effects button cleared it. The cast expects a BitmapDrawable; any other
                // drawable type throws into the catch below.
                overlayDrawable = (BitmapDrawable) imageOverlayer.getDrawable();
                Bitmap orignalImage_logo =BitmapFactory.decodeResource(ICameraActivity.this.getResources(), R.drawable.logoa);
                // The logo is scaled to 10% of the configured photo width and 4% of its height.
                // For a 4000 x 3000 photo that is 400 x 120 pixels, drawn onto a bitmap the task
                // has already halved to 2000 x 1500.
                int logoWidth = (int) (PhotoSizeParameters.cameraPhotoWidth * 0.1f);
                int logoHeight = (int) (PhotoSizeParameters.cameraPhotoHeight * 0.04f);
                appLogoImage = Bitmap.createScaledBitmap(orignalImage_logo, logoWidth, logoHeight, false);
                /** This line below will get the Bitmap Overlayer and avoid null pointer exception if There are no Overlay Applied */
                if(overlayDrawable!=null)
                {
                    // Taken only when an overlay is showing. Otherwise bitmapOverlayer keeps the
                    // previous capture's value, and the save task ignores it because it tests
                    // overlayDrawable.
                    bitmapOverlayer = overlayDrawable.getBitmap();
                }
                // isWatermark and waterMarkImage are read later by SaveImageTask, so they must be set
                // before execute is called below.
                if(text_watermark.length() != 0)
                {
                    // The drawing cache renders the watermark TextView, as laid out on screen,
                    // into a bitmap. Doing it here keeps view access out of the background task.
                    text_watermark.setDrawingCacheEnabled(true);
                    text_watermark.buildDrawingCache();
                    Bitmap water_mark_temp=text_watermark.getDrawingCache();
                    // 15% of photo width by 5% of height: for a 4000 x 3000 photo that is 600 x
                    // 150 pixels, scaled without filtering from whatever size the TextView renders
                    // at.
                    int waterMarkWidth = (int) (PhotoSizeParameters.cameraPhotoWidth * 0.15f);
                    int waterMarkHeight = (int) (PhotoSizeParameters.cameraPhotoHeight * 0.05f);
                    waterMarkImage = Bitmap.createScaledBitmap(water_mark_temp, waterMarkWidth, waterMarkHeight, false);
                    isWatermark = true;
                }
                else
                {
                    isWatermark = false;
                }
                // doInBackground runs off the UI thread with this same byte array. If anything
                // above throws, the catch swallows it before this line, so nothing is saved and no
                // failure toast appears.
                new SaveImageTask().execute(data);
            }
            catch (Exception c) {
                /**Do Nothing just end here */
            }
        }
    };

    /**
     * Builds the screen in a fixed order: layout and banner, static self-references, the
     * face-drawing layer, the launch extras, view lookup, the listeners that use those views, the
     * accelerometer listener, and finally the first camera open. Everything sits in one try, so an
     * exception at any step skips the rest of setup and is only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.activity_icamera);
            super.showAdd(this, (LinearLayout) findViewById(R.id.camerabannerad), true);
            icameraActivity = this;
            icameraActivityContext =this;
            PreferencesChecker.checkTTSelfiePreferences(getApplicationContext());
            // Added after setContentView, so it sits above the layout's views and fills the
            // window.
            drawingView = new DrawingView(this);
            ViewGroup.LayoutParams layoutParamsDrawing= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            this.addContentView(drawingView, layoutParamsDrawing);
            // Without extras, cameraCount stays 0 and neither camera branch at the end of onCreate
            // opens a camera; onResume still opens one from cameraId.
            Bundle extras = getIntent().getExtras();
            if(extras !=null)
            {
                cameraCount= extras.getInt("cameraCount");
                Log.e("camera","count  " + cameraCount);
            }
            // Must run before any setOnClickListener call below, because it assigns the button
            // fields. A field left null would throw into the outer catch and abort the rest of
            // setup.
            defineGUIVariables();
            // Marks the camera screen as active for IndexActivity. The back-key exit, onStop and
            // onDestroy each set it false again.
            IndexActivity.inProc =true;
            // The current brightness is saved before it is forced to full (1f), so onPause,
            // onStop, onDestroy and the back exit can restore it.
            oldBrightness = DeviceBrightness.getBrightnessLevel(getApplicationContext());
            DeviceBrightness.refreshCameraActivityBrightness(this, 1f);
            // Leaves a scene or HDR mode and returns to auto. It re-enables HDR, restores the
            // flash mode recorded in the flash flags, writes scene mode 0 to preferences and
            // clears every scene flag in SettingsActivity. onStop and onDestroy run the same
            // reset.
            btn_Cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        // All debounced controls share one mLastClickTime, so a tap is dropped if
                        // any debounced control fired within that control's window, not only the
                        // same control. For example, a capture tap 1.5 s after a gallery tap is
                        // dropped because capture uses a 2000 ms window, while a second gallery
                        // tap at that moment would pass its 1000 ms window.
                        long SystemClicker = SystemClock.elapsedRealtime();
                        if (SystemClicker - mLastClickTime < 1000){ return; }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        if(cameraId==0)
                        {
                            btn_flasher.setEnabled(true);
                        }
                        btn_hdr.setEnabled(true);
                        btn_hdr.setClickable(true);
                        CameraSceneModels.setAutoScene(getApplicationContext());
                        SettingsActivity.isAutoMode =true;
                        btn_Cross.setVisibility(View.GONE);
                        // On the back camera, whichever flash flag is set is applied again. The
                        // front camera branch always forces no flash.
                        if(cameraId==0)
                        {
                            if(isManualFlashEnabled)
                            {
                                FlashParameter.setManualFlash(getApplicationContext());

                            }
                            if(isFlashOff)
                            {
                                FlashParameter.setNoFlash(getApplicationContext());
                            }
                            if(isAutoFlashEnabled)
                            {
                                FlashParameter.setAutoFlash(getApplicationContext());
                            }
                        }
                        else
                        {
                            FlashParameter.setNoFlash(getApplicationContext());
                        }
                        // 0 is the auto scene value. onResume reads this preference and shows the
                        // cross button only for a non-zero value.
                        PreferenceWriterMode.writeSceneMode(getApplicationContext(),Integer.toString(0));
                        SettingsActivity.isAutoMode =true;
                        SettingsActivity.isPortraitMode = false;
                        SettingsActivity.isLandscapeMode = false;
                        SettingsActivity.isNightMode=false;
                        SettingsActivity.isSteadyMode=false;
                        SettingsActivity.isFireWorksMode=false;
                        SettingsActivity.isNightPortraitMode=false;
                        SettingsActivity.isTheatreMode=false;
                        SettingsActivity.isBeachMode=false;
                        SettingsActivity.isSnowMode=false;
                        SettingsActivity.isSunsetMode=false;
                        SettingsActivity.isSportsMode=false;
                        SettingsActivity.isPartyMode=false;
                        SettingsActivity.isCandleLightMode=false;
                        SettingsActivity.isHDRMode=false;
                        btn_flasher.setEnabled(true);
                        btn_flasher.setClickable(true);
                    }
                    catch(Exception exp)
                    {
                        Log.e("xception","from btn cross "+exp.toString());
                    }
                }
            });
            // Turns HDR on and shows the cross button as the way back. After the paired calls, the
            // net state is: cross visible, HDR button disabled, and flash button disabled until
            // the cross restores them.
            btn_hdr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        long SystemClicker = SystemClock.elapsedRealtime();
                        if (SystemClicker - mLastClickTime < 1000){ return; }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        expandMenuPanel();
                        btn_Cross.setVisibility(View.GONE);
                        btn_hdr.setEnabled(true);
                        btn_hdr.setClickable(true);
                        btn_Cross.setVisibility(View.VISIBLE);
                        btn_hdr.setEnabled(false);
                        btn_flasher.setEnabled(false);
                        HDRParameters.setHDRParameter(getApplicationContext());
                    }
                    catch(Exception exp)
                    {
                        Log.e("xception","from btn hdr 2290"+exp.toString());
                    }
                }
            });
            // Opens SettingsActivity with fromCamera set. When the user returns, onResume re-reads
            // the scene flag from preferences and reopens the camera.
            btn_settingsDroper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        long SystemClicker = SystemClock.elapsedRealtime();
                        if (SystemClicker - mLastClickTime < 1000){ return; }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        expandMenuPanel();
                        Intent setIntent = new Intent(getApplicationContext(), SettingsActivity.class);
                        setIntent.putExtra("fromCamera", true);
                        startActivity(setIntent);
                    }
                    catch(Exception exp)
                    {
                        Log.e("xception","from settings opener 2234"+exp.toString());
                    }
                }
            });
            // Alternates by the parity of m_count: the first tap (m_count 2) mirrors and the next
            // (3) turns mirroring off. Camera switches set isMirror false without changing
            // m_count, and this handler has no debounce of its own beyond the shared 1000 ms
            // check.
            btn_Picmirror.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long SystemClicker = SystemClock.elapsedRealtime();
                    if (SystemClicker - mLastClickTime < 1000){ return; }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    expandMenuPanel();
                    m_count = m_count + 1;
                    //cameraID = 1 mean front camera is open (0 = rear, 1 = front)//
                    if(m_count % 2 ==0)
                    {
                        isMirror = true;
                        Toast t= Toast.makeText(getApplicationContext(), "Mirrored!", Toast.LENGTH_SHORT);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();
                    }
                    if(m_count % 2 ==1)
                    {
                        isMirror = false;
                        Toast t= Toast.makeText(getApplicationContext(), "No Mirrored!", Toast.LENGTH_SHORT);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();
                    }
                }
            });
            // Other option handlers also call expandMenuPanel, and it toggles the panel rather
            // than closing it.
            mExpandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandMenuPanel();
                }
            });
            // Chooses a countdown from IndexActivity's timer flags, checked in the order 00, 15,
            // 05, 03. Each timer that starts clears the other two duration flags, so if several
            // are set, the first in that order wins and the others stay cleared for later taps.
            counter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        expandMenuPanel();
                        isTimerOn =true;
                        if(IndexActivity.is00Seconds)
                        {
                            Toast t= Toast.makeText(getApplicationContext(), "Please Select a Timer from Settings!", Toast.LENGTH_SHORT);
                            t.setGravity(Gravity.CENTER, 0, 0);
                            t.show();
                            isTimerOn = false;
                        }
                        if(IndexActivity.is15Seconds)
                        {
                            // 16000 ms with 1000 ms ticks. Each tick shows the whole seconds left
                            // by integer division; for example, 15400 ms left shows 15. Every tick
                            // disables the controls again, so they stay disabled for the whole
                            // countdown.
                            waitTimer = new CountDownTimer(16000, 1000)
                            {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    mExpandButton.setEnabled(false);
                                    mExpandButton.setClickable(false);
                                    counter.setEnabled(false);
                                    btn_Picmirror.setEnabled(false);
                                    btn_effector.setEnabled(false);
                                    btn_flasher.setEnabled(false);
                                    btn_galleryOpener.setEnabled(false);
                                    btn_capture.setEnabled(false);
                                    btn_cameraSwitch.setEnabled(false);
                                    btn_settingsDroper.setEnabled(false);
                                    btn_hdr.setEnabled(false);
                                    counter_number.setText(""+millisUntilFinished / 1000);
                                }
                                @Override
                                public void onFinish() {
                                    // Clears the digits, captures with or without the shutter
                                    // callback depending on the mute flag, and re-enables every
                                    // control the ticks disabled.
                                    counter_number.setText("");
                                    if(IndexActivity.isCaptureMute)
                                    {
                                        mCamera.takePicture(null, null, mPicture);
                                    }
                                    else
                                    {
                                        mCamera.takePicture(shutterCallback, null, mPicture);
                                    }
                                    counter.setEnabled(true);
                                    btn_Picmirror.setEnabled(true);
                                    btn_effector.setEnabled(true);
                                    btn_flasher.setEnabled(true);
                                    btn_galleryOpener.setEnabled(true);
                                    btn_capture.setEnabled(true);
                                    btn_cameraSwitch.setEnabled(true);
                                    btn_settingsDroper.setEnabled(true);
                                    btn_hdr.setEnabled(true);
                                    isTimerOn = false;
                                    mExpandButton.setEnabled(true);
                                    mExpandButton.setClickable(true);

                                }
                            }.start();
                            // Clearing the other duration flags stops the later checks in this
                            // handler from starting a second timer.
                            IndexActivity.is03Seconds=false;
                            IndexActivity.is05Seconds=false;
                        }
                        if(IndexActivity.is05Seconds)
                        {
                            // 6000 ms for the five-second setting, one second more than the
                            // setting, like 16000 for fifteen.
                            waitTimer = new CountDownTimer(6000, 1000)
                            {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    mExpandButton.setEnabled(false);
                                    mExpandButton.setClickable(false);
                                    counter.setEnabled(false);
                                    btn_Picmirror.setEnabled(false);
                                    btn_effector.setEnabled(false);
                                    btn_flasher.setEnabled(false);
                                    btn_galleryOpener.setEnabled(false);
                                    btn_capture.setEnabled(false);
                                    btn_cameraSwitch.setEnabled(false);
                                    btn_settingsDroper.setEnabled(false);
                                    btn_hdr.setEnabled(false);
                                    counter_number.setText(""+millisUntilFinished / 1000);
                                }
                                @Override
                                public void onFinish() {
                                    counter_number.setText("");
                                    if(IndexActivity.isCaptureMute)
                                    {
                                        mCamera.takePicture(null, null, mPicture);
                                    }
                                    else
                                    {
                                        mCamera.takePicture(shutterCallback, null, mPicture);
                                    }
                                    counter.setEnabled(true);
                                    btn_Picmirror.setEnabled(true);
                                    btn_effector.setEnabled(true);
                                    btn_flasher.setEnabled(true);
                                    btn_galleryOpener.setEnabled(true);
                                    btn_capture.setEnabled(true);
                                    btn_cameraSwitch.setEnabled(true);
                                    btn_settingsDroper.setEnabled(true);
                                    btn_hdr.setEnabled(true);
                                    isTimerOn = false;
                                    mExpandButton.setEnabled(true);
                                    mExpandButton.setClickable(true);
                                }
                            }.start();
                            IndexActivity.is15Seconds = false;
                            IndexActivity.is03Seconds =false;
                        }
                        if(IndexActivity.is03Seconds)
                        {
                            // 4000 ms for the three-second setting. Its tick and finish bodies
                            // match the other two timers apart from statement order.
                            waitTimer = new CountDownTimer(4000, 1000)
                            {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    counter.setEnabled(false);
                                    mExpandButton.setEnabled(false);
                                    mExpandButton.setClickable(false);
                                    btn_Picmirror.setEnabled(false);
                                    btn_effector.setEnabled(false);
                                    btn_flasher.setEnabled(false);
                                    btn_galleryOpener.setEnabled(false);
                                    btn_capture.setEnabled(false);
                                    btn_cameraSwitch.setEnabled(false);
                                    btn_settingsDroper.setEnabled(false);
                                    btn_hdr.setEnabled(false);
                                    counter_number.setText(""+millisUntilFinished / 1000);
                                }
                                @Override
                                public void onFinish() {
                                    counter_number.setText("");
                                    if(IndexActivity.isCaptureMute)
                                    {
                                        mCamera.takePicture(null, null, mPicture);
                                    }
                                    else
                                    {
                                        mCamera.takePicture(shutterCallback, null, mPicture);
                                    }
                                    counter.setEnabled(true);
                                    btn_Picmirror.setEnabled(true);
                                    btn_effector.setEnabled(true);
                                    btn_flasher.setEnabled(true);
                                    btn_galleryOpener.setEnabled(true);
                                    btn_capture.setEnabled(true);
                                    btn_cameraSwitch.setEnabled(true);
                                    btn_settingsDroper.setEnabled(true);
                                    isTimerOn = false;
                                    btn_hdr.setEnabled(true);
                                    mExpandButton.setEnabled(true);
                                    mExpandButton.setClickable(true);
                                }
                            }.start();
                            IndexActivity.is15Seconds=false;
                            IndexActivity.is05Seconds=false;
                        }
                    }
                    catch(Exception exp)
                    {
                    }
                }
            });
            // Position 0 clears the overlay, and any other position shows the drawable at the same
            // index of ImageOverlaysModel.imageOverlays, so that array must stay in the strip's
            // order. The drawable set here is what onPictureTaken reads as overlayDrawable.
            viewOverlaysEffects.addOnItemTouchListener(new MyRecyclerViewClickListener(getApplicationContext(), viewOverlaysEffects, new ClickListener()
            {
                public void onClick(View view, int position) {

                    OverlayEffectImages images = images_list.get(position);
                    if(position == 0)
                    {
                        imageOverlayer.setImageDrawable(null);
                    }
                    else{
                        imageOverlayer.setImageDrawable(getResources().getDrawable(ImageOverlaysModel.imageOverlays[position]));
                        imageOverlayer.setVisibility(View.VISIBLE);
                    }
                }
                // Long presses reach this method through the touch listener, but nothing happens
                // here.
                @Override
                public void onLongClick(View view, int position) {
                }
            }));
            btn_galleryOpener.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long SystemClicker = SystemClock.elapsedRealtime();
                    if (SystemClicker - mLastClickTime < 1000){ return; }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    openFolder();
                }
            });
            // Picks the camera by the parity of c_count, not by cameraId. Since c_count starts at
            // 1, the first tap makes it 2 and opens the back camera even when the back camera is
            // already showing. The 2000 ms window uses the shared mLastClickTime.
            btn_cameraSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long SystemClicker = SystemClock.elapsedRealtime();
                    if (SystemClicker - mLastClickTime < 2000){ return; }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    c_count = c_count + 1;
                    if(c_count % 2 ==0)
                    {
                        btn_capture.setEnabled(false);
                        btn_capture.setClickable(false);
                        btn_effector.setClickable(false);
                        btn_effector.setEnabled(false);
                        btn_galleryOpener.setEnabled(false);
                        btn_galleryOpener.setClickable(false);
                        startBackCam();
                        btn_capture.setEnabled(true);
                        btn_capture.setClickable(true);
                        btn_effector.setClickable(true);
                        btn_effector.setEnabled(true);
                        btn_galleryOpener.setEnabled(true);
                        btn_galleryOpener.setClickable(true);
                        btn_flasher.setEnabled(true);
                        isMirror = false;
                    }
                    if(c_count % 2 ==1)
                    {
                        btn_capture.setEnabled(false);
                        btn_capture.setClickable(false);
                        btn_effector.setClickable(false);
                        btn_effector.setEnabled(false);
                        btn_galleryOpener.setEnabled(false);
                        btn_galleryOpener.setClickable(false);
                        startFrontCam();
                        btn_capture.setEnabled(true);
                        btn_capture.setClickable(true);
                        btn_effector.setClickable(true);
                        btn_effector.setEnabled(true);
                        btn_galleryOpener.setEnabled(true);
                        btn_galleryOpener.setClickable(true);
                        btn_flasher.setEnabled(true);
                        // The preceding setEnabled(true) is overridden, so the flash button ends
                        // up disabled on the front camera.
                        btn_flasher.setEnabled(false);
                        isMirror = false;
                    }
                }
            });
            // Cycles on every tap with no debounce. flash_count goes to 2 for manual flash, 3 for
            // no flash, and 4 for auto flash, then wraps to 1, so taps run manual, off, auto,
            // manual. After any tap exactly one of the three static flags is true.
            btn_flasher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flash_count = flash_count+1;
                    if(flash_count==2)
                    {
                        FlashParameter.setManualFlash(getApplicationContext());
                        isManualFlashEnabled = true;
                        isAutoFlashEnabled = false;
                        isFlashOff = false;
                    }
                    if(flash_count==3)
                    {
                        FlashParameter.setNoFlash(getApplicationContext());
                        isManualFlashEnabled = false;
                        isAutoFlashEnabled = false;
                        isFlashOff = true;
                    }
                    if(flash_count==4)
                    {
                        FlashParameter.setAutoFlash(getApplicationContext());
                        isManualFlashEnabled = false;
                        isAutoFlashEnabled = true;
                        isFlashOff = false;
                        flash_count =1;
                    }
                }
            });
            // Clears any overlay and swaps the button row for the overlay strip. The back key
            // swaps them back.
            btn_effector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    e_count = e_count + 1;
                    //cameraID = 1 mean front camera is open (0 = rear, 1 = front)//
                    imageOverlayer.setImageDrawable(null);
                    layout_effectsHolder.setVisibility(View.VISIBLE);
                    layout_buttonsHolder.setVisibility(View.GONE);
                }
            });
            // Capture uses a 2000 ms window on the shared timestamp. takePicture throws
            // RuntimeException when the capture cannot start; that exception is swallowed, so the
            // tap simply does nothing.
            btn_capture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long SystemClicker = SystemClock.elapsedRealtime();
                    if (SystemClicker - mLastClickTime < 2000){ return; }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    try
                    {
                        if(IndexActivity.isCaptureMute)
                        {
                            mCamera.takePicture(null, null, mPicture);
                        }
                        else
                        {
                            mCamera.takePicture(shutterCallback, null, mPicture);
                        }
                    }
                    catch(RuntimeException ecr)
                    {
                    }
                }
            });
            // Registered through the application context and unregistered only in onDestroy, so
            // the orientation keeps updating while the screen is paused or stopped.
            final SensorManager sensorManager = (SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            sensorListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    // x and y are accelerometer readings in m/s². 5 is about half of gravity, so a
                    // reading counts only when the device leans clearly toward one axis. Held
                    // upright, x is near 0 and y near 9.8, which gives 1. At a 45-degree tilt both
                    // values are near 6.9, no branch matches, and the previous orientation stays.
                    float x = event.values[0];
                    float y = event.values[1];
                    // cameraOrientation: 1 = portrait, 2 = landscape (tilted right), 3 = landscape (tilted left), 4 = upside down
                    if (x < 5 && x > -5 && y > 5) {
                        cameraOrientation = 1;
                        btn_galleryOpener.setRotation(0);
                        btn_cameraSwitch.setRotation(0);
                        btn_flasher.setRotation(0);
                        btn_effector.setRotation(0);
                    } else if (x < -5 && y < 5 && y > -5) {
                        cameraOrientation = 3;
                        btn_galleryOpener.setRotation(270);
                        btn_cameraSwitch.setRotation(270);
                        btn_flasher.setRotation(270);
                        btn_effector.setRotation(270);
                    } else if (x < 5 && x > -5 && y < -5) {
                        // Upside down updates the orientation used when saving but leaves the
                        // button icons unrotated.
                        cameraOrientation = 4;
                    } else if (x > 5 && y < 5 && y > -5) {
                        cameraOrientation = 2;
                        btn_galleryOpener.setRotation(90);
                        btn_cameraSwitch.setRotation(90);
                        btn_flasher.setRotation(90);
                        btn_effector.setRotation(90);
                    }
                }
                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
            // SENSOR_DELAY_GAME delivers readings faster than the normal UI rate, so
            // cameraOrientation tracks tilts quickly.
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
            // mCamera is static, so a value still set at this point means the camera is held from
            // elsewhere, and this screen closes itself.
            if(mCamera==null)
            {
                if(cameraCount==1)
                {
                    initBackCameraOnly();
                }
                if(cameraCount==2)
                {
                    initFrontCameraFirstTime();

                }
            }
            else{
                Toast.makeText(this,"Default Device Camera is still in USE!\nPlease Release the Device Default Camera App!",Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            Log.e("xception","from camera " +exp.toString() + " " + exp.getMessage());
        }
    }

    /**
     * Switches to the back camera. The old preview view is removed and the current camera released
     * before Camera.open, which throws while another handle holds the device. Any failure is
     * swallowed, leaving mCamera and the preview as far as the steps got.
     */
    private void startBackCam()
    {
        try
        {
            FrameLayout preview_old = (FrameLayout)findViewById(R.id.camera_preview);
            preview_old.removeView(mPreview);
            CameraReleaser.stopPreviewAndFreeCamera();
            cameraId = 0;
            mCamera = Camera.open(cameraId);
            mPreview = new ICameraPreview(getApplicationContext(), mCamera);
            FrameLayout preview_new  = (FrameLayout)findViewById(R.id.camera_preview);
            preview_new.addView(mPreview);
            setupBackCamera();
        }
        catch(Exception f)
        {
        }
    }

    /**
     * First open of the back camera from onCreate. Unlike startBackCam, it removes no preview view
     * and releases no camera before opening.
     */
    private void initBackCameraOnly()
    {
        try {
            cameraId = 0;
            mCamera = Camera.open(cameraId);
            mPreview = new ICameraPreview(getApplicationContext(), mCamera);
            FrameLayout preview_new = (FrameLayout) findViewById(R.id.camera_preview);
            preview_new.addView(mPreview);
            setupBackCamera();
        }
        catch (Exception exp) {
            Log.e("xception","2 "+ exp.toString());
        }
    }

    /**
     * Applies anti-banding, exposure and preview frame-rate settings; none of these calls receives
     * the camera from here. The front camera setup leaves out anti-banding.
     */
    private void setupBackCamera(){
        try{
            AntiBandingParameters.setAntiBandingParameters();
            ExposureParameters.setExposure();
            PreviewFrameRateParameters.setPreviewFPSRange();
        }
        catch(Exception exp)
        {
            Log.e("xception","1 "+ exp.toString());
        }
    }

    /**
     * Finds the newest photo in the public Pictures/TTS Selfie Photos folder and passes it to
     * SingleMediaScanner. Photos that getInternalOutputMediaFile saved to the private folder are
     * not listed here.
     */
    public void openFolder()
    {
        try {
            try {

                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/TTS Selfie Photos/");
                // listFiles returns null when the folder does not exist. The length check then
                // throws the NullPointerException caught below, which shows the same toast as an
                // empty folder.
                allFiles = folder.listFiles();
                if (allFiles.length != 0) {
                    // Arrays.asList wraps the array itself, so sorting and reversing the list
                    // reorders allFiles. Files compare by path as text, and names of the form
                    // TTSSelfie_yyyyMMdd_HHmmss.jpg sort in time order, so after reversing, index
                    // 0 is the newest.
                    Collections.sort(Arrays.asList(allFiles));
                    Collections.reverse(Arrays.asList(allFiles));
                    new SingleMediaScanner(this, allFiles[0]);
                    // The array is emptied once the scanner has its file, so no stale listing is
                    // left for the next call.
                    Arrays.fill(allFiles, null);
                } else {
                    Toast.makeText(this, "Sorry no TTS Selfie Photos found on your Device!", Toast.LENGTH_SHORT).show();
                }
            } catch (NullPointerException e) {
                Toast.makeText(this, "Sorry no TTS Selfie Photos found on your Device!", Toast.LENGTH_SHORT).show();
            }
        }
        catch(Exception exp)
        {
            Log.e("xception","from camera activity gallery"+ exp.toString());
        }
    }

    /**
     * First open of the front camera from onCreate. The flash button is disabled and shows the
     * no-flash image before the camera opens.
     */
    private void initFrontCameraFirstTime()
    {
        try{
            btn_flasher.setClickable(false);
            btn_flasher.setEnabled(false);
            btn_flasher.setImageDrawable(getResources().getDrawable(R.drawable.noflashimage));
            cameraId = 1;
            mCamera = Camera.open(cameraId);
            mPreview = new ICameraPreview(getApplicationContext(), mCamera);
            FrameLayout preview_new  = (FrameLayout)findViewById(R.id.camera_preview);
            preview_new.addView(mPreview);
            setupFrontCamera();
        }
        catch(Exception exp)
        {
            Log.e("xception","3 "+ exp.toString());
        }
    }

    /**
     * Same teardown and reopen as startBackCam, but for camera 1. It also sets the no-flash image,
     * and any failure is swallowed without a log.
     */
    private void startFrontCam()
    {
        try
        {
            FrameLayout preview_old = (FrameLayout)findViewById(R.id.camera_preview);
            preview_old.removeView(mPreview);
            CameraReleaser.stopPreviewAndFreeCamera();
            btn_flasher.setImageDrawable(getResources().getDrawable(R.drawable.noflashimage));
            cameraId = 1;
            mCamera = Camera.open(cameraId);
            mPreview = new ICameraPreview(getApplicationContext(), mCamera);
            FrameLayout preview_new  = (FrameLayout)findViewById(R.id.camera_preview);
            preview_new.addView(mPreview);
            setupFrontCamera();
        }
        catch(Exception e){}
    }

    /**
     * Exposure and preview frame-rate only; anti-banding is applied for the back camera alone.
     */
    private void setupFrontCamera(){
        try
        {
            ExposureParameters.setExposure();
            PreviewFrameRateParameters.setPreviewFPSRange();
        }
        catch(Exception exp)
        {
            Log.e("xception","4 "+ exp.toString());
        }
    }

    /**
     * Toggles the expandable options panel open or closed. A failure is logged and does not stop
     * the caller.
     */
    private void expandMenuPanel()
    {
        try {
            mExpandLayout.toggle();
        }
        catch(Exception exp){
            Log.e("xception","5 "+exp.toString());
        }
    }

    /**
     * Looks up every view this screen uses and builds the overlay strip. onCreate needs it before
     * wiring listeners. The flash button starts disabled and is enabled only when red-eye is off
     * and the back camera (cameraId 0) is selected.
     */
    private void defineGUIVariables()
    {
        try
        {
            textSceneName = (TextView) findViewById(R.id.scenename);
            // The interstitial held here is shown on the back-key exit only if it has finished
            // loading by then.
            ad = new PreLoadIntersitial(this);
            hiddenWaterMark = (TextView) findViewById(R.id.finalwatermark);
            layout_buttonsHolder = (LinearLayout) findViewById(R.id.buttonsHolder);
            text_watermark = (TextView) findViewById(R.id.watermark);
            btn_Cross = (ImageView) findViewById(R.id.hdrCross);
            btn_hdr = (ImageView) findViewById(R.id.hdr);
            btn_settingsDroper = (ImageView) findViewById(R.id.settingsDroper);
            btn_Picmirror = (ImageView) findViewById(R.id.mirrorPic);
            counter = (ImageView) findViewById(R.id.counter);
            counter_number = (TextView) findViewById(R.id.ncounter);
            imageOverlayer=(ImageView) findViewById(R.id.overlayer);
            mExpandButton = (ImageView)findViewById(R.id.expandButton);
            mExpandLayout=(ExpandableRelativeLayout)findViewById(R.id.expandableLayout);
            btn_cameraSwitch=(ImageView) findViewById(R.id.cameraSwitch);
            layout_effectsHolder = (LinearLayout)findViewById(R.id.effectsHolder);
            btn_flasher = (ImageView) findViewById(R.id.flasher);
            btn_flasher.setEnabled(false);
            btn_flasher.setClickable(false);
            btn_capture = (ImageView) findViewById(R.id.capture);
            btn_galleryOpener = (ImageView) findViewById(R.id.gallery);
            // createFromAsset throws when the font file is missing, which would skip the rest of
            // this method through the catch.
            digitalTypeFont = Typeface.createFromAsset(getAssets(), "fonts/DIGITAL.TTF");
            sceneModeNameFontStyle = Typeface.createFromAsset(getAssets(), "fonts/Regular.OTF");
            textSceneName.setTypeface(sceneModeNameFontStyle);
            text_watermark.setTypeface(digitalTypeFont);
            hiddenWaterMark.setTypeface(digitalTypeFont);
            btn_effector = (ImageView) findViewById(R.id.effector);
            // images_list is static, so clearing it drops entries left by an earlier instance
            // before the adapter is built on it.
            images_list.clear();
            viewOverlaysEffects = (RecyclerView) findViewById(R.id.effectsOverlay_view);
            adapter = new OverlayImageEffectsAdapter(images_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            viewOverlaysEffects.setLayoutManager(layoutManager);
            viewOverlaysEffects.setItemAnimator(new DefaultItemAnimator());
            viewOverlaysEffects.setAdapter(adapter);
            OverlaysProcessor.prepareImageOverlays();
            // With red-eye on, the flash button stays disabled whichever camera is selected.
            if(IndexActivity.isRedEye)
            {
                btn_flasher.setEnabled(false);
                btn_flasher.setClickable(false);
            }
            else{
                if(cameraId==0)
                {
                    btn_flasher.setEnabled(true);
                    btn_flasher.setClickable(true);
                }

            }
        }
        catch(Exception exp)
        {
            Log.e("xception","7 "+exp.toString());
        }


    }
    private PreLoadIntersitial ad;
    private SensorEventListener sensorListener;
    /**
     * Brightness read in onCreate before it is forced to full; 0 until then.
     */
    private float oldBrightness = 0;
    /**
     * -1 until the first accelerometer reading. A capture before that matches no rotation case in
     * SaveImageTask, so the photo is saved as decoded.
     */
    private int cameraOrientation = -1;
    /**
     * One timestamp for every debounced control and the volume key. It uses elapsedRealtime, so
     * wall-clock changes do not affect the windows.
     */
    private long mLastClickTime = 0;
    public static ImageView btn_Cross;
    /**
     * Static, so the overlay choice is reachable outside the activity; onPictureTaken reads its
     * drawable at capture time.
     */
    public static ImageView imageOverlayer;
    protected final String EXCEPTION_KEY="xception";
    public static TextView text_watermark;
    /**
     * Set in onPictureTaken before the save task starts and read by that task to decide whether
     * waterMarkImage is drawn.
     */
    private boolean isWatermark = false;
    public static Activity icameraActivity;
    /**
     * Handles volume-down as a shutter with a 3000 ms window, and back as cancel-countdown or
     * double-tap exit. A volume-down press inside the window returns false early, so the system
     * treats it as a normal volume key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try
        {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
            {
                long SystemClicker = SystemClock.elapsedRealtime();
                if (SystemClicker - mLastClickTime < 3000){ return false; }
                mLastClickTime = SystemClock.elapsedRealtime();
                if(IndexActivity.isCaptureMute)
                {
                    mCamera.takePicture(null, null, mPicture);
                }
                else
                {
                    // setVolumeControlStream selects the voice-call stream for volume keys while
                    // this screen is in front, before the shutter callback is passed.
                    ICameraActivity.this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                    mCamera.takePicture(shutterCallback, null, mPicture);
                }
            }
            // Back first cancels a running countdown. Only when no countdown is active does it
            // close the overlay strip and count toward exit.
            if(keyCode==KeyEvent.KEYCODE_BACK)
            {
                if(isTimerOn)
                {
                    if(waitTimer!=null)
                    {
                        // Same reset as onPause: cancel the timer, drop the reference and
                        // re-enable every control the ticks disabled.
                        counter_number.setText("");
                        waitTimer.cancel();
                        waitTimer = null;
                        counter.setEnabled(true);
                        btn_Picmirror.setEnabled(true);
                        btn_effector.setEnabled(true);
                        btn_flasher.setEnabled(true);
                        btn_galleryOpener.setEnabled(true);
                        btn_capture.setEnabled(true);
                        btn_cameraSwitch.setEnabled(true);
                        btn_settingsDroper.setEnabled(true);
                        btn_hdr.setEnabled(true);
                        isTimerOn = false;
                        mExpandButton.setEnabled(true);
                        mExpandButton.setClickable(true);
                    }
                }
                else{
                    // Back first hides the overlay strip if it was showing, then counts toward the
                    // double-tap exit.
                    layout_effectsHolder.setVisibility(View.GONE);
                    layout_buttonsHolder.setVisibility(View.VISIBLE);
                    // closer starts at 1. The first press shows the hint and makes it 2, and a
                    // second press before the reset makes it 3 and exits. Each press starts its
                    // own 3000 ms timer that resets closer to 1, so presses 1.5 s apart exit,
                    // while presses 4 s apart show the hint again.
                    if(closer==1)
                    {
                        Toast.makeText(this, "Please tap at back button again", Toast.LENGTH_SHORT).show();
                    }
                    closer++;
                    // The exit repeats onStop's camera, brightness and scene cleanup, then shows a
                    // loaded interstitial and returns to IndexActivity.
                    if(closer > 2 && !isTimerOn)
                    {
                        if (LocationFinder.mGoogleApiClient != null && LocationFinder.mGoogleApiClient.isConnected())
                        {
                            LocationFinder.mGoogleApiClient.disconnect();
                        }
                        super.onStop();
                        CameraReleaser.stopPreviewAndFreeCamera();
                        DeviceBrightness.refreshCameraActivityBrightness(this, oldBrightness);
                        IndexActivity.inProc =false;
                        PreferenceWriterMode.writeSceneMode(getApplicationContext(), Integer.toString(0));
                        SettingsActivity.isAutoMode = true;
                        // An interstitial that has not finished loading is skipped, not waited
                        // for.
                        InterstitialAd interstitialAd = ad.getAd();
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                        Intent indexIntent = new Intent(getApplicationContext(), IndexActivity.class);
                        startActivity(indexIntent);
                        finish();
                    }
                    // Reset the double-tap-to-exit counter after three seconds
                    new CountDownTimer(3000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }
                        public void onFinish() {
                            closer = 1;
                        }
                    }.start();
                }
            }
            // Only volume-down and back are this screen's; other keys keep their usual meaning.
            return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
        }catch(Exception exp){
            return false;
        }
    }
    /**
     * Does the heavy part of a capture off the UI thread: picks the output file, decodes and
     * halves the JPEG, restarts the preview, rotates and flips, draws overlay, logo and watermark,
     * writes a quality-100 JPEG and requests a media scan. It reads cameraOrientation, cameraId,
     * isMirror and the bitmap fields when it runs, not when the photo was taken; only the byte
     * array is fixed at capture.
     */
    private class SaveImageTask extends AsyncTask<byte[], Void, Void>
    {
        private File pictureFile;
        /**
         * Turns true only after the file is written and the scan is requested; otherwise
         * onPostExecute shows the failure toast.
         */
        private boolean isSaved = false;
        @Override
        protected Void doInBackground(byte[]... data)
        {
            try
            {
                isSaving =true;
                // MEDIA_MOUNTED means shared storage is writable. Otherwise the photo goes to a
                // private app folder that the gallery button does not list.
                Boolean isSDPresent = Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED);
                if(isSDPresent)
                {
                    pictureFile = getExternalOutputMediaFile(MEDIA_TYPE_IMAGE);
                    // A null file is only logged here. Opening a FileOutputStream on it later
                    // throws NullPointerException, which the outer catch swallows, so the user
                    // sees the "Image not Saved!" toast.
                    if (pictureFile == null)
                    {
                        Log.e(EXCEPTION_KEY,"Error creating media file, check storage internal permissions: ");
                    }
                }
                else{
                    pictureFile = getInternalOutputMediaFile(MEDIA_TYPE_IMAGE);
                    if (pictureFile == null)
                    {
                    }
                }
                // This decodes the bytes handed to this task, so a second capture that finishes
                // before this task runs does not replace them.
                Bitmap cameraphoto_initial= BitmapFactory.decodeByteArray(data[0], 0, data[0].length);
                // Width and height are halved without filtering: a 4000 x 3000 capture becomes
                // 2000 x 1500, a quarter of the pixels, before any rotation or drawing.
                Bitmap mBitmap = Bitmap.createScaledBitmap(cameraphoto_initial,cameraphoto_initial.getWidth()/2,cameraphoto_initial.getHeight()/2,false);
                // The preview is restarted from this background thread because takePicture stops
                // the preview, and the live view stays frozen until startPreview is called again.
                // A camera released meanwhile has no preview to restart, and the photo is still saved.
                try
                {
                    mCamera.startPreview();
                }
                catch(RuntimeException released)
                {
                    Log.i(EXCEPTION_KEY, "preview not restarted: " + released);
                }
                // Rotation by orientation and camera: portrait (1) turns the front image 270 and
                // the back image 90 degrees; tilted right (2) leaves both at 0; tilted left (3)
                // turns both 180; upside down (4) turns front 90 and back 270. When mirrored, the
                // flip is applied after rotation in every case.
                if(cameraOrientation==1)
                {
                    if(cameraId == 1)
                    {
                        mBitmap= BitmapRotator.rotate(mBitmap, 270);
                        if(isMirror)
                        {
                            mBitmap = BitmapFlipper.flip(mBitmap);
                        }
                    }
                    if(cameraId ==0)
                    {
                        mBitmap= BitmapRotator.rotate(mBitmap, 90);
                        if(isMirror)
                        {
                            mBitmap = BitmapFlipper.flip(mBitmap);
                        }
                    }
                }
                if(cameraOrientation==2)
                {
                    if(cameraId == 1)
                    {
                        mBitmap= BitmapRotator.rotate(mBitmap, 0);
                        if(isMirror)
                        {
                            mBitmap = BitmapFlipper.flip(mBitmap);
                        }
                    }
                    if(cameraId ==0)
                    {
                        mBitmap= BitmapRotator.rotate(mBitmap, 0);
                        if(isMirror)
                        {
                            mBitmap = BitmapFlipper.flip(mBitmap);
                        }
                    }
                }
                // Tilted left adds 180 degrees to tilted right's 0 for both cameras.
                if(cameraOrientation==3)
                {
                    if(cameraId == 1)
                    {
                        mBitmap= BitmapRotator.rotate(mBitmap, 180);
                        if(isMirror)
                        {
                            mBitmap = BitmapFlipper.flip(mBitmap);
                        }
                    }
                    if(cameraId ==0)
                    {
                        mBitmap= BitmapRotator.rotate(mBitmap, 180);
                        if(isMirror)
                        {
                            mBitmap = BitmapFlipper.flip(mBitmap);
                        }
                    }
                }
                // The upside-down angles are portrait's plus 180 degrees: front 270 becomes 90 and
                // back 90 becomes 270.
                if(cameraOrientation==4)
                {
                    if(cameraId == 1)
                    {
                        mBitmap= BitmapRotator.rotate(mBitmap, 90);
                        if(isMirror)
                        {
                            mBitmap = BitmapFlipper.flip(mBitmap);
                        }
                    }
                    if(cameraId ==0)
                    {
                        mBitmap= BitmapRotator.rotate(mBitmap, 270);
                        if(isMirror)
                        {
                            mBitmap = BitmapFlipper.flip(mBitmap);
                        }
                    }
                }
                try
                {
                    /**An overlay is applied to the camera image */
                    if(overlayDrawable != null)
                    {
                        // The canvas takes mBitmap's size after rotation, and the overlay is
                        // scaled without filtering to exactly that size, so its own aspect ratio
                        // is not kept.
                        Bitmap cameraimage_new = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Bitmap overlayeffect = Bitmap.createScaledBitmap(bitmapOverlayer, mBitmap.getWidth(), mBitmap.getHeight(), false);
                        Canvas canvas = new Canvas(cameraimage_new);
                        // Order matters here: the photo is drawn first, then the overlay over it;
                        // a null Paint draws with default settings.
                        canvas.drawBitmap(mBitmap, 0f, 0f, null);
                        canvas.drawBitmap(overlayeffect, 0f, 0f, null);
                        /**This is overall done nice combination of watermark and overlays */
                        if(isWatermark)
                        {
                            // The logo always goes on the right and the watermark text on the
                            // left. appLogoImage and waterMarkImage were sized in onPictureTaken from
                            // PhotoSizeParameters, not from the halved bitmap.
                            Bitmap finalImage_logo = BitmapOverlayerProcessor.overlayRight(cameraimage_new, appLogoImage);
                            Bitmap finalImage = BitmapOverlayerProcessor.overlayLeft(finalImage_logo,waterMarkImage);
                            // Each of the four branches writes a quality-100 JPEG. isSaved further
                            // down is set whenever none of these steps threw.
                            FileOutputStream fos = new FileOutputStream(pictureFile);
                            /**JPEG Compression Quality of Maximum ((100)%) */
                            finalImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                            fos.flush();
                        }
                        /**This is when there are overlays but no watermark */
                        else{
                            Bitmap finalImage_logo = BitmapOverlayerProcessor.overlayRight(cameraimage_new, appLogoImage);
                            FileOutputStream fos = new FileOutputStream(pictureFile);
                            /**JPEG Compression Quality of Maximum ((100)%)*/
                            finalImage_logo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                            fos.flush();
                        }
                    }
                    /**No overlay applied */
                    else{
                        // Without an overlay, the logo goes straight onto the rotated photo.
                        Bitmap finalImage_logo =BitmapOverlayerProcessor.overlayRight(mBitmap, appLogoImage);
                        /**Watermark without overlay */
                        if(isWatermark)
                        {
                            Bitmap finalImage = BitmapOverlayerProcessor.overlayLeft(finalImage_logo,waterMarkImage);
                            FileOutputStream fos = new FileOutputStream(pictureFile);
                            /**JPEG Compression Quality of Maximum ((100)%)*/
                            finalImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                            fos.flush();
                        }
                        /**else process safely and save image no watermark no overlays */
                        else{
                            Bitmap finalImage_logo_u = BitmapOverlayerProcessor.overlayRight(mBitmap, appLogoImage);
                            FileOutputStream fos = new FileOutputStream(pictureFile);
                            /**JPEG Compression Quality of Maximum ((100)%)*/
                            finalImage_logo_u.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                            fos.flush();
                        }
                    }
                    // Reached for either storage choice, so a scan is requested for private-folder
                    // files as well.
                    notifyMediaStoreScanner(pictureFile);
                    isSaved = true;
                }
                catch (FileNotFoundException e)
                {
                    // File and I/O errors are logged here. Other failures, including
                    // OutOfMemoryError from decoding a large JPEG, are caught silently in the
                    // outer catches. In every one of these cases isSaved stays false.
                    Log.d(EXCEPTION_KEY, "File not found: " + e.getMessage());
                } catch (IOException e) {
                    Log.d(EXCEPTION_KEY, "Error accessing file: " + e.getMessage());
                }
            }
            catch(OutOfMemoryError e)
            {
            }
            catch(NullPointerException npe)
            {
            }
            catch(final RuntimeException runtime)
            {
            }

            catch(Exception exp)
            {
            }
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground returns. It clears isSaving and shows the
         * failure toast when isSaved is still false.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            isSaving = false;
            if(!isSaved)
            {
                Toast.makeText(getApplicationContext(), "Image not Saved!", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Sends the ACTION_MEDIA_SCANNER_SCAN_FILE broadcast with a file URI; a failure to send is
         * only printed.
         */
        private void notifyMediaStoreScanner(File file) {
            try
            {
                ICameraActivity.this.getApplicationContext().sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
            catch(Exception e)
            {
                e.printStackTrace();

            }
        }
        /**
         * Builds Pictures/TTS Selfie Photos/TTSSelfie_<yyyyMMdd_HHmmss>.jpg on shared storage,
         * creating the folder when it is missing. Returns null when the folder cannot be created,
         * when type is not MEDIA_TYPE_IMAGE, or when an exception is caught.
         */
        private File getExternalOutputMediaFile(int type)
        {
            File saveFolder = null;
            try
            {
                File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TTS Selfie Photos");
                if (! mediaStorageDir.exists())
                {
                    if (! mediaStorageDir.mkdirs()){
                        Log.d("TTSSelfie", "failed to create directory");
                        return null;
                    }
                }
                // The stamp has one-second resolution, so two saves in the same second get the
                // same path, and the later write replaces the earlier file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                File mediaFile;
                if (type == MEDIA_TYPE_IMAGE){
                    mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                            "TTSSelfie_"+ timeStamp + ".jpg");
                    saveFolder=mediaFile;
                }
                else {
                    return null;
                }
            }
            catch(Exception exp)
            {
                Log.e(EXCEPTION_KEY,"10 "+exp.toString());
            }
            return saveFolder;
        }
        /**
         * Uses the same file name scheme in the app's private directory from getDir. It returns
         * null only for a type other than MEDIA_TYPE_IMAGE or when an exception is caught.
         */
        private File getInternalOutputMediaFile(int type)
        {
            File saveFolder = null;
            try{
                // getDir takes a bare folder name and prefixes it with "app_" under the app's
                // data directory, so the folder here is not plain getFilesDir()/TTS Selfie Photos.
                File mediaStorageDir = getApplicationContext().getDir("TTS Selfie Photos", Context.MODE_PRIVATE);
                if (! mediaStorageDir.exists())
                {
                    if (! mediaStorageDir.mkdirs()){
                        // getDir creates the folder if needed, so the exists check usually passes.
                        // When mkdirs fails, mkdir is tried, and its result is not used.
                        mediaStorageDir.mkdir();
                    }
                }
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                File mediaFile;
                if (type == MEDIA_TYPE_IMAGE){
                    mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                            "TTSSelfie_"+ timeStamp + ".jpg");
                    Log.e("@File", ""+mediaFile.getAbsolutePath().toString());
                    saveFolder=mediaFile;
                }
                else {
                    return null;
                }
            }
            catch(Exception exp)
            {
                Log.e(EXCEPTION_KEY,"11 "+exp.toString());
            }
            return saveFolder;
        }
    }

    /**
     * Callback pair that MyRecyclerViewClickListener calls with the touched child view and its
     * adapter position.
     */
    public interface ClickListener {
        void onClick(View view,int position);
        void onLongClick(View view,int position);
    }

    /**
     *
     * Recyclable view overlayer items *
     */
    private class MyRecyclerViewClickListener implements RecyclerView.OnItemTouchListener {

        private ICameraActivity.ClickListener clicker;
        private GestureDetector gesture;

        /**
         * Turns raw touches on the overlay strip into taps and long presses with a
         * GestureDetector, without consuming the events, so the strip still scrolls.
         */
        public MyRecyclerViewClickListener(Context context, final RecyclerView recycler_view, ICameraActivity.ClickListener clicker) {

            this.clicker = clicker;

            gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {

                    // Returning true on a tap's up event makes gesture.onTouchEvent return true in
                    // onInterceptTouchEvent, and that is what triggers onClick.
                    return true;


                }

                // Looks up the child under the press point itself, because the detector calls this
                // method after the touch has already been intercepted or passed on.
                public void onLongPress(MotionEvent e) {


                    try {
                        View child = recycler_view.findChildViewUnder(e.getX(), e.getY());

                        if (child != null && clicker != null) {
                            clicker.onLongClick(child, recycler_view.getChildPosition(child));
                        }
                    } catch (Exception exp) {
                    }

                }

            });

        }

        /**
         * Called for every touch on the strip. It feeds the touch to the detector and fires
         * onClick for the child under the finger when the detector reports a tap. It always
         * returns false, so RecyclerView keeps handling scrolls.
         */
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            try {
                // Because the condition short-circuits, the detector sees a touch only when it
                // lands on a child with a listener present; touches between items never reach it.
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clicker != null && gesture.onTouchEvent(e)) {
                    clicker.onClick(child, rv.getChildPosition(child));
                }
            } catch (Exception exp) {
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

    }
    /**
     * Cancels a running countdown so it cannot call takePicture while the screen is in the
     * background, re-enables the controls, and restores the saved brightness. The camera is
     * released in onStop, not here.
     */
    @Override
    public void onPause(){
        super.onPause();
        try
        {
            if(isTimerOn && waitTimer!=null)
            {
                counter_number.setText("");
                waitTimer.cancel();
                waitTimer = null;
                counter.setEnabled(true);
                btn_Picmirror.setEnabled(true);
                btn_effector.setEnabled(true);
                btn_flasher.setEnabled(true);
                btn_galleryOpener.setEnabled(true);
                btn_capture.setEnabled(true);
                btn_cameraSwitch.setEnabled(true);
                btn_settingsDroper.setEnabled(true);
                btn_hdr.setEnabled(true);
                isTimerOn = false;
                mExpandButton.setEnabled(true);
                mExpandButton.setClickable(true);
            }
            DeviceBrightness.refreshCameraActivityBrightness(ICameraActivity.this,oldBrightness);
        }catch(Exception e){
        }
    }
    /**
     * Re-reads the saved scene flag, then tears down and reopens the camera chosen by cameraId, so
     * a camera released in onStop comes back. Brightness returns to full here because onPause
     * restored the old level.
     */
    @Override
    public void onResume(){
        super.onResume();
        try
        {
            TheTTSelfiePreferences pre = new TheTTSelfiePreferences(getApplicationContext());
            String sceneFlag = pre.getSceneModePreference().get("sceneFlag");
            // A missing or non-numeric flag throws here, and the catch then skips the camera
            // reopen below.
            if(Integer.parseInt(sceneFlag)==0)
            {
                SettingsActivity.isAutoMode =true;
            }
            else{
                SettingsActivity.isAutoMode = false;
                btn_Cross.setVisibility(View.VISIBLE);

            }
            FrameLayout preview_old = (FrameLayout)findViewById(R.id.camera_preview);
            preview_old.removeView(mPreview);
            CameraReleaser.stopPreviewAndFreeCamera();
            DeviceBrightness.refreshCameraActivityBrightness(ICameraActivity.this, 1f);
            // This class sets cameraId only to 0 or 1, so exactly one of these branches runs.
            if(cameraId==0)
            {
                startBackCam();
            }
            if(cameraId==1)
            {
                startFrontCam();
            }
            PreferencesChecker.checkTTSelfiePreferences(getApplicationContext());
        }catch(Exception e){
        }
    }
    /**
     * Releases the camera, restores brightness, clears inProc, disconnects the shared location
     * client and resets to auto, with every SettingsActivity scene flag cleared and the cross
     * hidden. When the screen returns, onResume reads scene 0 and stays in auto.
     */
    @Override
    public void onStop(){
        try
        {
            if (LocationFinder.mGoogleApiClient != null && LocationFinder.mGoogleApiClient.isConnected()) {
                LocationFinder.mGoogleApiClient.disconnect();
            }
            super.onStop();
            CameraReleaser.stopPreviewAndFreeCamera();
            DeviceBrightness.refreshCameraActivityBrightness(ICameraActivity.this,oldBrightness);
            IndexActivity.inProc =false;
            PreferenceWriterMode.writeSceneMode(getApplicationContext(),Integer.toString(0));
            SettingsActivity.isAutoMode =true;
            SettingsActivity.isPortraitMode = false;
            SettingsActivity.isLandscapeMode = false;
            SettingsActivity.isNightMode=false;
            SettingsActivity.isSteadyMode=false;
            SettingsActivity.isFireWorksMode=false;
            SettingsActivity.isNightPortraitMode=false;
            SettingsActivity.isTheatreMode=false;
            SettingsActivity.isBeachMode=false;
            SettingsActivity.isSnowMode=false;
            SettingsActivity.isSunsetMode=false;
            SettingsActivity.isSportsMode=false;
            SettingsActivity.isPartyMode=false;
            SettingsActivity.isCandleLightMode=false;
            SettingsActivity.isHDRMode=false;
            btn_Cross.setVisibility(View.GONE);

        }catch(Exception e){
        }
    }

    /**
     * Repeats onStop's cleanup and also unregisters the accelerometer listener; this is the only
     * place that listener is removed.
     */
    @Override
    public void onDestroy() {
        try {
            if (LocationFinder.mGoogleApiClient != null && LocationFinder.mGoogleApiClient.isConnected()) {
                LocationFinder.mGoogleApiClient.disconnect();
            }
            super.onDestroy();
            ((SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE)).unregisterListener(sensorListener);
            CameraReleaser.stopPreviewAndFreeCamera();
            DeviceBrightness.refreshCameraActivityBrightness(ICameraActivity.this,oldBrightness);
            IndexActivity.inProc = false;
            PreferenceWriterMode.writeSceneMode(getApplicationContext(),Integer.toString(0));
            SettingsActivity.isAutoMode =true;
            SettingsActivity.isPortraitMode = false;
            SettingsActivity.isLandscapeMode = false;
            SettingsActivity.isNightMode=false;
            SettingsActivity.isSteadyMode=false;
            SettingsActivity.isFireWorksMode=false;
            SettingsActivity.isNightPortraitMode=false;
            SettingsActivity.isTheatreMode=false;
            SettingsActivity.isBeachMode=false;
            SettingsActivity.isSnowMode=false;
            SettingsActivity.isSunsetMode=false;
            SettingsActivity.isSportsMode=false;
            SettingsActivity.isPartyMode=false;
            SettingsActivity.isCandleLightMode=false;
            SettingsActivity.isHDRMode=false;
            btn_Cross.setVisibility(View.GONE);

        } catch (Exception e) {
        }
    }
}
