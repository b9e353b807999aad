/*
 * Settings screen where the user picks photo resolution, a selfie timer, a camera scene mode,
 * capture mute, red-eye and face detection, and watermark items, or resets them all. onCreate
 * calls defineGUIVariables first. That method finds the views and restores each control from
 * static flags on IndexActivity and from the stored scene position. onCreate then wires the
 * listeners. Each listener updates those shared static flags and writes the choice through
 * PreferenceWriterMode, so other screens see the new value without a callback. The scene list
 * comes from the open preview camera's supported modes, and its spinner position is saved on pause
 * and stop and restored on resume. Watermark choices live in two static structures, a name list
 * and a four-slot boolean array, which the dialog keeps in step.
 */
package com.seltezo.candy.beautycam.apps.camera.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.seltezo.candy.beautycam.apps.R;
import com.seltezo.candy.beautycam.apps.camera.preview.activity.ICameraActivity;
import com.seltezo.candy.beautycam.apps.camera.preview.surface.classes.ICameraPreview;
import com.seltezo.candy.beautycam.apps.camera.resources.detector.DeviceBrightness;
import com.seltezo.candy.beautycam.apps.comic.ads.AdIntegration;
import com.seltezo.candy.beautycam.apps.comic.ads.PreLoadIntersitial;
import com.seltezo.candy.beautycam.apps.index.IndexActivity;
import com.seltezo.candy.beautycam.apps.preferences.PreferenceWriterMode;
import com.seltezo.candy.beautycam.apps.preferences.PreferencesChecker;
import com.seltezo.candy.beautycam.apps.preferences.TheTTSelfiePreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Inherits showAdd from AdIntegration, which onCreate uses to fill the settingsAd1 layout after
 * the views are defined.
 */
public class SettingsActivity extends AdIntegration{
	
	/**
	 * Preloaded interstitial, created at the start of defineGUIVariables and shown from onKeyDown
	 * when back is pressed.
	 */
	private PreLoadIntersitial ad;
	private RelativeLayout reset_settingsReseter;
	private TextView headerSettings,headerCaptureSettings,otherSettingsHeader,selfietimerText,watermarkText,muteText,scenemodeText,photoQualityText,photoSettingsSubHeader;
	private TextView facedetectionText,resetallText,redeyeText;
	private Typeface boldFontStyle,lightFontStyle;
	/**
	 * Log tag used by the catch blocks in this class.
	 */
	protected final String EXCEPTION_KEY = "xception";
	private LinearLayout btn_watermarkInfo;
	/**
	 * Static summary view; the dialog buttons, the reset handler and defineGUIVariables all write
	 * the watermark summary into it.
	 */
	public static TextView textwatermarker;
	/**
	 * Checked state per watermark slot: 0 Time, 1 Date, 2 Location, 3 Weather, matching the names
	 * tested in the watermark button listener and the dialog's uncheck branch. It is static, so it
	 * keeps its values after this activity closes. The dialog takes it as its checked states.
	 */
	public static boolean[] seletectWatermarks = new boolean[4];
	
	ArrayAdapter<String> photoResolutionsAdapter,scencesAdapter;
	/**
	 * Scene mode flags, fifteen in all. The scene listener sets exactly one of them true for each
	 * recognized mode name and clears the rest. They are static, so they keep their values after
	 * this screen closes.
	 */
	public static boolean isAutoMode=true,isPortraitMode=false,isLandscapeMode=false,isNightMode=false,isSteadyMode=false,isFireWorksMode=false,isNightPortraitMode=false;
	public static boolean isTheatreMode=false,isBeachMode=false,isSnowMode=false,isSunsetMode=false,isSportsMode=false,isPartyMode=false,isCandleLightMode=false,isHDRMode=false;
	public static int selectedSceneIndex=0;
	private AlertDialog dialog;
	public static ImageView btn_muter;
	/**
	 * Parity counter for the mute toggle: even means muted, odd means not. It starts at 1 and is
	 * bumped once in defineGUIVariables when capture is already muted, so the first tap flips the
	 * current state.
	 */
	private int m_count = 1;
    private Spinner spinnerPhotoQuality,spin_spinnerSelfieTimer;
    /**
     * Scene spinner whose item positions, not names, are what gets persisted as the scene flag.
     */
    public static Spinner spin_spinnerSceneMode;
    /**
     * Names of the chosen watermark items in the order they were ticked. The summary text is built
     * from this list, and being static it survives leaving this screen.
     */
    public static ArrayList<String> seletedWaterMarkItems = new ArrayList<String>();    
    private CheckBox check_redEyeDetector, check_faceDetector;
	private LinearLayout lay_sceneLayout;
	/**
	 * Holds the empty-selection toast between Ok presses, so the next empty Ok cancels it instead
	 * of stacking another.
	 */
	private Toast t;
	/**
	 * Shared by the reset, mute and watermark click listeners, so one 1000 ms window guards all
	 * three. A tap on any of them within a second of an accepted tap on another is ignored.
	 */
	private long mLastClickTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_settings);
		DeviceBrightness.refreshCameraSettingsBrightness(this,1.0f);
		// Runs before defineGUIVariables, which reads the stored scene preference.
		PreferencesChecker.checkTTSelfiePreferences(getApplicationContext());
		// Must run before the font setters and the listener wiring below, because they dereference
		// the views and typefaces it assigns.
		defineGUIVariables();
		super.showAdd(this, (LinearLayout) findViewById(R.id.settingsAd1), true);
		setRobotoFont();
		setRobotoRegularFont();
		setRobotoLightFont();
		reset_settingsReseter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					
					// Debounce: if the last accepted tap was at 10000 ms and this one comes at
					// 10600 ms, 600 < 1000, so it returns without moving the stamp.
					if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
	        	        return;
	        	    }
	        	    mLastClickTime = SystemClock.elapsedRealtime();  
					// A new confirmation dialog is built for each accepted tap.
					AlertDialog alertDialog	= new AlertDialog.Builder(SettingsActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK)
	                        .setTitle("Do you want to Reset All Settings?")
	                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	                            public void onClick(DialogInterface dialog, int id) {
	                            	// Yes restores defaults. The stored preferences are reset
	                            	// first, then the shared flags are set to match: timer off, no
	                            	// mute, no red-eye or face detection, and the default
	                            	// resolution, timer and scene flags on. The next
	                            	// defineGUIVariables therefore selects position 0 in all three
	                            	// spinners.
	                            	TheTTSelfiePreferences preferences = new TheTTSelfiePreferences(getApplicationContext());
									preferences.resetPreference();
									IndexActivity.isCaptureMute=false;
									IndexActivity.isHighResolution=false;
									IndexActivity.isMediumResolution=false;
									IndexActivity.isLowResolution=false;
									IndexActivity.is15Seconds=false;
									IndexActivity.is05Seconds=false;
									IndexActivity.is03Seconds=false;
									IndexActivity.is00Seconds=true;
									IndexActivity.isRedEye=false;
									IndexActivity.isFaceDetector=false;
									IndexActivity.isDefaultResolution=true;
									IndexActivity.isDefaultTimer=true;
									IndexActivity.isDefaultScene=true;
									// Both watermark structures are cleared together so the
									// dialog's checked array and the name list stay in step.
									seletedWaterMarkItems.clear();
									Arrays.fill(seletectWatermarks, false);
									spin_spinnerSceneMode.setSelection(0);
									textwatermarker.setText("");
									// Closes the screen, so the reset values are restored from
									// scratch the next time it opens.
									finish();
	     							
	                            }
	                        })
	                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                            // Cancel only dismisses the dialog.
	                            public void onClick(DialogInterface dialog, int id) {

	                            }
	                        })
	                        .create();
	        		alertDialog.show();
	        }catch(Exception exp){
	        	// Any failure while building or showing the dialog is logged, and the tap has no
	        	// other effect.
	        	exp.printStackTrace();
				android.util.Log.e(EXCEPTION_KEY,"from reset_settingsReseter index screen "+exp.toString());
	        }
				
			}
		});
		// Item names come from the device's supported list with the first letter raised, so
		// matching is case-insensitive; for example, "Night-portrait" reaches the night-portrait
		// branch.
		spin_spinnerSceneMode.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
					
					String str = spin_spinnerSceneMode.getSelectedItem().toString();
					// Cleared before matching. Only an unrecognized name other than default sets
					// it back to true; a "default" entry leaves it false and leaves the mode flags
					// untouched.
					IndexActivity.isDefaultScene = false;
					if(str.equalsIgnoreCase("auto")){
						
						// Auto is the one recognized mode that hides ICameraActivity's static
						// cross button; every other recognized mode shows it.
						isAutoMode=true;
				    	isPortraitMode=false;
						isLandscapeMode=false;
						isNightMode=false;
						isSteadyMode=false;
						isFireWorksMode=false;
						isNightPortraitMode=false;
						isTheatreMode=false;
						isBeachMode=false;
						isSnowMode=false;
						isSunsetMode=false;
						isSportsMode=false;
						isPartyMode=false;
						isCandleLightMode=false;
						isHDRMode=false;
						ICameraActivity.btn_Cross.setVisibility(View.GONE);
						// The stored value is the spinner position, so it is only meaningful
						// against the same device's scene list order.
						PreferenceWriterMode.writeSceneMode(getApplicationContext(),Integer.toString(spin_spinnerSceneMode.getSelectedItemPosition()));
						
					}else if(str.equalsIgnoreCase("portrait")){
							
						// Each remaining branch follows the same pattern: set its own flag, show
						// the cross button, clear the other fourteen flags, then persist the
						// position.
						isPortraitMode=true;
						ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);
						isAutoMode=false;
						isLandscapeMode=false;
						isNightMode=false;
						isSteadyMode=false;
						isFireWorksMode=false;
						isNightPortraitMode=false;
						isTheatreMode=false;
						isBeachMode=false;
						isSnowMode=false;
						isSunsetMode=false;
						isSportsMode=false;
						isPartyMode=false;
						isCandleLightMode=false;
						isHDRMode=false;
						PreferenceWriterMode.writeSceneMode(getApplicationContext(),Integer.toString(spin_spinnerSceneMode.getSelectedItemPosition()));
						
					}else if(str.equalsIgnoreCase("landscape")){
							
						isLandscapeMode=true;
						ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);
						isAutoMode=false;
				    	isPortraitMode=false;
						isNightMode=false;
						isSteadyMode=false;
						isFireWorksMode=false;
						isNightPortraitMode=false;
						isTheatreMode=false;
						isBeachMode=false;
						isSnowMode=false;
						isSunsetMode=false;
						isSportsMode=false;
						isPartyMode=false;
						isCandleLightMode=false;
						isHDRMode=false;
						PreferenceWriterMode.writeSceneMode(getApplicationContext(),Integer.toString(spin_spinnerSceneMode.getSelectedItemPosition()));
						
					}else if(str.equalsIgnoreCase("night")){
						
						isNightMode=true;
						ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);
						isAutoMode=false;
				    	isPortraitMode=false;
						isLandscapeMode=false;						
						isSteadyMode=false;
						isFireWorksMode=false;
						isNightPortraitMode=false;
						isTheatreMode=false;
						isBeachMode=false;
						isSnowMode=false;
						isSunsetMode=false;
						isSportsMode=false;
						isPartyMode=false;
						isCandleLightMode=false;
						isHDRMode=false;
						PreferenceWriterMode.writeSceneMode(getApplicationContext(),Integer.toString(spin_spinnerSceneMode.getSelectedItemPosition()));
						
					}else if(str.equalsIgnoreCase("night-portrait")){
						
						isNightPortraitMode=true;
						ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);
						isAutoMode=false;
				    	isPortraitMode=false;
						isLandscapeMode=false;
						isNightMode=false;
						isSteadyMode=false;
						isFireWorksMode=false;
						isTheatreMode=false;
						isBeachMode=false;
						isSnowMode=false;
						isSunsetMode=false;
						isSportsMode=false;
						isPartyMode=false;
						isCandleLightMode=false;
						isHDRMode=false;
						PreferenceWriterMode.writeSceneMode(getApplicationContext(),Integer.toString(spin_spinnerSceneMode.getSelectedItemPosition()));
						
					}else if(str.equalsIgnoreCase("theatre")){
						
						isTheatreMode=true;
						ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);
						isAutoMode=false;
				    	isPortraitMode=false;
						isLandscapeMode=false;
						isNightMode=false;
						isSteadyMode=false;
						isFireWorksMode=false;
						isNightPortraitMode=false;
						isBeachMode=false;
						isSnowMode=false;
						isSunsetMode=false;
						isSportsMode=false;
						isPartyMode=false;
						isCandleLightMode=false;
						isHDRMode=false;
						PreferenceWriterMode.writeSceneMode(getApplicationContext(),Integer.toString(spin_spinnerSceneMode.getSelectedItemPosition()));
						
					}else if(str.equalsIgnoreCase("beach")){
						
						isBeachMode=true;
						ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);
						isAutoMode=false;
				    	isPortraitMode=false;
						isLandscapeMode=false;
						isNightMode=false;
						isSteadyMode=false;
						isFireWorksMode=false;
						isNightPortraitMode=false;
						isTheatreMode=false;
						isSnowMode=false;
						isSunsetMode=false;
						isSportsMode=false;
						isPartyMode=false;
						isCandleLightMode=false;
						isHDRMode=false;
						PreferenceWriterMode.writeSceneMode(getApplicationContext(),Integer.toString(spin_spinnerSceneMode.getSelectedItemPosition()));
						
					}else if(str.equalsIgnoreCase("snow")){
						
						isSnowMode=true;
						ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);
						isAutoMode=false;
				    	isPortraitMode=false;
						isLandscapeMode=false;
						isNightMode=false;
						isSteadyMode=false;
						isFireWorksMode=false;
						isNightPortraitMode=false;
						isTheatreMode=false;
						isBeachMode=false;
						isSunsetMode=false;
						isSportsMode=false;
						isPartyMode=false;
						isCandleLightMode=false;
						isHDRMode=false;
						PreferenceWriterMode.writeSceneMode(getApplicationContext(),Integer.toString(spin_spinnerSceneMode.getSelectedItemPosition()));
						
					}else if(str.equalsIgnoreCase("sunset")){
						
						isSunsetMode=true;
						ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);
						isAutoMode=false;
				    	isPortraitMode=false;
						isLandscapeMode=false;
						isNightMode=false;
						isSteadyMode=false;
						isFireWorksMode=false;
						isNightPortraitMode=false;
						isTheatreMode=false;
						isBeachMode=false;
						isSnowMode=false;
						isSportsMode=false;
						isPartyMode=false;
						isCandleLightMode=false;
						isHDRMode=false;
						PreferenceWriterMode.writeSceneMode(getApplicationContext(),Integer.toString(spin_spinnerSceneMode.getSelectedItemPosition()));
						
					}else if(str.equalsIgnoreCase("steadyphoto")){
						
						// The camera name is matched as "steadyphoto"; the capitalized list item
						// reads "Steadyphoto".
						isSteadyMode=true;
						ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);
						isAutoMode=false;
				    	isPortraitMode=false;
						isLandscapeMode=false;
						isNightMode=false;
						isFireWorksMode=false;
						isNightPortraitMode=false;
						isTheatreMode=false;
						isBeachMode=false;
						isSnowMode=false;
						isSunsetMode=false;
						isSportsMode=false;
						isPartyMode=false;
						isCandleLightMode=false;
						isHDRMode=false;
						PreferenceWriterMode.writeSceneMode(getApplicationContext(),Integer.toString(spin_spinnerSceneMode.getSelectedItemPosition()));
						
					}else if(str.equalsIgnoreCase("fireworks")){
						
						isFireWorksMode=true;
						ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);
						isAutoMode=false;
				    	isPortraitMode=false;
						isLandscapeMode=false;
						isNightMode=false;
						isSteadyMode=false;
						isNightPortraitMode=false;
						isTheatreMode=false;
						isBeachMode=false;
						isSnowMode=false;
						isSunsetMode=false;
						isSportsMode=false;
						isPartyMode=false;
						isCandleLightMode=false;
						isHDRMode=false;
						PreferenceWriterMode.writeSceneMode(getApplicationContext(),Integer.toString(spin_spinnerSceneMode.getSelectedItemPosition()));
						
					}else if(str.equalsIgnoreCase("sports")){

						isSportsMode=true;
						ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);
						isAutoMode=false;
				    	isPortraitMode=false;
						isLandscapeMode=false;
						isNightMode=false;
						isSteadyMode=false;
						isFireWorksMode=false;
						isNightPortraitMode=false;
						isTheatreMode=false;
						isBeachMode=false;
						isSnowMode=false;
						isSunsetMode=false;
						isPartyMode=false;
						isCandleLightMode=false;
						isHDRMode=false;
						PreferenceWriterMode.writeSceneMode(getApplicationContext(),Integer.toString(spin_spinnerSceneMode.getSelectedItemPosition()));
								
					}else if(str.equalsIgnoreCase("party")){

						isPartyMode=true;
						ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);
						isAutoMode=false;
				    	isPortraitMode=false;
						isLandscapeMode=false;
						isNightMode=false;
						isSteadyMode=false;
						isFireWorksMode=false;
						isNightPortraitMode=false;
						isTheatreMode=false;
						isBeachMode=false;
						isSnowMode=false;
						isSunsetMode=false;
						isSportsMode=false;
						isCandleLightMode=false;
						isHDRMode=false;
						PreferenceWriterMode.writeSceneMode(getApplicationContext(),Integer.toString(spin_spinnerSceneMode.getSelectedItemPosition()));
								
					}else if(str.equalsIgnoreCase("candlelight")){

						isCandleLightMode=true;
						ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);
						isAutoMode=false;
				    	isPortraitMode=false;
						isLandscapeMode=false;
						isNightMode=false;
						isSteadyMode=false;
						isFireWorksMode=false;
						isNightPortraitMode=false;
						isTheatreMode=false;
						isBeachMode=false;
						isSnowMode=false;
						isSunsetMode=false;
						isSportsMode=false;
						isPartyMode=false;
						isHDRMode=false;
						PreferenceWriterMode.writeSceneMode(getApplicationContext(),Integer.toString(spin_spinnerSceneMode.getSelectedItemPosition()));
								
					}else if(str.equalsIgnoreCase("hdr")){

						// The list item was fully uppercased to "HDR", which equalsIgnoreCase
						// still matches.
						isHDRMode=true;
						ICameraActivity.btn_Cross.setVisibility(View.VISIBLE);
						isAutoMode=false;
				    	isPortraitMode=false;
						isLandscapeMode=false;
						isNightMode=false;
						isSteadyMode=false;
						isFireWorksMode=false;
						isNightPortraitMode=false;
						isTheatreMode=false;
						isBeachMode=false;
						isSnowMode=false;
						isSunsetMode=false;
						isSportsMode=false;
						isPartyMode=false;
						isCandleLightMode=false;
						PreferenceWriterMode.writeSceneMode(getApplicationContext(),Integer.toString(spin_spinnerSceneMode.getSelectedItemPosition()));
								
					}else if(!str.equalsIgnoreCase("default")){
						
						// Any other supported mode keeps every flag as it was, marks the scene as
						// default and shows a toast; its position is not written here, though
						// onPause and onStop still save it.
						IndexActivity.isDefaultScene = true;
						Toast.makeText(SettingsActivity.this, "Sorry Scene Mode Not Compatible with Device!", Toast.LENGTH_SHORT).show();
					}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		// Matches the exact strings added to photoResolutions in defineGUIVariables; renaming an
		// entry there stops its branch from ever matching.
		spinnerPhotoQuality.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
							String str = spinnerPhotoQuality.getSelectedItem().toString();
							// Exactly one resolution flag ends up true and the default flag false,
							// and the writer called matches the chosen level.
							if(str.equals("High Resolution")){
									IndexActivity.isHighResolution = true;
									IndexActivity.isLowResolution=false;
									IndexActivity.isMediumResolution = false;
									IndexActivity.isDefaultResolution = false;
									PreferenceWriterMode.writeHighResOn(getApplicationContext());
							}
							if(str.equals("Medium Resolution")){
									IndexActivity.isMediumResolution = true;
									IndexActivity.isHighResolution=false;
									IndexActivity.isLowResolution=false;
									IndexActivity.isDefaultResolution = false;
									PreferenceWriterMode.writeMediumResOn(getApplicationContext());
									
							}
							if(str.equals("Low Resolution")){
									IndexActivity.isLowResolution = true;
									IndexActivity.isDefaultResolution = false;
									IndexActivity.isMediumResolution=false;
									IndexActivity.isHighResolution=false;
									PreferenceWriterMode.writeLowResOn(getApplicationContext());
							}
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
						});
		spin_spinnerSelfieTimer.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				// The strings must equal the selfieTimes entries; "Off" maps to the zero-second
				// flag.
				String str = spin_spinnerSelfieTimer.getSelectedItem().toString();
				if(str.equals("15 Seconds")){
						IndexActivity.is15Seconds=true;
						IndexActivity.is00Seconds=false;
						IndexActivity.is05Seconds=false;
						IndexActivity.is03Seconds=false;
						IndexActivity.isDefaultTimer = false;
						PreferenceWriterMode.write15SecondsTime(getApplicationContext());
				}
				if(str.equals("05 Seconds")){
						IndexActivity.is05Seconds=true;
						IndexActivity.is15Seconds=false;
						IndexActivity.isDefaultTimer = false;
						IndexActivity.is03Seconds=false;
						IndexActivity.is00Seconds=false;
						PreferenceWriterMode.write05SecondsTime(getApplicationContext());
				}
				if(str.equals("03 Seconds")){
						IndexActivity.is03Seconds=true;
						IndexActivity.is05Seconds=false;
						IndexActivity.is15Seconds=false;
						IndexActivity.isDefaultTimer = false;
						IndexActivity.is00Seconds=false;
						PreferenceWriterMode.write03SecondsTime(getApplicationContext());
				}
				// Choosing Off also clears isDefaultTimer, whereas reset leaves both is00Seconds
				// and isDefaultTimer true.
				if(str.equals("Off")){
						IndexActivity.is00Seconds=true;
						IndexActivity.is15Seconds=false;
						IndexActivity.is05Seconds=false;
						IndexActivity.is03Seconds=false;
						IndexActivity.isDefaultTimer = false;
						PreferenceWriterMode.write00SecondsTime(getApplicationContext());
				}
			}
				
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
		}
		
		});
		btn_muter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
		        // Same shared one-second debounce as the reset and watermark listeners.
		        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
		            return;
		        }
		        mLastClickTime = SystemClock.elapsedRealtime();
		        // Parity decides the state: with m_count at 1, a tap makes it 2 (even) and mutes;
		        // the next makes it 3 (odd) and unmutes.
		        m_count=m_count+1;
		        if(m_count%2 == 0)
		    	{
		        	// Icon, shared flag and stored preference are updated together, so this screen
		        	// and the capture code agree.
		        	btn_muter.setImageDrawable(getResources().getDrawable(R.drawable.muteronimage));	
		        	IndexActivity.isCaptureMute = true;
		        	PreferenceWriterMode.writeMuteOn(getApplicationContext());

		    	}if(m_count%2 == 1)
		    	{
		    		IndexActivity.isCaptureMute = false;
		    		btn_muter.setImageDrawable(getResources().getDrawable(R.drawable.nomute));
		        	PreferenceWriterMode.writeMuteOff(getApplicationContext());

		    	}
			}
		});
		btn_watermarkInfo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
				         return;
				    }
				    mLastClickTime = SystemClock.elapsedRealtime();
				    // Copies the name list into the checked array before opening the dialog, so
				    // items chosen earlier appear ticked. Entries are only set true here, never
				    // cleared.
				    if(seletedWaterMarkItems.contains("Time"))
				    	seletectWatermarks[0]=true;
				    if(seletedWaterMarkItems.contains("Date"))
				    	seletectWatermarks[1]=true;
				    if(seletedWaterMarkItems.contains("Location"))
				    	seletectWatermarks[2]=true;
				    if(seletedWaterMarkItems.contains("Weather"))
				    	seletectWatermarks[3]=true;
					showWaterMarkDialog();
				}
		});
		check_redEyeDetector.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Each toggle writes both the static flag and the stored preference in the same
				// branch.
				if (isChecked) {
					IndexActivity.isRedEye=true;
					PreferenceWriterMode.writeRedEyeOn(getApplicationContext());
					
				} else {
					IndexActivity.isRedEye=false;
					PreferenceWriterMode.writeRedEyeOff(getApplicationContext());
				}
			}
		});
		check_faceDetector.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					IndexActivity.isFaceDetector=true;
					PreferenceWriterMode.writeFaceOn(getApplicationContext());
					
				} else {
					IndexActivity.isFaceDetector=false;
					PreferenceWriterMode.writeFaceOff(getApplicationContext());
				}
			}
		});
	}
	/**
	 * Labels shown in the watermark dialog; each label's index is its slot in seletectWatermarks.
	 */
	private final CharSequence[] watermarkItems=new CharSequence[] { "Time","Date","Location"};
	/**
	 * Builds and shows the watermark multi-choice dialog with seletectWatermarks as its checked
	 * states, keeping the name list in step with each tick. Ok validates the choice and writes the
	 * summary; Cancel/Disable clears every watermark choice, including
	 * ICameraPreview.mywater_marks. When validation fails the method calls itself to reopen the
	 * dialog, and each call replaces the dialog field.
	 */
	private void showWaterMarkDialog() {
		dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK) .setTitle("Select Watermark Items") .setMultiChoiceItems(watermarkItems, seletectWatermarks,
				  new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int indexSelected, boolean isChecked) {
						// Checking appends the trimmed label, so the list order is the order of
						// ticking; ticking Date and then Time gives the summary "Date Time ".
						if (isChecked) {
							seletedWaterMarkItems.add(watermarkItems[indexSelected].toString().trim());
							seletectWatermarks[indexSelected] = true;
						}
						// Unchecking removes the name by value and clears the same slot, so list
						// and array agree again.
						if (!isChecked) {
							if(indexSelected==0){
								seletedWaterMarkItems.remove("Time");
								seletectWatermarks[0] = false;
							}
							if(indexSelected==1){
								seletedWaterMarkItems.remove("Date");
								seletectWatermarks[1] = false;	
							}
							if(indexSelected==2){
								seletedWaterMarkItems.remove("Location");
								seletectWatermarks[2] = false;	
							}
							if(indexSelected==3){
								seletedWaterMarkItems.remove("Weather");
								seletectWatermarks[3] = false;	
							}
						}
						if(seletedWaterMarkItems.contains(indexSelected)){
							seletedWaterMarkItems.remove(Integer.valueOf(indexSelected));
							}
						}
					}).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// A non-empty list is checked for Weather without Location; that case
							// clears both and reopens the dialog. An empty list reopens the dialog
							// to ask for a choice.
							if(seletedWaterMarkItems.size()>0){
								if((!seletedWaterMarkItems.contains("Location"))&&(seletedWaterMarkItems.contains("Weather"))){
									Toast.makeText(SettingsActivity.this, "You must enable Location for Weather!", Toast.LENGTH_SHORT).show();
									((AlertDialog)dialog).getListView().setItemChecked(2,false);
									((AlertDialog)dialog).getListView().setItemChecked(3, false);
									seletedWaterMarkItems.remove("Location");
									seletedWaterMarkItems.remove("Weather");
									seletectWatermarks[2] = false;
									seletectWatermarks[3] = false;
									showWaterMarkDialog();
								}
							}else{
								// The toast alternates on repeated empty Oks: the first shows it
								// and keeps it, the second cancels and forgets it, and the third
								// shows a new one.
								if(t==null)
									{t = Toast.makeText(getApplicationContext(), "Please Select Water Marks!", Toast.LENGTH_SHORT); t.show();}
								else{
									t.cancel();
									t=null;
								}
								showWaterMarkDialog();
								}
								// Summary joins the names with a trailing space after each; for
								// example, Time and Location give "Time Location ".
								if(seletedWaterMarkItems.size()>0){
									String tempW="";
									for(int i = 0;i<seletedWaterMarkItems.size();i++){
										tempW = tempW + seletedWaterMarkItems.get(i).toString()+" ";
									}
									textwatermarker.setText(tempW);
								}
							}
							
					}).setNegativeButton("Cancel/Disable", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								// Clears the array, the name list and the preview's own watermark
								// list together, and shows "Not Selected!" in place of a summary.
								Arrays.fill(seletectWatermarks, false);
								seletedWaterMarkItems.clear();
								ICameraPreview.mywater_marks.clear();
								textwatermarker.setText("Not Selected!");
							}
					}).create();
			dialog.show();
			// Non-cancelable, so back or an outside tap does not dismiss it; only Ok and
			// Cancel/Disable close it.
			dialog.setCancelable(false);
			}
	
	
	/**
	 * Applies the bold face to the screen header; a failure is logged instead of thrown.
	 */
	private void setRobotoFont(){  
			try{headerSettings.setTypeface(boldFontStyle);}
			catch(Exception exp){Log.e(EXCEPTION_KEY,"set robot 1"+exp.toString());}
		   }
	private void setRobotoRegularFont(){
			try{ 
			// One try covers all three headers, so the first failure skips the ones after it.
			photoSettingsSubHeader.setTypeface(boldFontStyle); 
			headerCaptureSettings.setTypeface(boldFontStyle); 
			otherSettingsHeader.setTypeface(boldFontStyle); 
		}catch(Exception exp){Log.e(EXCEPTION_KEY,"set 2"+exp.toString());}}
		private void setRobotoLightFont(){
		try{ 
		// Light face for the row labels and the watermark summary; the first failure skips the
		// remaining labels.
		selfietimerText.setTypeface(lightFontStyle); 
		facedetectionText.setTypeface(lightFontStyle); 
		muteText.setTypeface(lightFontStyle);
		watermarkText.setTypeface(lightFontStyle); 
		scenemodeText.setTypeface(lightFontStyle);
		photoQualityText.setTypeface(lightFontStyle);
		redeyeText.setTypeface(lightFontStyle); 
		resetallText.setTypeface(lightFontStyle); 
		textwatermarker.setTypeface(lightFontStyle);
		}catch(Exception exp){Log.e(EXCEPTION_KEY,"222vj "+exp.toString());}

	}
	/**
	 * Scene names from the preview camera in the camera's order with capitalized text; positions
	 * in this list are the stored scene flag values.
	 */
	List<String> sceneList = new ArrayList<String>();
	/**
	 * Finds the views, loads both fonts from assets, builds the three spinner adapters, and
	 * restores every control from the IndexActivity flags and the stored scene position.
	 * Everything sits in one try, so an exception at any step is logged and every later step is
	 * skipped. The camera lookup has its own inner try, so a missing camera only hides the scene
	 * row.
	 */
	private void defineGUIVariables(){
		
			try{
				ad=new PreLoadIntersitial(this);
				resetallText=(TextView) findViewById(R.id.resetallText);
				redeyeText=(TextView) findViewById(R.id.redeyeText);
		        selfietimerText=(TextView) findViewById(R.id.selfietimerText);
		        watermarkText=(TextView) findViewById(R.id.watermarkText);
		        scenemodeText=(TextView) findViewById(R.id.scenemodeText);
		        photoQualityText=(TextView) findViewById(R.id.photoQualityText);
		        muteText=(TextView) findViewById(R.id.muteText);
		        facedetectionText=(TextView) findViewById(R.id.facedetectionText);
				otherSettingsHeader=(TextView) findViewById(R.id.otherSettingsHeader); 
				photoSettingsSubHeader=(TextView) findViewById(R.id.photoSettingsSubHeader);
				headerSettings=(TextView) findViewById(R.id.headerSettings);
				reset_settingsReseter=(RelativeLayout) findViewById(R.id.settingsReseter);
				textwatermarker=(TextView) findViewById(R.id.watermarker);
				headerCaptureSettings=(TextView) findViewById(R.id.headerCaptureSettings);
				// These typefaces are applied later by the three font setters in onCreate.
				boldFontStyle =Typeface.createFromAsset(getAssets(), "fonts/ABold.OTF");
				lightFontStyle=Typeface.createFromAsset(getAssets(), "fonts/Regular.OTF");
				btn_watermarkInfo = (LinearLayout) findViewById(R.id.watermarkInfo);
				btn_muter = (ImageView) findViewById(R.id.muterImage);
				check_redEyeDetector = (CheckBox) findViewById(R.id.redEyeDetector);
				check_faceDetector = (CheckBox)findViewById(R.id.faceDetectorCheck);
				
				// Bumping m_count to 2 when already muted keeps the parity rule: the first tap
				// then reaches 3 and unmutes.
				if(IndexActivity.isCaptureMute)
				{
					btn_muter.setImageDrawable(getResources().getDrawable(R.drawable.muteronimage));	
					m_count++;
				}else{
					btn_muter.setImageDrawable(getResources().getDrawable(R.drawable.nomute));
				}
				// Checked states are set before onCreate attaches the listeners, so restoring them
				// does not write the preferences again.
				if(IndexActivity.isRedEye){
					check_redEyeDetector.setChecked(true);
				}else{
					check_redEyeDetector.setChecked(false);
				}	
				if(IndexActivity.isFaceDetector){
					check_faceDetector.setChecked(true);
				}else{
					check_faceDetector.setChecked(false);
				}
				//Photo Quality Resolution
				spinnerPhotoQuality=(Spinner)findViewById(R.id.spinnerPhotoQuality);
				// This order sets the positions used when restoring: 0 High, 1 Medium, 2 Low.
				photoResolutions.add("High Resolution");
				photoResolutions.add("Medium Resolution");
				photoResolutions.add("Low Resolution");
				photoResolutionsAdapter = new ArrayAdapter<String>(this, R.layout.photo_resolution_items, photoResolutions){
				@Override
				public View getDropDownView(int position, View convertView,ViewGroup parent) {
					
					// Drop-down rows are left-aligned and get their first letter uppercased; these
					// entries are already capitalized, so their text stays the same.
					View v = super.getDropDownView(position, convertView, parent);
					((TextView) v).setGravity(Gravity.LEFT);
					String old = ((TextView) v).getText().toString();
					old=old.substring(0, 1).toUpperCase() + old.substring(1);
					((TextView) v).setText(old);
					return v;
				}
				};
				spinnerPhotoQuality.setAdapter(photoResolutionsAdapter);
				//SelfieTimer
				spin_spinnerSelfieTimer=(Spinner)findViewById(R.id.spinnerSelfieTimer);
				// Positions: 0 Off, 1 15 Seconds, 2 05 Seconds, 3 03 Seconds; the restore block
				// below relies on this order.
				selfieTimes.add("Off");selfieTimes.add("15 Seconds");selfieTimes.add("05 Seconds");selfieTimes.add("03 Seconds");
				selfieTimesAdapter = new ArrayAdapter<String>(this, R.layout.selfie_times_row, selfieTimes){
				@Override
				public View getDropDownView(int position, View convertView,ViewGroup parent) {
					
					View v = super.getDropDownView(position, convertView, parent);
					((TextView) v).setGravity(Gravity.LEFT);
					String old = ((TextView) v).getText().toString();
					old=old.substring(0, 1).toUpperCase() + old.substring(1);
					((TextView) v).setText(old);
					return v;
				}
					
				};
				spin_spinnerSelfieTimer.setAdapter(selfieTimesAdapter);
				//Scene Mode Implementation
		        spin_spinnerSceneMode=(Spinner)findViewById(R.id.spinnerSceneMode);
				lay_sceneLayout = (LinearLayout) findViewById(R.id.sceneLayout);
				// Rebuilds the summary from the static name list, using the same join as the Ok
				// button, so earlier choices show when the screen reopens.
				if(seletedWaterMarkItems.size()>0){
							String tempW="";
							for(int i = 0;i<seletedWaterMarkItems.size();i++){
								tempW = tempW + seletedWaterMarkItems.get(i).toString()+" ";
							}
							textwatermarker.setText(tempW);
						}
  
 
				try{
		        // Reads supported modes from the preview camera's parameters. A null camera or a
		        // null mode list lands in the NullPointerException handler, which hides the scene
		        // row.
		        Camera.Parameters parameters=ICameraPreview.previewCamera.getParameters();
		        List<String> sceneList1=parameters.getSupportedSceneModes();
		        
				// An empty mode list also hides the scene row and leaves the spinner without an
				// adapter.
				if(sceneList1.size()>0){
					for(int i=0;i<sceneList1.size();i++){
							String old = sceneList1.get(i).toString();
							// "hdr" becomes "HDR"; other names get only their first letter raised,
							// so "night-portrait" becomes "Night-portrait".
							if(old.equalsIgnoreCase("Hdr")){
								old=old.toUpperCase();
							}else{
							old=old.substring(0, 1).toUpperCase() + old.substring(1);
							}
							sceneList.add(old);
					}
					// Scene adapter reuses the timer row layout and the same left-aligned,
					// capitalized drop-down rows.
					scencesAdapter = new ArrayAdapter<String>(this, R.layout.selfie_times_row, sceneList){
						@Override
						public View getDropDownView(int position, View convertView,ViewGroup parent) {
							
							View v = super.getDropDownView(position, convertView, parent);
							((TextView) v).setGravity(Gravity.LEFT);
							String old = ((TextView) v).getText().toString();
							old=old.substring(0, 1).toUpperCase() + old.substring(1);
							((TextView) v).setText(old);
							return v;
						}
					};
					spin_spinnerSceneMode.setAdapter(scencesAdapter);	
					}else{
					lay_sceneLayout.setVisibility(View.GONE);
				}}catch(NullPointerException e){
					Log.e(EXCEPTION_KEY,"(S3)parameters not available");
					lay_sceneLayout.setVisibility(View.GONE);
					}
				// Read after the scene adapter is set, because the guard below compares the stored
				// position with the spinner's item count.
				TheTTSelfiePreferences pre = new TheTTSelfiePreferences(getApplicationContext());
				String sel=pre.getSceneModePreference().get("sceneFlag");
				// The stored scene flag is the spinner position written by writeSceneMode, so it
				// is parsed back as an index; it must match the order of the device's supported
				// scene list built above. A position past the end of this camera's list is not restored.
				if(sel!=null && Integer.parseInt(sel) < spin_spinnerSceneMode.getCount()){spin_spinnerSceneMode.setSelection(Integer.parseInt(sel)); Log.e("xxx","define GUI "+sel);}
				// The checks run in sequence, so if several flags were true the last one checked
				// wins, and Off is checked last.
				if(IndexActivity.is03Seconds){
					spin_spinnerSelfieTimer.setSelection(3);
				}
				if(IndexActivity.is05Seconds){
					spin_spinnerSelfieTimer.setSelection(2);
				}
				if(IndexActivity.is15Seconds){
					spin_spinnerSelfieTimer.setSelection(1);
				}
				if(IndexActivity.is00Seconds){
					spin_spinnerSelfieTimer.setSelection(0);
				}
				// isDefaultResolution is checked last and selects High, position 0.
				if(IndexActivity.isHighResolution){
					spinnerPhotoQuality.setSelection(0);
				}
				if(IndexActivity.isMediumResolution){
					spinnerPhotoQuality.setSelection(1);
				}
				if(IndexActivity.isLowResolution){
					spinnerPhotoQuality.setSelection(2);
				}
				if(IndexActivity.isDefaultResolution)
				{
					spinnerPhotoQuality.setSelection(0);
				}
				// A default scene overrides the stored position and selects the first supported
				// mode.
				if(IndexActivity.isDefaultScene)
				{
					spin_spinnerSceneMode.setSelection(0);
				}
		}catch(Exception exp){
			// Any failure in view setup is printed and logged rather than thrown out of onCreate.
			exp.printStackTrace();
			android.util.Log.e(EXCEPTION_KEY,"Exception in define guis"+exp.toString());
			
		}
		}
	/**
	 * Field initializers run before onCreate, so these lists exist by the time defineGUIVariables
	 * appends to them.
	 */
	ArrayList<String> photoResolutions=new ArrayList<String>();
	ArrayAdapter<String> selfieTimesAdapter;
	ArrayList<String> selfieTimes=new ArrayList<String>();
	boolean isFromCamera;
	public void onPause(){
		super.onPause();
		// Saves the scene spinner position on pause; onStop writes the same value again.
		PreferenceWriterMode.writeSceneMode(getApplicationContext(),Integer.toString(spin_spinnerSceneMode.getSelectedItemPosition()));	
	}
	 @Override
	    protected void onResume() {
	        super.onResume();
	        // Repeats the preferences check and the scene restore from defineGUIVariables, so the
	        // stored position is reapplied each time the screen returns to the foreground, under
	        // the same bounds guard.
	        PreferencesChecker.checkTTSelfiePreferences(getApplicationContext());
	    	TheTTSelfiePreferences pre = new TheTTSelfiePreferences(getApplicationContext());
			String sel=pre.getSceneModePreference().get("sceneFlag");
			if(sel!=null && Integer.parseInt(sel) < spin_spinnerSceneMode.getCount()){
				spin_spinnerSceneMode.setSelection(Integer.parseInt(sel));
				Log.e("xxx","value of sel resume settings "+sel);
			}

	    }
	  @Override
		protected void onStop() {
	      super.onStop();
	      PreferenceWriterMode.writeSceneMode(getApplicationContext(),Integer.toString(spin_spinnerSceneMode.getSelectedItemPosition()));	
	    }
		/**
		 * Back shows the preloaded interstitial when it is ready and then closes the screen; other
		 * keys keep their usual meaning.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if(keyCode == KeyEvent.KEYCODE_BACK){
				// The interstitial comes from the preloader created in defineGUIVariables; finish
				// runs whether or not it was ready.
				InterstitialAd ins = ad.getAd();
				if(ins.isLoaded())
					ins.show();
 				finish();
			}
			// Back is reported as handled so the default back handling does not also run; any
			// other key goes to the superclass.
			return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
		}
	
}
