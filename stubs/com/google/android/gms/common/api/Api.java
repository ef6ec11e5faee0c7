package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services (not on this device): names an API a client is built with.
 */
public final class Api {
}
