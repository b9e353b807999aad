/*
 * Switches the shared preview camera's scene mode and keeps the camera screen's widgets in step
 * with it. Every setter reads the current Camera.Parameters from ICameraPreview.previewCamera,
 * checks the requested mode against getSupportedSceneModes, writes the parameters back, and then
 * updates static views held by ICameraActivity: the scene label, btn_Cross and, when cameraId is
 * 0, the flash button. Only setAutoScene touches SettingsActivity's scene spinner and the stored
 * scene-mode preference, so a failed non-auto request ends by resetting both to 0. These static
 * views must already exist; a null one surfaces as an exception inside the try blocks.
 */
package com.seltezo.candy.beautycam.apps.camera.parameters;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.seltezo.candy.beautycam.apps.R;
import com.seltezo.candy.beautycam.apps.camera.preview.activity.ICameraActivity;
import com.seltezo.candy.beautycam.apps.camera.preview.surface.classes.ICameraPreview;
import com.seltezo.candy.beautycam.apps.camera.settings.SettingsActivity;
import com.seltezo.candy.beautycam.apps.preferences.PreferenceWriterMode;

import java.util.List;

public class CameraSceneModels {

    /**
     * Log tag shared by every catch block below; failures are logged with only the exception's
     * toString, not its stack trace.
     */
    protected static final String EXCEPTION_KEY = "xception";

    /*
    Each setter applies its scene mode when the device supports it and shows its name.
    Non-auto scenes disable the flash button on the back camera; an unsupported or
    failing scene falls back to the auto scene.
     */

    public static void setAutoScene(Context con) {
        // Auto is the fallback target of every other setter, so this method has no fallback of its
        // own: an unsupported or failing auto mode only hides btn_Cross. getSupportedSceneModes
        // returns null on a camera that reports no scene modes, which makes the contains call
        // throw; that lands in the catch below and leaves the parameters unchanged.
        try {
        	Camera.Parameters params;
			params = ICameraPreview.previewCamera.getParameters();
            List<String> modes = params.getSupportedSceneModes();
            if (modes.contains(Camera.Parameters.SCENE_MODE_AUTO)) {


                // The mode is applied to the camera before any view is touched, so if a later view
                // update throws, the camera stays in auto while the spinner, preference or flash
                // button may be left as they were.
                params.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
                ICameraPreview.previewCamera.setParameters(params);
                ICameraActivity.textSceneName.setVisibility(View.VISIBLE);
                ICameraActivity.textSceneName.setText("Auto Scene Mode");
                // Selection 0 and the stored value "0" are what this code records for auto, so the
                // settings spinner and the saved preference agree with the camera after every
                // fallback.
                SettingsActivity.spin_spinnerSceneMode.setSelection(0);
                PreferenceWriterMode.writeSceneMode(con, Integer.toString(0));
                // When cameraId is 0, the flash button is made enabled and clickable again,
                // undoing what the non-auto setters do to it.
                if (ICameraActivity.cameraId == 0) {
                	ICameraActivity.btn_flasher.setEnabled(true);
                	ICameraActivity.btn_flasher.setClickable(true);
                    // Called only after the button is re-enabled, and only on this supported path;
                    // when auto is missing, a flash button disabled by an earlier scene stays
                    // disabled.
                    FlashParameter.setAutoFlash(con);
                }
            } else {
                // No camera-side change is made on this path; the label, spinner and preference
                // keep whatever they showed before, and only the toast and the hidden cross report
                // the failure.
                Toast.makeText(con, "Auto Mode Not Supported by Device!", Toast.LENGTH_SHORT).show();
                ICameraActivity.btn_Cross.setVisibility(View.GONE);
            }
        } catch (Exception exp) {
            // Reached for a null mode list, a rejected setParameters call or a missing static
            // view; nothing is retried, since auto is the last fallback.
            ICameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, exp.toString());
        }
    }

    /**
     * On success the label and btn_Cross are shown, but the spinner and saved preference are left
     * as they were. When cameraId is 0 the flash button gets the autoflashimage drawable and is
     * disabled and made unclickable while this scene is active.
     */
    public static void setPortraitScene(Context con) {
        try {
        	Camera.Parameters params;
			// Fetched fresh on each call rather than cached, so this reflects whatever the
			// previous setter last wrote to the camera.
			params = ICameraPreview.previewCamera.getParameters();
            List<String> modes = params.getSupportedSceneModes();
            // For example, on a device whose list lacks SCENE_MODE_PORTRAIT, the else branch hides
            // btn_Cross, shows the toast and calls setAutoScene, which sets auto, labels it "Auto
            // Scene Mode", selects spinner index 0, stores "0" and, for cameraId 0, re-enables the
            // flash button.
            if (modes.contains(Camera.Parameters.SCENE_MODE_PORTRAIT)) {
                params.setSceneMode(Camera.Parameters.SCENE_MODE_PORTRAIT);
                ICameraPreview.previewCamera.setParameters(params);
                
                // Views are updated only after setParameters returns; if it throws, the label
                // keeps showing the previous scene until setAutoScene overwrites it.
                ICameraActivity.textSceneName.setVisibility(View.VISIBLE);
                ICameraActivity.textSceneName.setText("Portrait Scene Mode");
                // btn_Cross is shown only while a non-auto scene is in effect; every else and
                // catch branch in this class hides it again.
                ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);
                
                if (ICameraActivity.cameraId == 0) {
                	// The icon is swapped to autoflashimage in the same step that disables the
                	// button; setAutoScene's own body re-enables the button but does not set an
                	// icon.
                	ICameraActivity.btn_flasher.setImageDrawable(con.getResources().getDrawable(R.drawable.autoflashimage));
                	ICameraActivity.btn_flasher.setEnabled(false);
                	ICameraActivity.btn_flasher.setClickable(false);

                }
            } else {
                // Here btn_Cross is hidden before falling back, while most setters below call
                // setAutoScene first; either order ends with the cross hidden, because
                // setAutoScene's success path never touches it.
                ICameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(con, "Portrait Scene Not Supported by Device!", Toast.LENGTH_SHORT).show();
                setAutoScene(con);
            }
        } catch (Exception exp) {
            // A null mode list or a rejected setParameters lands here. The fallback call may throw
            // again for the same cause, in which case setAutoScene's own catch logs it a second
            // time.
            ICameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, exp.toString());
            setAutoScene(con);
        }
    }

    /**
     * Same flow as setPortraitScene with SCENE_MODE_LANDSCAPE; if setParameters succeeds but a
     * view update throws, the catch still falls back, so the camera ends in auto even though
     * landscape was briefly applied.
     */
    public static void setLandscapeScene(Context con) {
        try {
        	Camera.Parameters params;
			params = ICameraPreview.previewCamera.getParameters();
            List<String> modes = params.getSupportedSceneModes();
            if (modes.contains(Camera.Parameters.SCENE_MODE_LANDSCAPE)) {
                params.setSceneMode(Camera.Parameters.SCENE_MODE_LANDSCAPE);
                ICameraPreview.previewCamera.setParameters(params);

                ICameraActivity.textSceneName.setVisibility(View.VISIBLE);
                ICameraActivity.textSceneName.setText("Landscape Scene Mode");
                ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);

                if (ICameraActivity.cameraId == 0) {
                	ICameraActivity.btn_flasher.setImageDrawable(con.getResources().getDrawable(R.drawable.autoflashimage));
                    ICameraActivity.btn_flasher.setEnabled(false);
                    ICameraActivity.btn_flasher.setClickable(false);
                }
            } else {
                ICameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(con, "Landscape Scene Not Supported by Device!", Toast.LENGTH_SHORT).show();
                setAutoScene(con);
            }
        } catch (Exception exp) {
            setAutoScene(con);
            ICameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, exp.toString());
        }
    }

    /**
     * Night scene with the same flow; in the unsupported case setAutoScene runs before the toast,
     * so the auto label is already set when the toast appears.
     */
    public static void setNightScene(Context con) {
        try {
        	Camera.Parameters params;
			params = ICameraPreview.previewCamera.getParameters();
            List<String> modes = params.getSupportedSceneModes();
            if (modes.contains(Camera.Parameters.SCENE_MODE_NIGHT)) {
                params.setSceneMode(Camera.Parameters.SCENE_MODE_NIGHT);
                ICameraPreview.previewCamera.setParameters(params);

                ICameraActivity.textSceneName.setVisibility(View.VISIBLE);
                ICameraActivity.textSceneName.setText("Night Scene Mode");
                ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);

                if (ICameraActivity.cameraId == 0) {
                    
                	ICameraActivity.btn_flasher.setImageDrawable(con.getResources().getDrawable(R.drawable.autoflashimage));
                    ICameraActivity.btn_flasher.setEnabled(false);
                    ICameraActivity.btn_flasher.setClickable(false);
                }
            } else {
                ICameraActivity.btn_Cross.setVisibility(View.GONE);
                setAutoScene(con);
                Toast.makeText(con, "Night Mode Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exp) {
            setAutoScene(con);
            ICameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, exp.toString());
        }
    }

    /**
     * Checked against SCENE_MODE_NIGHT_PORTRAIT, with the flash button disabled on cameraId 0 just
     * as in the plain night scene.
     */
    public static void setNightPortraitScene(Context con) {
        try {
        	Camera.Parameters params;
			params = ICameraPreview.previewCamera.getParameters();
            List<String> modes = params.getSupportedSceneModes();
            if (modes.contains(Camera.Parameters.SCENE_MODE_NIGHT_PORTRAIT)) {
                params.setSceneMode(Camera.Parameters.SCENE_MODE_NIGHT_PORTRAIT);
                ICameraPreview.previewCamera.setParameters(params);

                ICameraActivity.textSceneName.setVisibility(View.VISIBLE);
                ICameraActivity.textSceneName.setText("Night Portrait Scene Mode");
                ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);

                
                if (ICameraActivity.cameraId == 0) {
                	ICameraActivity.btn_flasher.setImageDrawable(con.getResources().getDrawable(R.drawable.autoflashimage));
                    ICameraActivity.btn_flasher.setEnabled(false);
                    ICameraActivity.btn_flasher.setClickable(false);
                }
            } else {
                setAutoScene(con);
                ICameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(con, "Night Portrait Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exp) {
            setAutoScene(con);
            ICameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, exp.toString());
        }
    }

    /**
     * Theatre scene; from here on each else and catch branch runs setAutoScene, then hides
     * btn_Cross, then reports, so the cross ends hidden whichever path auto takes.
     */
    public static void setTheatreScene(Context con) {
        try {
        	Camera.Parameters params;
			params = ICameraPreview.previewCamera.getParameters();
            List<String> modes = params.getSupportedSceneModes();
            if (modes.contains(Camera.Parameters.SCENE_MODE_THEATRE)) {
                params.setSceneMode(Camera.Parameters.SCENE_MODE_THEATRE);
                ICameraPreview.previewCamera.setParameters(params);

                ICameraActivity.textSceneName.setVisibility(View.VISIBLE);
                ICameraActivity.textSceneName.setText("Theatre Scene Mode");
                ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);

                
                if (ICameraActivity.cameraId == 0) {
                	ICameraActivity.btn_flasher.setImageDrawable(con.getResources().getDrawable(R.drawable.autoflashimage));
                    ICameraActivity.btn_flasher.setEnabled(false);
                    ICameraActivity.btn_flasher.setClickable(false);
                }
            } else {
                setAutoScene(con);
                ICameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(con, "Theatre Scene Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exp) {
            setAutoScene(con);
            ICameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, exp.toString());
        }
    }

    /**
     * Support is judged only by membership in the device list, so a mode the list contains but the
     * driver rejects makes setParameters throw a RuntimeException and ends in the auto fallback.
     */
    public static void setBeachScene(Context con) {
        try {
        	Camera.Parameters params;
			params = ICameraPreview.previewCamera.getParameters();
            List<String> modes = params.getSupportedSceneModes();
            if (modes.contains(Camera.Parameters.SCENE_MODE_BEACH)) {
                params.setSceneMode(Camera.Parameters.SCENE_MODE_BEACH);
                ICameraPreview.previewCamera.setParameters(params);

                ICameraActivity.textSceneName.setVisibility(View.VISIBLE);
                ICameraActivity.textSceneName.setText("Beach Scene Mode");
                ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);

                
                if (ICameraActivity.cameraId == 0){
                	ICameraActivity.btn_flasher.setImageDrawable(con.getResources().getDrawable(R.drawable.autoflashimage));
                    ICameraActivity.btn_flasher.setEnabled(false);
                    ICameraActivity.btn_flasher.setClickable(false);

                }
            } else {
                setAutoScene(con);
                ICameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(con, "Beach Mode Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exp) {
            setAutoScene(con);
            ICameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, exp.toString());
        }
    }

    /**
     * Like the other non-auto setters, this leaves the spinner and stored preference untouched, so
     * after success they still hold whatever they held before.
     */
    public static void setSnowScene(Context con) {
        try {
        	Camera.Parameters params;
			params = ICameraPreview.previewCamera.getParameters();
            List<String> modes = params.getSupportedSceneModes();
            if (modes.contains(Camera.Parameters.SCENE_MODE_SNOW)) {
                params.setSceneMode(Camera.Parameters.SCENE_MODE_SNOW);
                ICameraPreview.previewCamera.setParameters(params);

                ICameraActivity.textSceneName.setVisibility(View.VISIBLE);
                ICameraActivity.textSceneName.setText("Snow Scene Mode");
                ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);

                if (ICameraActivity.cameraId == 0) {
                	ICameraActivity.btn_flasher.setImageDrawable(con.getResources().getDrawable(R.drawable.autoflashimage));
                    ICameraActivity.btn_flasher.setEnabled(false);
                    ICameraActivity.btn_flasher.setClickable(false);
                }
            } else {
                setAutoScene(con);
                ICameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(con, "Snow Scene Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exp) {
            setAutoScene(con);
            ICameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, exp.toString());
        }
    }

    /**
     * When cameraId is not 0, the flash button is left exactly as it was, both on success and
     * before any fallback.
     */
    public static void setSunsetScene(Context con) {
        try {
            Camera.Parameters params;
            params = ICameraPreview.previewCamera.getParameters();
            List<String> modes = params.getSupportedSceneModes();
            if (modes.contains(Camera.Parameters.SCENE_MODE_SUNSET)) {
                params.setSceneMode(Camera.Parameters.SCENE_MODE_SUNSET);
                ICameraPreview.previewCamera.setParameters(params);

                ICameraActivity.textSceneName.setVisibility(View.VISIBLE);
                ICameraActivity.textSceneName.setText("Sunset Scene Mode");
                ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);

                if (ICameraActivity.cameraId == 0) {
                	ICameraActivity.btn_flasher.setImageDrawable(con.getResources().getDrawable(R.drawable.autoflashimage));
                    ICameraActivity.btn_flasher.setEnabled(false);
                    ICameraActivity.btn_flasher.setClickable(false);
                }
            } else {
                setAutoScene(con);
                ICameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(con, "Sunset Scene Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exp) {
            setAutoScene(con);
            ICameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, exp.toString());
        }
    }

    /**
     * The toast text calls this mode Steady Shot, which is the string users see when the device
     * lacks SCENE_MODE_STEADYPHOTO.
     */
    public static void setSteadyPhotoScene(Context con) {
        try {
        	Camera.Parameters params;
			params = ICameraPreview.previewCamera.getParameters();
            List<String> modes = params.getSupportedSceneModes();
            if (modes.contains(Camera.Parameters.SCENE_MODE_STEADYPHOTO)) {
                params.setSceneMode(Camera.Parameters.SCENE_MODE_STEADYPHOTO);
                ICameraPreview.previewCamera.setParameters(params);

                ICameraActivity.textSceneName.setVisibility(View.VISIBLE);
                ICameraActivity.textSceneName.setText("Steady Photo Scene Mode");
                ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);
                
                if (ICameraActivity.cameraId == 0) {
                	ICameraActivity.btn_flasher.setImageDrawable(con.getResources().getDrawable(R.drawable.autoflashimage));
                    ICameraActivity.btn_flasher.setEnabled(false);
                    ICameraActivity.btn_flasher.setClickable(false);

                }
            } else {
                setAutoScene(con);
                ICameraActivity.btn_Cross.setVisibility(View.GONE);

                Toast.makeText(con, "Steady Shot Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exp) {
            setAutoScene(con);
            ICameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, exp.toString());
        }
    }

    /**
     * Fireworks scene using SCENE_MODE_FIREWORKS; the label shown on success reads "Fire Works
     * Scene Mode".
     */
    public static void setFireWorkScene(Context con) {
        try {
        	Camera.Parameters params;
			params = ICameraPreview.previewCamera.getParameters();
            List<String> modes = params.getSupportedSceneModes();
            if (modes.contains(Camera.Parameters.SCENE_MODE_FIREWORKS)) {
                params.setSceneMode(Camera.Parameters.SCENE_MODE_FIREWORKS);
                ICameraPreview.previewCamera.setParameters(params);

                ICameraActivity.textSceneName.setVisibility(View.VISIBLE);
                ICameraActivity.textSceneName.setText("Fire Works Scene Mode");
                ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);
                
                if (ICameraActivity.cameraId == 0) {
                	ICameraActivity.btn_flasher.setImageDrawable(con.getResources().getDrawable(R.drawable.autoflashimage));
                    ICameraActivity.btn_flasher.setEnabled(false);
                    ICameraActivity.btn_flasher.setClickable(false);

                }
            } else {
                setAutoScene(con);
                ICameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(con, "Fireworks Mode Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exp) {
            setAutoScene(con);
            ICameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, exp.toString());
        }
    }

    /**
     * Only the scene mode is changed in the fetched parameters, so every other setting is written
     * back to the camera as it was read.
     */
    public static void setSportsScene(Context con) {
        try {
        	Camera.Parameters params;
			params = ICameraPreview.previewCamera.getParameters();
            List<String> modes = params.getSupportedSceneModes();
            if (modes.contains(Camera.Parameters.SCENE_MODE_SPORTS)) {
                params.setSceneMode(Camera.Parameters.SCENE_MODE_SPORTS);
                ICameraPreview.previewCamera.setParameters(params);

                ICameraActivity.textSceneName.setVisibility(View.VISIBLE);
                ICameraActivity.textSceneName.setText("Sports Scene Mode");
                ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);
                
                if (ICameraActivity.cameraId == 0) {
                	ICameraActivity.btn_flasher.setImageDrawable(con.getResources().getDrawable(R.drawable.autoflashimage));
                    ICameraActivity.btn_flasher.setEnabled(false);
                    ICameraActivity.btn_flasher.setClickable(false);
                }
            } else {
                setAutoScene(con);
                ICameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(con, "Sports Mode Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exp) {
            setAutoScene(con);
            ICameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, exp.toString());
        }
    }

    /**
     * Party scene via SCENE_MODE_PARTY, following the same supported, unsupported and failure
     * paths as the setters above.
     */
    public static void setPartyScene(Context con) {
        try {
        	Camera.Parameters params;
			params = ICameraPreview.previewCamera.getParameters();
            List<String> modes = params.getSupportedSceneModes();
            if (modes.contains(Camera.Parameters.SCENE_MODE_PARTY)) {
                params.setSceneMode(Camera.Parameters.SCENE_MODE_PARTY);
                ICameraPreview.previewCamera.setParameters(params);

                ICameraActivity.textSceneName.setVisibility(View.VISIBLE);
                ICameraActivity.textSceneName.setText("Party Scene Mode");
                ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);
                
                if (ICameraActivity.cameraId == 0) {
                	ICameraActivity.btn_flasher.setImageDrawable(con.getResources().getDrawable(R.drawable.autoflashimage));
                    ICameraActivity.btn_flasher.setEnabled(false);
                    ICameraActivity.btn_flasher.setClickable(false);

                }
            } else {
                setAutoScene(con);
                ICameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(con, "Party Scene Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exp) {
            setAutoScene(con);
            ICameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, exp.toString());
        }
    }

    /**
     * The check uses SCENE_MODE_CANDLELIGHT, and the failure toast reads "Candle Light Not
     * Supported by Device!".
     */
    public static void setCandleLightScene(Context con) {
        try {
        	Camera.Parameters params;
			params = ICameraPreview.previewCamera.getParameters();
            List<String> modes = params.getSupportedSceneModes();
            if (modes.contains(Camera.Parameters.SCENE_MODE_CANDLELIGHT)) {
                params.setSceneMode(Camera.Parameters.SCENE_MODE_CANDLELIGHT);
                ICameraPreview.previewCamera.setParameters(params);

                ICameraActivity.textSceneName.setVisibility(View.VISIBLE);
                ICameraActivity.textSceneName.setText("Candle Light Scene Mode");
                ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);
                
                if (ICameraActivity.cameraId == 0) {
                	ICameraActivity.btn_flasher.setImageDrawable(con.getResources().getDrawable(R.drawable.autoflashimage));
                    ICameraActivity.btn_flasher.setEnabled(false);
                    ICameraActivity.btn_flasher.setClickable(false);

                }
            } else {
                setAutoScene(con);
                ICameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(con, "Candle Light Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exp) {
            setAutoScene(con);
            ICameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, exp.toString());
        }
    }

    /**
     * As with every other non-auto setter, success shows btn_Cross and the scene label, and
     * failure ends in auto with the cross hidden and either a toast or a log line.
     */
    public static void setHDRScene(Context con) {
        try {
        	Camera.Parameters params;
			params = ICameraPreview.previewCamera.getParameters();
            List<String> modes = params.getSupportedSceneModes();
            if (modes.contains(Camera.Parameters.SCENE_MODE_HDR)) {
                params.setSceneMode(Camera.Parameters.SCENE_MODE_HDR);
                ICameraPreview.previewCamera.setParameters(params);

                ICameraActivity.textSceneName.setVisibility(View.VISIBLE);
                ICameraActivity.textSceneName.setText("HDR Scene Mode");
                ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);
                
                if (ICameraActivity.cameraId == 0) {
                	ICameraActivity.btn_flasher.setImageDrawable(con.getResources().getDrawable(R.drawable.autoflashimage));
                    ICameraActivity.btn_flasher.setEnabled(false);
                    ICameraActivity.btn_flasher.setClickable(false);

                }
            } else {
                setAutoScene(con);
                ICameraActivity.btn_Cross.setVisibility(View.GONE);
                Toast.makeText(con, "HDR Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exp) {
            // Reached, for instance, when getSupportedSceneModes returns null; setAutoScene then
            // hits the same null list and logs in its own catch, so two log lines appear and the
            // cross is hidden.
            setAutoScene(con);
            ICameraActivity.btn_Cross.setVisibility(View.GONE);
            Log.e(EXCEPTION_KEY, exp.toString());
        }
    }
}
