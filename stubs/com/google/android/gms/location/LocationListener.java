package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for Google Play services (not on this device): receives fused location fixes.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
