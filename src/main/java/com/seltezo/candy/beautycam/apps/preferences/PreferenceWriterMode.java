/*
 * Stores single camera settings through TheTTSelfiePreferences, with one static method per fixed
 * value plus one for an arbitrary scene mode string. Each method builds a fresh
 * TheTTSelfiePreferences from the given Context, writes one key and logs any exception instead of
 * throwing, so callers never see a failure. The literal values written here are the ones
 * PreferencesChecker compares with equals when it reloads settings, so a changed spelling here
 * makes the checker treat the stored value as unknown.
 */
package com.seltezo.candy.beautycam.apps.preferences;

import android.content.Context;
import android.util.Log;

/**
 * This is a helper class
 */
public class PreferenceWriterMode {

	/**
	 * Log tag for every catch block in this class; the other two preference classes declare the
	 * same literal.
	 */
	protected static final String EXCEPTION_KEY = "xception";

	/**
	 * The stored "true" is what PreferencesChecker maps to IndexActivity.isPrivacyRead = true on
	 * its next run.
	 */
	public static void writePrivacyPreference(Context context) {

		try {
			TheTTSelfiePreferences pre = new TheTTSelfiePreferences(context);
			pre.createPrivacyPreference("true");
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "from writePrivacyPreference " + exp.toString());
		}
	}

	/**
	 * This is also the value PreferencesChecker writes back when the stored timer is missing or
	 * not recognised.
	 */
	public static void write00SecondsTime(Context context) {
		try {
			TheTTSelfiePreferences pre = new TheTTSelfiePreferences(context);
			pre.createSelfieTimerPreference("00 Seconds");
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "from write00SecondsTime " + exp.toString());
		}
	}

	/**
	 * The string must match "15 Seconds" character for character; a value differing even in case
	 * falls into the checker's default branch and is overwritten with "00 Seconds".
	 */
	public static void write15SecondsTime(Context context) {
		try {
			TheTTSelfiePreferences pre = new TheTTSelfiePreferences(context);
			pre.createSelfieTimerPreference("15 Seconds");
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "from write15SecondsTime " + exp.toString());
		}

	}

	public static void write05SecondsTime(Context context) {
		try {
			TheTTSelfiePreferences pre = new TheTTSelfiePreferences(context);
			pre.createSelfieTimerPreference("05 Seconds");
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "from write05SecondsTime " + exp.toString());
		}
	}

	public static void write03SecondsTime(Context context) {
		try {
			TheTTSelfiePreferences pre = new TheTTSelfiePreferences(context);
			pre.createSelfieTimerPreference("03 Seconds");
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "from write03SecondsTime " + exp.toString());
		}
	}

	/**
	 * "highRes" is also the default the checker writes when no resolution is stored, so both cases
	 * end up with the same flags.
	 */
	public static void writeHighResOn(Context context) {
		try {
			TheTTSelfiePreferences pre = new TheTTSelfiePreferences(context);
			pre.createPhotoResolutionPreference("highRes");
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "from writeHighResOn " + exp.toString());
		}
	}

	public static void writeMediumResOn(Context context) {

		try {
			TheTTSelfiePreferences pre = new TheTTSelfiePreferences(context);
			pre.createPhotoResolutionPreference("mediumRes");
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "from writeMediumResOn " + exp.toString());
		}

	}

	public static void writeLowResOn(Context context) {
		try {
			TheTTSelfiePreferences pre = new TheTTSelfiePreferences(context);
			pre.createPhotoResolutionPreference("lowRes");
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "from writeLowResOn " + exp.toString());
		}

	}

	/**
	 * Mute, red eye and face detection each store an on string and an off string; the checker
	 * treats any value other than the exact on string as off.
	 */
	public static void writeMuteOn(Context context) {
		try {
			TheTTSelfiePreferences pre = new TheTTSelfiePreferences(context);
			pre.createMutePreference("muteOn");
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "from writeMuteOn " + exp.toString());
		}

	}

	public static void writeMuteOff(Context context) {
		try {
			TheTTSelfiePreferences pre = new TheTTSelfiePreferences(context);
			pre.createMutePreference("muteOff");
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "from writeMuteOff " + exp.toString());
		}

	}

	public static void writeRedEyeOn(Context context) {
		try {
			TheTTSelfiePreferences pre = new TheTTSelfiePreferences(context);
			pre.createRedEyePreference("redEyeOn");
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "from writeRedEyeOn " + exp.toString());
		}

	}

	public static void writeRedEyeOff(Context context) {
		try {
			TheTTSelfiePreferences pre = new TheTTSelfiePreferences(context);
			pre.createRedEyePreference("redEyeOff");
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "from writeRedEyeOff " + exp.toString());
		}

	}

	public static void writeFaceOn(Context context) {
		try {
			TheTTSelfiePreferences pre = new TheTTSelfiePreferences(context);
			pre.createFaceDetectorPreference("faceOn");
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "from writeFaceOn " + exp.toString());
		}

	}

	public static void writeFaceOff(Context context) {
		try {
			TheTTSelfiePreferences pre = new TheTTSelfiePreferences(context);
			pre.createFaceDetectorPreference("faceOff");
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "from writeFaceOff " + exp.toString());
		}

	}

	/**
	 * The scene string is stored as given with no check; PreferencesChecker never reads this key.
	 */
	public static void writeSceneMode(Context context, String scene_mode_flag) {

		try {
			TheTTSelfiePreferences pre = new TheTTSelfiePreferences(context);
			pre.createSceneModePreference(scene_mode_flag);
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "from writeSceneMode " + exp.toString());
		}

	}
}
