/*
 * Checks that at least one location provider is on before location lookup starts.
 * checkEssentialServices reads the GPS and network providers from LocationManager. If both are
 * off, a NoGPSException is thrown and caught at once to show its alert. Otherwise a LocationFinder
 * is created for the static camera activity. The context passed in must be an ICameraActivity
 * because of the casts; other errors are logged and shown in a toast.
 */
package com.seltezo.candy.beautycam.apps.camera.location.tracker;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

import com.seltezo.candy.beautycam.apps.camera.location.tracker.exceptions.NoGPSException;
import com.seltezo.candy.beautycam.apps.camera.preview.activity.ICameraActivity;

public class LocationTracker {
    /**
     * Static and overwritten on every check, so it holds whatever LocationManager the most recent
     * call fetched.
     */
    private static LocationManager manager;
    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) ((ICameraActivity) context).getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null);
    }

    private static boolean isNetworkAccessConnected(Context context) {

        manager = (LocationManager) ((ICameraActivity) context).getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

    }

    public static void checkEssentialServices(Context context) {
        try {
            manager = (LocationManager) ((ICameraActivity) context).getSystemService(Context.LOCATION_SERVICE);
            // The network provider is only consulted when GPS is off, because the &&
            // short-circuits.
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                    !isNetworkAccessConnected(context)) {
                // Thrown and caught in this same method only to route into the exception's alert
                // dialog.
                throw new NoGPSException();
            }else{
                // Uses the static ICameraActivity.icameraActivity rather than the context
                // argument.
                new LocationFinder(ICameraActivity.icameraActivity);
            }

        } catch (NoGPSException exp) {
            exp.buildAlertMessageForNoGPS(context);
        } catch (Exception exp) {
            exp.printStackTrace();
            Log.e("@@@",exp.toString());
            Toast.makeText(context, "checkGPSError:\n" + exp, Toast.LENGTH_SHORT).show();
        }
    }


}
