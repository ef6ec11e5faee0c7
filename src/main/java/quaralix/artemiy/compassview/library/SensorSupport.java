/*
 * Reports whether the device declares a compass or an accelerometer by asking the package manager
 * for the matching system feature. Each check returns false when the context has no package
 * manager.
 */
package quaralix.artemiy.compassview.library;

import android.content.Context;
import android.content.pm.PackageManager;

public class SensorSupport {

    public static boolean hasCompass(Context context) {
        if (context.getPackageManager() != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS))
            return true;

        return false;
    }

    public static boolean hasAccelerometer(Context context) {
        if (context.getPackageManager() != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER))
            return true;

        return false;
    }
}
