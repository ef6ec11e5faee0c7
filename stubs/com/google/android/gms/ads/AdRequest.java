/*
 * Unlike the library, test device IDs are dropped.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (ads are not rebuilt): it carries nothing.
 */
public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
