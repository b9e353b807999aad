/*
 * Shows the live camera preview on a SurfaceView and reapplies the camera settings whenever the
 * surface changes, and turns touches into overlay swaps, pinch zoom and tap-to-focus. The
 * constructor registers the holder callback and a swipe listener, and onMeasure picks mPreviewSize
 * from the camera's supported sizes. surfaceCreated attaches the camera and starts the preview.
 * surfaceChanged stops the preview, runs setPreview (orientation, size, flash, scene, watermark),
 * applies the photo size and restarts the preview. State is shared through the static camera and
 * watermark list and through static flags and views on ICameraActivity, IndexActivity and
 * SettingsActivity. onMeasure must run before setPreview, or the preview size is still null.
 */
package com.seltezo.candy.beautycam.apps.camera.preview.surface.classes;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.seltezo.candy.beautycam.apps.R;
import com.seltezo.candy.beautycam.apps.camera.location.tracker.LocationTracker;
import com.seltezo.candy.beautycam.apps.camera.parameters.CameraSceneModels;
import com.seltezo.candy.beautycam.apps.camera.parameters.FingerSpacingParameters;
import com.seltezo.candy.beautycam.apps.camera.parameters.FlashParameter;
import com.seltezo.candy.beautycam.apps.camera.parameters.PhotoSizeParameters;
import com.seltezo.candy.beautycam.apps.camera.parameters.PreviewSizeParameters;
import com.seltezo.candy.beautycam.apps.camera.parameters.ZoomHandlerParamters;
import com.seltezo.candy.beautycam.apps.camera.preview.activity.ICameraActivity;
import com.seltezo.candy.beautycam.apps.camera.settings.SettingsActivity;
import com.seltezo.candy.beautycam.apps.camera.swiper.OnSwipeTouchListener;
import com.seltezo.candy.beautycam.apps.index.IndexActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ICameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Static, so every instance and any other class reads the same camera; each constructor call
     * overwrites it, and stopPreviewAndFreeCamera sets it back to null.
     */
    public static Camera previewCamera;
    private SurfaceHolder mHolder;
    /**
     * Filled once in the constructor from the camera's parameters; onMeasure chooses from this
     * list.
     */
    private List<Camera.Size> mSupportedPreviewSizes;
    /**
     * Set by onMeasure and read by setPreview; it stays null until the first measure pass.
     */
    private Camera.Size mPreviewSize;
    private Context context;
    /**
     * Static watermark strings, rebuilt from scratch by each setUpWaterMark call: the time first
     * if selected, then the date if selected.
     */
    public static ArrayList<String> mywater_marks = new ArrayList<>();
    // SWIPING CHANGES
    private int swipe_count_right = 0;
    private int swipe_count_left = 0;
    /**
     * Log tag used by every Log call in this class.
     */
    protected final String EXCEPTION_KEY = "xception";
    // FOR TOUCH FOCUS AREA
    private int FOCUS_AREA_SIZE = 300;

    /**
     * The camera's parameters are read at once, so the camera must already be open; any exception
     * aborts the rest of the setup silently.
     */
    public ICameraPreview(Context context, Camera camera) {
        super(context);
        try {
            this.context = context;
            previewCamera = camera;
            if (previewCamera != null) {
                mSupportedPreviewSizes = previewCamera.getParameters().getSupportedPreviewSizes();
            } else {
                previewCamera = camera;
                mSupportedPreviewSizes = previewCamera.getParameters().getSupportedPreviewSizes();
            }
            // Registering this view as the holder callback routes surfaceCreated, surfaceChanged
            // and surfaceDestroyed here.
            mHolder = getHolder();
            mHolder.addCallback(this);
            mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Keeps the display awake while this view is shown.
            setKeepScreenOn(true);
            // LOAD DEFAULT WATAR_MARK
            setUpWaterMark();
            // SWIPING
            setOnTouchListener(new OnSwipeTouchListener(context) {
                // The counter chooses an overlay only at values 1 to 6, so swipes 7 to 10 leave
                // the yellow overlay in place and the 11th clears it and resets to 0. Nothing
                // happens while the activity's timer flag is on.
                public void onSwipeRight() {
                    try {
                        if (ICameraActivity.isTimerOn == false) {
                            swipe_count_right++;
                            if (swipe_count_right == 1) {
                                ICameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.orangelenseflayeroverlayer));
                            }
                            if (swipe_count_right == 2) {
                                ICameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.blackappleoverlayer));
                            }
                            if (swipe_count_right == 3) {
                                ICameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.blueoverlayer));
                            }
                            if (swipe_count_right == 4) {
                                ICameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.purpleoverlayer));
                            }
                            if (swipe_count_right == 5) {
                                ICameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.redshadeoverlayer));
                            }
                            if (swipe_count_right == 6) {
                                ICameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.yellowoverlayer));
                            }
                            // The test is greater than 10 rather than equal to 7, which is why the
                            // right-hand cycle has four swipes with no change.
                            if (swipe_count_right > 10) {
                                ICameraActivity.imageOverlayer.setImageDrawable(null);
                                swipe_count_right = 0;
                            }
                        }
                    } catch (OutOfMemoryError ex) {
                    } catch (Exception exp) {
                    }
                }

                // Ten overlays, one for each count from 1 to 10; the 11th left swipe removes the
                // overlay and restarts the cycle at 0. It is ignored while the timer flag is on.
                public void onSwipeLeft() {
                    try {
                        if (ICameraActivity.isTimerOn == false) {
                            swipe_count_left++;
                            if (swipe_count_left == 1) {
                                ICameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.pinkoverlayer));
                            }
                            if (swipe_count_left == 2) {
                                ICameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.pakoverlayer));
                            }
                            if (swipe_count_left == 3) {
                                ICameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.orangeoverlayer));
                            }
                            if (swipe_count_left == 4) {
                                ICameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.yellowoverlayer));
                            }
                            if (swipe_count_left == 5) {
                                ICameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.orangelenseflayeroverlayer));
                            }
                            if (swipe_count_left == 6) {
                                ICameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.linesshadeoverlayer));
                            }
                            if (swipe_count_left == 7) {
                                ICameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.redshadeoverlayer));
                            }
                            if (swipe_count_left == 8) {
                                ICameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.purpleoverlayer));
                            }
                            if (swipe_count_left == 9) {
                                ICameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.blueoverlayer));
                            }
                            if (swipe_count_left == 10) {
                                ICameraActivity.imageOverlayer.setImageDrawable(getResources().getDrawable(R.drawable.blackappleoverlayer));
                            }
                            if (swipe_count_left > 10) {
                                ICameraActivity.imageOverlayer.setImageDrawable(null);
                                swipe_count_left = 0;
                            }
                        }
                    } catch (OutOfMemoryError ex) {
                    } catch (Exception exp) {
                    }
                }

                // Vertical swipes are accepted but do nothing.
                public void onSwipeBottom() {
                }

                public void onSwipeTop() {
                }
            });
        } catch (Exception exp) { }
    }

    /**
     * The display must be attached before startPreview, and face detection can only start once the
     * preview is running, hence this order.
     */
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            setFocusable(true);
            setFocusableInTouchMode(true);
            previewCamera.setPreviewDisplay(surfaceHolder);
            previewCamera.startPreview();
            if (IndexActivity.isFaceDetector) {
                previewCamera.setFaceDetectionListener(faceDetectionListener);
                previewCamera.startFaceDetection();
            } else {
                // When detection is off it is stopped and its listener removed, and the drawing
                // view is asked to redraw without new face data.
                previewCamera.stopFaceDetection();
                previewCamera.setFaceDetectionListener(null);
                IndexActivity.isFaceDetector = false;
                ICameraActivity.drawingView.invalidate();
            }
        } catch (Exception exp) {
            Log.i(EXCEPTION_KEY, "FROM surfaceCreated: " + exp.toString());
        }
    }

    /**
     * Runs after surfaceCreated and again on every size or format change, so all camera settings
     * are reapplied each time.
     */
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        // With no surface there is nothing to draw into, so the camera is left as it is.
        if (mHolder.getSurface() == null) {
            // preview surface does not exist
            return;
        }
        // stop preview before making changes
        try {
            // Parameters such as the preview size can't be changed while the preview is running;
            // the exception is ignored when no preview is running.
            previewCamera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }
        try {
            // The three resolution flags are checked on their own, so if more than one is set all
            // of them run in high, medium, low order and the later call runs last.
            setPreview();
            if (IndexActivity.isHighResolution) {
                PhotoSizeParameters.setCameraHighPhotoSizeParameter();
            }
            if (IndexActivity.isMediumResolution) {
                PhotoSizeParameters.setCameraMediumPhotoSizeParameter();
            }
            if (IndexActivity.isLowResolution) {
                PhotoSizeParameters.setCameraLowPhotoSizeParameter();
            }
            // start preview with new settings
            previewCamera.setPreviewDisplay(mHolder);
            // The preview restarts with the new settings; face detection is restarted after it for
            // the same ordering reason as in surfaceCreated.
            previewCamera.startPreview();
            if (IndexActivity.isFaceDetector) {
                previewCamera.setFaceDetectionListener(faceDetectionListener);
                previewCamera.startFaceDetection();
            } else {
                previewCamera.stopFaceDetection();
                previewCamera.setFaceDetectionListener(null);
                IndexActivity.isFaceDetector = false;
                ICameraActivity.drawingView.invalidate();
            }
        } catch (Exception exp) {
            Log.i(EXCEPTION_KEY, "FROM surfaceChanged: " + exp.toString());
        }
    }

    /**
     * If onMeasure has not yet set mPreviewSize, the size line throws and flash, scene and
     * watermark setup are all skipped, with only a log entry.
     */
    public void setPreview() {
        // SET PREVIEW 
        try {
            setFocusable(true);
            setFocusableInTouchMode(true);
            // A 90 degree rotation turns the sensor's landscape frames upright for a portrait
            // screen.
            previewCamera.setDisplayOrientation(90);
            Camera.Parameters parameters = previewCamera.getParameters();
            parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
            // The preview size is written to the camera before the flash and scene helpers run;
            // they receive only a Context, not this parameter object.
            previewCamera.setParameters(parameters);
            setUpFlash();
            setUpSceneMode();
            setUpWaterMark();
        } catch (Exception exp) {
            Log.i(EXCEPTION_KEY, "FROM setPreview: " + exp.toString());
        }
    }

    /**
     * Every flag is tested on its own in a fixed order, so if several are true each matching scene
     * call runs, ending with HDR.
     */
    private void setUpSceneMode() {
        try {
            if (SettingsActivity.isFireWorksMode == true) {
                CameraSceneModels.setFireWorkScene(getContext());
            }
            if (SettingsActivity.isAutoMode == true) {
                CameraSceneModels.setAutoScene(getContext());
            }
            if (SettingsActivity.isPortraitMode == true) {
                CameraSceneModels.setPortraitScene(getContext());
            }
            if (SettingsActivity.isLandscapeMode == true) {
                CameraSceneModels.setLandscapeScene(getContext());
            }
            if (SettingsActivity.isNightMode == true) {
                CameraSceneModels.setNightScene(getContext());
            }
            if (SettingsActivity.isNightPortraitMode == true) {
                CameraSceneModels.setNightPortraitScene(getContext());
            }
            if (SettingsActivity.isTheatreMode == true) {
                CameraSceneModels.setTheatreScene(getContext());
            }
            if (SettingsActivity.isBeachMode == true) {
                CameraSceneModels.setBeachScene(getContext());
            }
            if (SettingsActivity.isSnowMode == true) {
                CameraSceneModels.setSnowScene(getContext());
            }
            if (SettingsActivity.isSunsetMode == true) {
                CameraSceneModels.setSunsetScene(getContext());
            }
            if (SettingsActivity.isSteadyMode == true) {
                CameraSceneModels.setSteadyPhotoScene(getContext());
            }
            if (SettingsActivity.isSportsMode) {
                CameraSceneModels.setSportsScene(getContext());
            }
            if (SettingsActivity.isPartyMode) {
                CameraSceneModels.setPartyScene(getContext());
            }
            if (SettingsActivity.isCandleLightMode) {
                CameraSceneModels.setCandleLightScene(getContext());
            }
            if (SettingsActivity.isHDRMode) {
                CameraSceneModels.setHDRScene(getContext());
            }
        } catch (Exception exp) {
            Log.e(EXCEPTION_KEY, "from setup scene mode camera preview" + exp.toString());
        }
    }

    /**
     * Only camera id 0 is handled; for any other id the flash settings and button are left
     * unchanged.
     */
    private void setUpFlash() {
        // SET FLASH DEFAULT
        try {
            if (ICameraActivity.cameraId == 0) {
                // With red-eye on, the flash button is disabled and shows the auto-flash image.
                if (IndexActivity.isRedEye) {
                    FlashParameter.setRedEyeFlash(context);
                    ICameraActivity.btn_flasher.setEnabled(false);
                    ICameraActivity.btn_flasher.setClickable(false);
                    ICameraActivity.btn_flasher.setImageDrawable(getResources().getDrawable(R.drawable.autoflashimage));
                } else {
                    // Auto flash is applied first as a default; then the manual, off and auto
                    // flags are checked in that order, so a later matching call runs after an
                    // earlier one.
                    FlashParameter.setAutoFlash(context);
                    IndexActivity.isRedEye = false;
                    ICameraActivity.btn_flasher.setEnabled(true);
                    ICameraActivity.btn_flasher.setClickable(true);
                    // SET FLASH BY DEAFULT
                    if (ICameraActivity.isManualFlashEnabled) {
                        FlashParameter.setManualFlash(getContext());
                    }
                    if (ICameraActivity.isFlashOff) {
                        FlashParameter.setNoFlash(getContext());
                    }
                    if (ICameraActivity.isAutoFlashEnabled) {
                        FlashParameter.setAutoFlash(getContext());
                    }
                }
            }
        } catch (Exception exp) {
        }
    }

    /**
     * Called from the constructor and from every setPreview, so the time shown is refreshed each
     * time the surface changes. An empty selection clears both text views and the list.
     */
    private void setUpWaterMark() {
        try {
            if (SettingsActivity.seletedWaterMarkItems.size() > 0) {
                mywater_marks.clear();
                ICameraActivity.text_watermark.setText("");
                ICameraActivity.hiddenWaterMark.setText("");
                if (SettingsActivity.seletedWaterMarkItems.contains("Time")) {
                    java.util.Calendar c = java.util.Calendar.getInstance();
                    // Formats as 12-hour time with an AM/PM marker, for example 3:05 PM.
                    SimpleDateFormat df = new SimpleDateFormat("h:mm a");
                    String currentTime = df.format(c.getTime());
                    mywater_marks.add(currentTime);
                }
                if (SettingsActivity.seletedWaterMarkItems.contains("Date")) {
                    java.util.Calendar c = java.util.Calendar.getInstance();
                    int date = c.get(Calendar.DATE);
                    int month = c.get(Calendar.MONTH);
                    int year = c.get(Calendar.YEAR);
                    // Calendar.MONTH counts from zero, so 1 is added: a MONTH value of 2 prints as
                    // 3, giving day/month/year.
                    mywater_marks.add(date + "/" + (month + 1) + "/" + year);
                }
                // When Location is selected, only the location tracker is called here, and both
                // text views keep the empty text set above.
                if (SettingsActivity.seletedWaterMarkItems.contains("Location")) {
                    LocationTracker.checkEssentialServices(ICameraActivity.icameraActivityContext);
                } else {
                    if (SettingsActivity.seletedWaterMarkItems.contains("Time") == true && SettingsActivity.seletedWaterMarkItems.contains("Date") == false) {
                        // The LinkedHashSet drops duplicates and keeps insertion order. The list
                        // was cleared above, so it holds at most one time and one date, and index
                        // 0 is whichever of them was added.
                        Set<String> hs = new LinkedHashSet<>();
                        hs.addAll(mywater_marks);
                        mywater_marks.clear();
                        mywater_marks.addAll(hs);
                        ICameraActivity.text_watermark.setText(mywater_marks.get(0));
                        ICameraActivity.hiddenWaterMark.setText(mywater_marks.get(0));
                    } else {
                        if (SettingsActivity.seletedWaterMarkItems.contains("Time") == true && SettingsActivity.seletedWaterMarkItems.contains("Date") == true) {
                            // The time was added before the date, so index 0 is the time and index
                            // 1 is the date, and they are joined with one space.
                            Set<String> hs = new LinkedHashSet<>();
                            hs.addAll(mywater_marks);
                            mywater_marks.clear();
                            mywater_marks.addAll(hs);
                            ICameraActivity.text_watermark.setText(mywater_marks.get(0) + " " + mywater_marks.get(1));
                            ICameraActivity.hiddenWaterMark.setText(mywater_marks.get(0) + " " + mywater_marks.get(1));
                        } else {
                            if (SettingsActivity.seletedWaterMarkItems.contains("Date") == true && SettingsActivity.seletedWaterMarkItems.contains("Time") == false) {
                                Set<String> hs = new LinkedHashSet<>();
                                hs.addAll(mywater_marks);
                                mywater_marks.clear();
                                mywater_marks.addAll(hs);
                                ICameraActivity.text_watermark.setText(mywater_marks.get(0));
                                ICameraActivity.hiddenWaterMark.setText(mywater_marks.get(0));
                            }
                        }
                    }
                }
            } else {
                ICameraActivity.text_watermark.setText("");
                ICameraActivity.hiddenWaterMark.setText("");
                mywater_marks.clear();
            }
        } catch (Exception exp) {
        }
    }

    /**
     * Nothing is stopped or released when the surface goes away; the camera stays open.
     */
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // IGNORE FOR NOW
    }

    // FOR DETECTING FACE
    Camera.FaceDetectionListener faceDetectionListener = new Camera.FaceDetectionListener() {
        // An empty array clears the drawing view's face flag. Otherwise the faces are stored in
        // the activity's static field for the drawing view, and the view is invalidated in both
        // cases.
        @Override
        public void onFaceDetection(Camera.Face[] faces, Camera cammera) {
            try {
                if (faces.length == 0) {
                    ICameraActivity.drawingView.setHaveFace(false);
                    ICameraActivity.drawingView.invalidate();
                } else {
                    ICameraActivity.drawingView.setHaveFace(true);
                    ICameraActivity.detectedFaces = faces;
                }
                ICameraActivity.drawingView.invalidate();
            } catch (Exception exp) {
            }
        }
    };

    // TOUCH FOCUS AREA
    private void startTouchFocus(MotionEvent event) {
        // Builds a focus square at the tap point, switches to auto focus and starts one focus
        // pass. It is skipped when the camera has been released and set to null.
        try {
            if (previewCamera != null) {
                // Any focus pass still running is cancelled before new areas are set.
                previewCamera.cancelAutoFocus();    //Call cancelAutofocus to reset the focus.
                Camera.Parameters param = previewCamera.getParameters();
                Rect touchRect = calculateFocusArea(event.getX(), event.getY());
                // Exposure lock is turned on and then off, each followed by setParameters; the
                // parameters are then re-read so later edits build on the camera's current state.
                if (param.isAutoExposureLockSupported()) {
                    param.setAutoExposureLock(true);
                    previewCamera.setParameters(param);
                    param = previewCamera.getParameters();
                    param.setAutoExposureLock(false);
                    previewCamera.setParameters(param);
                }
                if (param.getFocusMode() != Camera.Parameters.FOCUS_MODE_AUTO) {
                    param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                // Focus areas are only set when the camera supports at least one; 1000 is the
                // largest weight a Camera.Area accepts.
                if (param.getMaxNumFocusAreas() > 0) {
                    List<Camera.Area> mylist = new ArrayList<Camera.Area>();
                    mylist.add(new Camera.Area(touchRect, 1000)); //Create a new area with rectangle and weight
                    param.setFocusAreas(mylist); //Set focus areas to parameters
                }
                previewCamera.setParameters(param);
                // Once the focus pass ends, the focus areas are cleared, so later focusing is no
                // longer tied to the tapped square.
                previewCamera.autoFocus(new Camera.AutoFocusCallback() { //Start Autofocus
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        Camera.Parameters param = camera.getParameters();
                        param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        if (param.getMaxNumFocusAreas() > 0) {
                            param.setFocusAreas(null);
                        }
                        camera.setParameters(param);
                    }
                });
            }
        } catch (Exception exp) {
            Log.i(EXCEPTION_KEY, "FROM startTouchFocus: " + exp.toString());
        }
    }

    // FIRE WHEN A TOUCH CAPTURED
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With two or more pointers, a pointer-down records the finger spacing and a move zooms if
        // the camera supports zoom. With one pointer, lifting the finger triggers tap-to-focus if
        // auto focus is supported. It returns true in every case, so this view consumes the whole
        // gesture.
        try {
            // GET CURRENT CAMERA PARAMETER
            Camera.Parameters params = previewCamera.getParameters();
            // GET ACTION ON THE SCREEN
            int action = event.getAction();
            // HANDLE EVENT FOR MULTI TOUCH IN SCREEN
            if (event.getPointerCount() > 1) { // MULTI TOUCH
                // DEAL WITH ONLY TWO FINGER TOUCH AND MOVEMENT
                if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) { // HANDLE START TOUCH
                    // The spacing is recorded when an extra finger lands, before any move is
                    // handled.
                    ZoomHandlerParamters.mDist = FingerSpacingParameters.getFingerSpacing(event);
                } else if (action == MotionEvent.ACTION_MOVE && params.isZoomSupported()) { // HANDLE FINGER MOVE
                    // Autofocus is cancelled while zooming, so a running focus pass does not
                    // overlap the zoom change.
                    previewCamera.cancelAutoFocus();
                    ZoomHandlerParamters.handleZoom(event, params);
                }
            } else { // SINGLE TOUCH
                // TRY TO FOCUS
                if (action == MotionEvent.ACTION_UP) {
                    // Parameters are read again here, and tap focus runs only when FOCUS_MODE_AUTO
                    // is in the supported list.
                    Camera.Parameters focusParams = previewCamera.getParameters();
                    if (focusParams.getSupportedFocusModes().contains(
                            Camera.Parameters.FOCUS_MODE_AUTO)) {
                        startTouchFocus(event);
                    }
                }
            }
        } catch (Exception exp) {
            Log.i(EXCEPTION_KEY, "FROM onTouchEvent#Preview: " + exp.toString());
        }
        return true;
    }

    // GET AREA WHERE USER WANT TO  FOCUS
    private Rect calculateFocusArea(float x, float y) {
        // Maps view pixels to the -1000..1000 range by fraction times 2000 minus 1000, then
        // clamps. For example, x 250 on a width of 1000 gives -500, then -650 after clamping, so
        // the square spans -650 to -350. It returns null if an exception is caught.
        Rect rect = null;
        try {
            // GET LEFT AND TOP AREA
            int left = clamp(Float.valueOf((x / this.getWidth()) * 2000 - 1000).intValue(), FOCUS_AREA_SIZE);
            int top = clamp(Float.valueOf((y / this.getHeight()) * 2000 - 1000).intValue(), FOCUS_AREA_SIZE);
            // GET RECTANGLE SIZE
            rect = new Rect(left, top, left + FOCUS_AREA_SIZE, top + FOCUS_AREA_SIZE);
        } catch (Exception exp) {
            Log.i(EXCEPTION_KEY, "FROM calculateFocusArea: " + exp.toString());
        }
        return rect;
    }

    // FIX RECTANGLE STRUCTURE OVERFLOW
    private int clamp(int touchCoordinateInCameraReper, int focusAreaSize) {
        // Centers the square on the point by subtracting half its size, and pins it to the edge
        // when it would overflow. With size 300: -500 gives -650; 900 gives 700, so the square
        // spans 700 to 1000; -900 gives -1000, so it spans -1000 to -700.
        int result = 0;
        try {
            if (Math.abs(touchCoordinateInCameraReper) + focusAreaSize / 2 > 1000) {
                if (touchCoordinateInCameraReper > 0) {
                    result = 1000 - focusAreaSize;
                } else {
                    result = -1000;
                }
            } else {
                result = touchCoordinateInCameraReper - focusAreaSize / 2;
            }
        } catch (Exception exp) {
            Log.i(EXCEPTION_KEY, "FROM clamp: " + exp.toString());
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // resolveSize honours the parent's measure spec, so the view takes the size the layout
            // gives it.
            final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
            setMeasuredDimension(width, height);

            // The preview size is recomputed on every measure from the measured width and height;
            // setPreview uses the latest result.
            if (mSupportedPreviewSizes != null) {
                mPreviewSize = PreviewSizeParameters.getOptimalPreviewSize(mSupportedPreviewSizes, width, height);
            }
        } catch (Exception exp) {
            Log.i(EXCEPTION_KEY, "FROM onMeasure: " + exp.toString());
        }
    }

    /**
     * Stops the preview, releases the camera and nulls the shared field, so the null check in
     * startTouchFocus skips any later tap.
     */
    private void stopPreviewAndFreeCamera() {
        if (previewCamera != null) {
            // Call stopPreview() to stop updating the preview surface.
            previewCamera.stopPreview();
            // Release the camera for use by other applications.
            previewCamera.release();
            previewCamera = null;
        }
    }
}
