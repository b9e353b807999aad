/*
 * Loads the persisted camera settings into static flags on IndexActivity, writing a default back
 * to storage wherever a key is missing or its value is not recognised. checkTTSelfiePreferences
 * stores the Context in a static field and then runs the six private checks in a fixed order. Each
 * check reads its key through TheTTSelfiePreferences, compares the string with equals and sets one
 * or more IndexActivity booleans. A missing key gives a null map value, so equals throws
 * NullPointerException, which each check catches as its "no value yet" case. Any other exception
 * is logged inside that check, so the remaining checks still run.
 */
package com.seltezo.candy.beautycam.apps.preferences;

import android.content.Context;
import android.util.Log;

import com.seltezo.candy.beautycam.apps.index.IndexActivity;

import java.util.HashMap;

/**
 * This is a helper class
 */
public class PreferencesChecker {

	/**
	 * Read by every private check, none of which take parameters; it holds the Context from the
	 * most recent checkTTSelfiePreferences call and must be set before any check runs.
	 */
	private static Context context;
	protected static final String EXCEPTION_KEY = "xception";
	
	/**
	 * Instances carry no state; all members are static.
	 */
	public PreferencesChecker() {
	}

	// Loads the stored preferences into the IndexActivity flags, writing defaults where needed
	public static void checkTTSelfiePreferences(Context context) {

		try {
			// Must come first, because each check constructs TheTTSelfiePreferences from this
			// field.
			PreferencesChecker.context = context;
			checkMuteSettings();
			checkPhotoResolutionSettings();
			checkSelfieTimes();
			checkRedEyeReduction();
			checkFaceDetector();
			checkPrivacyPreference();
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY,
					"from checkICamSelfiePreferences " + exp.toString());
		}
	}

	private static void checkPrivacyPreference() {
		try {
			try {
				TheTTSelfiePreferences pre = new TheTTSelfiePreferences(context);
				HashMap<String, String> preference = pre
						.getPrivacyPreference();
				// Stored "true" sets the flag; any other non-null value except "false" clears it
				// without rewriting storage; a stored "false" is written again as "false"; a
				// missing value reaches the NullPointerException handler below.
				if (preference.get(TheTTSelfiePreferences.PRIVACY_FLAG).equals(
						"true")) {
					IndexActivity.isPrivacyRead = true;
				} else if (!preference.get(TheTTSelfiePreferences.PRIVACY_FLAG)
						.equals("false")) {
					IndexActivity.isPrivacyRead = false;
				} else {
					new TheTTSelfiePreferences(context)
							.createPrivacyPreference("false");
					IndexActivity.isPrivacyRead = false;
				}

			} catch (NullPointerException e) {
				// Reached when the key was never written (getString returned null, so
				// get(...).equals threw) or when getPrivacyPreference returned null after an
				// internal error; storing "false" means the next run finds a value.
				new TheTTSelfiePreferences(context)
						.createPrivacyPreference("false");
				IndexActivity.isPrivacyRead = false;
			}
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY,
					"from checkPrivacyPreference" + exp.toString());
		}

	}

	private static void checkFaceDetector() {
		try {
			try {
				TheTTSelfiePreferences pre = new TheTTSelfiePreferences(context);
				HashMap<String, String> preference = pre
						.getFaceDetectorPreference();
				// Only the exact string "faceOn" turns detection on; every other non-null value,
				// "faceOff" included, clears the flag and leaves storage unchanged.
				if (preference.get(TheTTSelfiePreferences.FACE_DETECTOR_FLAG)
						.equals("faceOn")) {
					IndexActivity.isFaceDetector = true;
				} else if (!preference.get(
						TheTTSelfiePreferences.FACE_DETECTOR_FLAG).equals(
						"faceOn")) {
					IndexActivity.isFaceDetector = false;
				} else {
					new TheTTSelfiePreferences(context)
							.createFaceDetectorPreference("faceOff");
					IndexActivity.isFaceDetector = false;
				}

			} catch (NullPointerException e) {
				// A missing key is the only case that stores "faceOff" here, so a fresh install
				// gets the key written on its first check.
				new TheTTSelfiePreferences(context)
						.createFaceDetectorPreference("faceOff");
				IndexActivity.isFaceDetector = false;
			}
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "from checkFaceDetector" + exp.toString());
		}

	}

	private static void checkRedEyeReduction() {
		try {
			try {
				TheTTSelfiePreferences pre = new TheTTSelfiePreferences(context);
				HashMap<String, String> preference = pre.getRedEyePreference();
				// Same rule as face detection: exactly "redEyeOn" enables it and any other stored
				// string disables it.
				if (preference.get(TheTTSelfiePreferences.RED_EYE_FLAG).equals(
						"redEyeOn")) {
					IndexActivity.isRedEye = true;
				} else if (!preference.get(
						TheTTSelfiePreferences.RED_EYE_FLAG).equals("redEyeOn")) {
					IndexActivity.isRedEye = false;
				} else {
					new TheTTSelfiePreferences(context)
							.createRedEyePreference("redEyeOff");
					IndexActivity.isRedEye = false;
				}
			} catch (NullPointerException e) {
				// Missing key: store the "redEyeOff" default so later reads find a value.
				new TheTTSelfiePreferences(context)
						.createRedEyePreference("redEyeOff");
				IndexActivity.isRedEye = false;
			}
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "from checkRedEyeReduction" + exp.toString());
		}

	}

	// Falls back to no timer when no known timer value is stored
	private static void checkSelfieTimes() {
		// Example: stored "05 Seconds" sets only is05Seconds; stored "10 Seconds" or any other
		// unknown string takes the last branch, which rewrites "00 Seconds" and sets only
		// is00Seconds.
		try {
			try {
				TheTTSelfiePreferences pre = new TheTTSelfiePreferences(context);
				HashMap<String, String> preference = pre
						.getSelfieTimerPreference();
				if (preference.get(TheTTSelfiePreferences.SELFIETIMER_FLAG)
						.equals("15 Seconds")) {
					// Every branch assigns all four flags so that exactly one is true, clearing
					// whatever an earlier call left set.
					IndexActivity.is15Seconds = true;
					IndexActivity.is03Seconds = false;
					IndexActivity.is05Seconds = false;
					IndexActivity.is00Seconds = false;

				} else if (preference.get(
						TheTTSelfiePreferences.SELFIETIMER_FLAG).equals(
						"05 Seconds")) {
					IndexActivity.is05Seconds = true;
					IndexActivity.is15Seconds = false;
					IndexActivity.is03Seconds = false;
					IndexActivity.is00Seconds = false;

				} else if (preference.get(
						TheTTSelfiePreferences.SELFIETIMER_FLAG).equals(
						"03 Seconds")) {
					IndexActivity.is03Seconds = true;
					IndexActivity.is05Seconds = false;
					IndexActivity.is15Seconds = false;
					IndexActivity.is00Seconds = false;

				} else {
					new TheTTSelfiePreferences(context)
							.createSelfieTimerPreference("00 Seconds");
					IndexActivity.is05Seconds = false;
					IndexActivity.is15Seconds = false;
					IndexActivity.is03Seconds = false;
					IndexActivity.is00Seconds = true;

				}
			} catch (NullPointerException e) {
				// Missing key ends in the same state as the unknown-value branch above: "00
				// Seconds" stored and only is00Seconds true.
				new TheTTSelfiePreferences(context)
						.createSelfieTimerPreference("00 Seconds");
				IndexActivity.is05Seconds = false;
				IndexActivity.is00Seconds = true;
				IndexActivity.is15Seconds = false;
				IndexActivity.is03Seconds = false;

			}
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "checkSelfieTimes" + exp.toString());
		}
	}

	// Falls back to high resolution when no known resolution value is stored
	private static void checkPhotoResolutionSettings() {
		try {
			try {
				TheTTSelfiePreferences pre = new TheTTSelfiePreferences(context);
				HashMap<String, String> preference = pre
						.getPhotoResolutionPreference();
				// Every branch sets all three resolution flags so exactly one is true; for
				// example, a stored "ultraRes" is unknown and is rewritten to "highRes".
				if (preference.get(TheTTSelfiePreferences.PHOTORESOLUTION_FLAG)
						.equals("highRes")) {
					IndexActivity.isHighResolution = true;
					IndexActivity.isLowResolution = false;
					IndexActivity.isMediumResolution = false;
				} else if (preference.get(
						TheTTSelfiePreferences.PHOTORESOLUTION_FLAG).equals(
						"mediumRes")) {
					IndexActivity.isMediumResolution = true;
					IndexActivity.isHighResolution = false;
					IndexActivity.isLowResolution = false;

				} else if (preference.get(
						TheTTSelfiePreferences.PHOTORESOLUTION_FLAG).equals(
						"lowRes")) {
					IndexActivity.isLowResolution = true;
					IndexActivity.isMediumResolution = false;
					IndexActivity.isHighResolution = false;

				} else {
					new TheTTSelfiePreferences(context)
							.createPhotoResolutionPreference("highRes");
					IndexActivity.isHighResolution = true;
					IndexActivity.isLowResolution = false;
					IndexActivity.isMediumResolution = false;
				}
			} catch (NullPointerException e) {
				// Missing key: store "highRes" and select high resolution, matching the
				// unknown-value branch.
				new TheTTSelfiePreferences(context)
						.createPhotoResolutionPreference("highRes");
				IndexActivity.isHighResolution = true;
				IndexActivity.isLowResolution = false;
				IndexActivity.isMediumResolution = false;
			}
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "from checkPhotoResolutionSettings"
					+ exp.toString());
		}
	}

	private static void checkMuteSettings() {
		try {
			try {
				TheTTSelfiePreferences pre = new TheTTSelfiePreferences(context);
				HashMap<String, String> preference = pre.getMutePreference();
				// Exactly "muteOn" mutes capture; any other stored string unmutes it without
				// touching storage.
				if (preference.get(TheTTSelfiePreferences.MUTE_FLAG).equals(
						"muteOn")) {
					IndexActivity.isCaptureMute = true;
				} else if (!preference.get(TheTTSelfiePreferences.MUTE_FLAG)
						.equals("muteOn")) {
					IndexActivity.isCaptureMute = false;
				} else {
					new TheTTSelfiePreferences(context)
							.createMutePreference("muteOff");
					IndexActivity.isCaptureMute = false;
				}
			} catch (NullPointerException e) {
				// Missing key: store "muteOff" so the next run reads a value instead of reaching
				// this handler again.
				new TheTTSelfiePreferences(context)
						.createMutePreference("muteOff");
				IndexActivity.isCaptureMute = false;
			}
		} catch (Exception exp) {
			Log.e(EXCEPTION_KEY, "from checkMuteSettings" + exp.toString());
		}
	}
}
