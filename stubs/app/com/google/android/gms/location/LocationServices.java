/*
 * Stand-in for Play services' LocationServices (the client library only talks to the Play
 * services app, which no machine here has).
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {

    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
