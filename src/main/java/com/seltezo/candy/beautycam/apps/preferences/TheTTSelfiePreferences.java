/*
 * Wraps one private SharedPreferences file that holds the camera settings as strings under fixed
 * keys. The constructor opens the file and creates one Editor, which every write method reuses:
 * each puts or removes a key and commits synchronously. Each get method reads one key with a null
 * default and returns it in a new single-entry HashMap keyed by the same constant, so a missing
 * setting appears as a null value rather than an absent entry. If reading throws, the getter logs
 * and returns null. The two reset methods remove keys, commit and show a short Toast.
 */
package com.seltezo.candy.beautycam.apps.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

/**
 * This is a helper class
 */
public class TheTTSelfiePreferences {

	protected static final String EXCEPTION_KEY = "xception";

	Context context;
	/**
	 * File name shared by all instances, so every TheTTSelfiePreferences built from this app's
	 * Context sees the same values.
	 */
	private final String TTS_SELFIE_F5_1 = "tts_selfie_f5_1_prefer";

	SharedPreferences shared_preferences;
	/**
	 * Created once in the constructor; changes made on it are only persisted when commit is
	 * called, which each writing method does straight after its change.
	 */
	SharedPreferences.Editor edit;
	/**
	 * Keys are public because PreferencesChecker uses them to look up values in the returned maps;
	 * renaming one orphans previously stored values, which the checker then replaces with
	 * defaults.
	 */
	public static final String MUTE_FLAG = "muteFlag";
	public static final String PHOTORESOLUTION_FLAG = "photoResFlag";
	public static final String SELFIETIMER_FLAG = "selfieTimerFlag";
	public static final String SCENE_MODE_FLAG = "sceneFlag";
	public static final String RED_EYE_FLAG = "redEyeFlag";
	public static final String FACE_DETECTOR_FLAG = "facedetectorFlag";
	public static final String PRIVACY_FLAG = "privacy_flag";

	/**
	 * Constructs TheTTSelfiePreferences and initializes SharedPreference and Editor
	 * 
	 * @param context
	 */
	public TheTTSelfiePreferences(Context context) {
		this.context = context;
		// MODE_PRIVATE keeps the file readable only by this app.
		shared_preferences = context.getSharedPreferences(TTS_SELFIE_F5_1,
				Context.MODE_PRIVATE);
		edit = shared_preferences.edit();
	}

	/**
	 * Reset all preference settings
	 */
	public void resetPreference() {

		try {
			// Five keys are removed; PRIVACY_FLAG and SCENE_MODE_FLAG are left, so a reset keeps
			// the privacy acceptance. The next PreferencesChecker run finds nulls and writes
			// "muteOff", "highRes", "00 Seconds", "redEyeOff" and "faceOff".
			edit.remove(MUTE_FLAG);
			edit.remove(PHOTORESOLUTION_FLAG);
			edit.remove(SELFIETIMER_FLAG);
			edit.remove(RED_EYE_FLAG);
			edit.remove(FACE_DETECTOR_FLAG);
			// commit writes synchronously and its boolean result is not checked; the Toast is
			// shown only if nothing before it threw.
			edit.commit();
			Toast.makeText(context, "Settings have been Reset!",
					Toast.LENGTH_SHORT).show();
		} catch (Exception exp) {
			exp.printStackTrace();
			Log.e(EXCEPTION_KEY, "from resetPreference " + exp.toString());
		}
	}

	public void createPrivacyPreference(String privacy_flag) {
		try {
			// Stored verbatim; PreferencesChecker recognises only "true" and "false" for this key.
			edit.putString(PRIVACY_FLAG, privacy_flag);
			edit.commit();
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY,
					"from createPrivacyPreference " + exp.toString());
		}

	}

	public HashMap<String, String> getPrivacyPreference() {
		try {
			// A new map on each call; get(PRIVACY_FLAG) on it yields null when the key was never
			// stored.
			HashMap<String, String> settings_list = new HashMap<String, String>();
			settings_list.put(PRIVACY_FLAG,
					shared_preferences.getString(PRIVACY_FLAG, null));
			return settings_list;
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY,
					"from getPrivacyPreference " + exp.toString());
			// A null return makes the caller's preference.get(...) throw NullPointerException,
			// which PreferencesChecker handles as a missing value and answers by writing a
			// default.
			return null;
		}

	}

	/**
	 * Clears the red eye preference
	 */
	public void resetRedEyePreference() {
		try {
			// Only the red eye key is removed; PreferencesChecker then treats the missing key as
			// off and writes "redEyeOff".
			edit.remove(RED_EYE_FLAG);
			edit.commit();
			Toast.makeText(context, "Red Eye Detector has been Turned Off!",
					Toast.LENGTH_SHORT).show();
		} catch (Exception exp) {
			exp.printStackTrace();
			Log.e(EXCEPTION_KEY,
					"from resetResetPreference " + exp.toString());
		}
	}

	// Create mute preference
	public void createMutePreference(String value) {
		try {
			// Same pattern as every create method here: one putString on the shared Editor
			// followed by a blocking commit, with failures only logged.
			edit.putString(MUTE_FLAG, value);
			edit.commit();
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "from createMutePreference " + exp.toString());
		}
	}

	// Gets the mute preference
	public HashMap<String, String> getMutePreference() {
		try {
			HashMap<String, String> settings_list = new HashMap<String, String>();
			settings_list.put(MUTE_FLAG,
					shared_preferences.getString(MUTE_FLAG, null));
			return settings_list;
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "from getMutePreference " + exp.toString());
			return null;
		}
	}

	// Create scene mode preference
	public void createSceneModePreference(String value) {
		try {
			// No reset method removes this key, so the scene value stays until it is overwritten.
			edit.putString(SCENE_MODE_FLAG, value);
			edit.commit();
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY,
					"from createScenePreference " + exp.toString());
		}

	}

	// Gets scene mode preference
	public HashMap<String, String> getSceneModePreference() {
		try {
			HashMap<String, String> settings_list = new HashMap<String, String>();
			// Unlike the other getters, nothing in the preference classes reads this map.
			settings_list.put(SCENE_MODE_FLAG,
					shared_preferences.getString(SCENE_MODE_FLAG, null));
			return settings_list;
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY,
					"from createScenePreference " + exp.toString());
			return null;
		}
	}

	// Create face on/off preference
	public void createFaceDetectorPreference(String value) {
		try {
			edit.putString(FACE_DETECTOR_FLAG, value);
			edit.commit();
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY,
					"from createFaceDetectorPreference " + exp.toString());
		}
	}

	// get camera face settings
	public HashMap<String, String> getFaceDetectorPreference() {
		try {
			HashMap<String, String> settings_list = new HashMap<String, String>();
			settings_list.put(FACE_DETECTOR_FLAG,
					shared_preferences.getString(FACE_DETECTOR_FLAG, null));
			return settings_list;
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY,
					"from getFaceDetectorPreference " + exp.toString());
			return null;
		}
	}

	// Initialize photo resolution preference
	public void createPhotoResolutionPreference(String value) {
		try {
			edit.putString(PHOTORESOLUTION_FLAG, value);
			edit.commit();
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY,
					"from createPhotoResolutionPreference " + exp.toString());
		}
	}

	// Gets photo resolution preference
	public HashMap<String, String> getPhotoResolutionPreference() {
		try {
			HashMap<String, String> settings_list = new HashMap<String, String>();
			settings_list.put(PHOTORESOLUTION_FLAG,
					shared_preferences.getString(PHOTORESOLUTION_FLAG, null));
			return settings_list;
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY,
					"from getPhotoResolutionPreference " + exp.toString());
			return null;
		}
	}

	// Create selfie timer setting, e.g. "05 Seconds"
	public void createSelfieTimerPreference(String value) {

		try {
			// PreferencesChecker recognises only "15 Seconds", "05 Seconds" and "03 Seconds" and
			// replaces any other value with "00 Seconds".
			edit.putString(SELFIETIMER_FLAG, value);
			edit.commit();
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY,
					"from createSelfieTimerPreference " + exp.toString());
		}

	}

	// Gets selfie timer settings
	public HashMap<String, String> getSelfieTimerPreference() {
		try {
			HashMap<String, String> settings_list = new HashMap<String, String>();
			settings_list.put(SELFIETIMER_FLAG,
					shared_preferences.getString(SELFIETIMER_FLAG, null));
			return settings_list;
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY,
					"from getSelfieTimerPreference " + exp.toString());
			return null;
		}

	}

	// Create camera red eye settings
	public void createRedEyePreference(String value) {
		try {
			// Stored verbatim; the checker enables red eye only for the exact string "redEyeOn".
			edit.putString(RED_EYE_FLAG, value);
			edit.commit();
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY,
					"from createRedEyePreference " + exp.toString());
		}
	}

	// Get camera red eye settings
	public HashMap<String, String> getRedEyePreference() {
		try {
			HashMap<String, String> settings_list = new HashMap<String, String>();
			// A missing key gives a null value here, which the checker's equals call turns into
			// its default branch.
			settings_list.put(RED_EYE_FLAG,
					shared_preferences.getString(RED_EYE_FLAG, null));
			return settings_list;
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY,
					"from getRedEyePreference " + exp.toString());
			return null;
		}
	}

}
