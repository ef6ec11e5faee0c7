/*
 * Only SUCCESS is defined, unlike the library.
 */
package com.google.android.gms.common;

/**
 * Stand-in for Google Play services (not on this device): the result code of a connection.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;
}
