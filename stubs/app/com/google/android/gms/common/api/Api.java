/*
 * Stand-in for Play services' Api token (the client library only talks to the Play services app,
 * which no machine here has): names the service a GoogleApiClient is built for.
 */
package com.google.android.gms.common.api;

public class Api {
}
