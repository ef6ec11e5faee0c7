/*
 * R needs no Result bound here, unlike the library.
 */
package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services (not on this device): receives a PendingResult's result.
 */
public interface ResultCallback<R> {
    void onResult(R result);
}
