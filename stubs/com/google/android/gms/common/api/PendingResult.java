/*
 * Built directly around its result, unlike the library's abstract PendingResult.
 */
package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services (not on this device): a result that is already known and
 * goes to its callback as soon as one is set.
 */
public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
