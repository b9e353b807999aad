/*
 * The constructor puts a newly built client in a static field, so creating another LocationFinder
 * replaces the client other code reaches, and then starts connecting. The position lookup happens
 * only later, in onConnected, after the connection succeeds. Coordinates are passed on as decimal
 * strings, and any exception from the lookup is logged rather than thrown.
 */
package com.seltezo.candy.beautycam.apps.camera.location.tracker;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

/**
 * Connects to the location service and, once connected, hands the last known position to
 * PositionNameFinder, which adds its city to the watermark.
 */
public class LocationFinder implements GoogleApiClient.ConnectionCallbacks {

    public static GoogleApiClient mGoogleApiClient;
    protected static final String EXCEPTION_KEY = "xception";

    public LocationFinder(Activity activity) {
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        try {
            Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            // getLastLocation returns null when no position is known yet, and then nothing is
            // looked up.
            if (location != null) {
                new PositionNameFinder().execute(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
            }
        } catch (Exception exp) {
            Log.e(EXCEPTION_KEY, "from location finder " + exp.toString());
        }
    }
}
