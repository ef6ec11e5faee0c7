/*
 * Turns accelerometer and magnetometer readings into a compass heading. Each sensor event stores
 * the newest vector, rebuilds a rotation matrix, remaps it for the display rotation and keeps the
 * azimuth in degrees for getAzimuth. Every 52nd event, the pitch decides whether MainActivity's
 * orientation hint and dimmer fade in or out. Magnetometer accuracy reports set the static
 * accurate flag and may open a calibration dialog. Events arrive only between onResume and
 * onPause.
 */
package quaralix.artemiy.compassview.library;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.apps.supatol.tung.qibla.compass.MainActivity;
import com.apps.supatol.tung.qibla.compass.util.CityPreferences;

import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class CompassActivity extends AppCompatActivity implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    /**
     * Degrees per radian, 180 divided by pi. Only the pitch test uses it; the azimuth goes through
     * Math.toDegrees.
     */
    final float radToDeg = 57.29578f;

    private float[] rotationMatrix = new float[9];
    private float[] remappedMatrix = new float[9];
    private float[] gravity = new float[3];
    private float[] geomagnetic = new float[3];
    private float[] orientation = new float[3];
    private float azimuth;

    public static boolean accurate;


    /**
     * Keeps the newest vector of whichever sensor fired, so each matrix update pairs the latest
     * accelerometer and magnetometer readings. Other sensor types change nothing.
     */
    private void saveSensorValues(SensorEvent event) {
        int sensorType = event.sensor.getType();
        switch (sensorType) {
            case Sensor.TYPE_ACCELEROMETER:
                gravity = event.values;
                break;

            case Sensor.TYPE_MAGNETIC_FIELD:
                geomagnetic = event.values;
                break;
        }
    }

    /**
     * Visibility is set right after the animation starts. The fade in is kept after its 200 ms
     * end, so fully shown means alpha 0.85, not 1.
     */
    public static void fadeView(boolean fadeIn, View v){
        Animation fadeAnimation;
        if (fadeIn){

            fadeAnimation = new AlphaAnimation(0.0f, 0.85f);
            fadeAnimation.setStartOffset(0);
            fadeAnimation.setDuration(200);
            fadeAnimation.setFillAfter(true);
            v.startAnimation(fadeAnimation);
            v.setVisibility(View.VISIBLE);
        } else {
            fadeAnimation = new AlphaAnimation(0.85f, 0.0f);
            fadeAnimation.setStartOffset(0);
            fadeAnimation.setDuration(200);
            v.startAnimation(fadeAnimation);
            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Chooses the axis pair for remapCoordinateSystem from the display rotation, so the angles
     * follow how the screen is turned. The result lands in remappedMatrix.
     */
    private void remapForRotation() {
        Display display = getWindowManager().getDefaultDisplay();
        int deviceRotation = display.getRotation();

        switch (deviceRotation) {
            case Surface.ROTATION_0:
                SensorManager.remapCoordinateSystem(rotationMatrix,
                        SensorManager.AXIS_Z,
                        SensorManager.AXIS_Y,
                        remappedMatrix);
                break;

            case Surface.ROTATION_90:
                SensorManager.remapCoordinateSystem(rotationMatrix,
                        SensorManager.AXIS_Y,
                        SensorManager.AXIS_MINUS_Z,
                        remappedMatrix);
                break;

            case Surface.ROTATION_180:
                SensorManager.remapCoordinateSystem(rotationMatrix,
                        SensorManager.AXIS_MINUS_Z,
                        SensorManager.AXIS_MINUS_Y,
                        remappedMatrix);
                break;

            case Surface.ROTATION_270:
                SensorManager.remapCoordinateSystem(rotationMatrix,
                        SensorManager.AXIS_MINUS_Y,
                        SensorManager.AXIS_Z,
                        remappedMatrix);
                break;
        }
    }

    int sensorCounter;


    /**
     * Runs only when MainActivity reports location support, is not loading, and has both its
     * compass view and its message. Testing for INVISIBLE first keeps the repeated checks from
     * restarting the fade and dimmer while the hint is already up.
     */
    private void showHint() {

        if (!MainActivity.locationSupported) return;
        if (MainActivity.getInstance().isLoading()) return;
        if (MainActivity.compassView == null) return;

        if (MainActivity.orientationMessage == null) return;
        if (MainActivity.orientationMessage.getVisibility() == View.INVISIBLE) {
            fadeView(true, MainActivity.orientationMessage);
            MainActivity.animateDimmer(true);
        }

    }

    private void hideHint() {

        if (!MainActivity.locationSupported) return;
        if (MainActivity.getInstance().isLoading()) return;
        if (MainActivity.compassView == null) return;

        if (MainActivity.orientationMessage == null) return;
        if (MainActivity.orientationMessage.getVisibility() == View.VISIBLE) {
            fadeView(false, MainActivity.orientationMessage);
            MainActivity.animateDimmer(false);
        }

    }

    public float getAzimuth() {
        return azimuth;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        saveSensorValues(event);
        SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
        // remappedMatrix now refers to the rotationMatrix array, so the remap writes into that
        // same array and getOrientation reads whatever it holds afterwards.
        remappedMatrix = rotationMatrix;
        remapForRotation();
        SensorManager.getOrientation(remappedMatrix, orientation);
        // Compares the value before the increment. Counts 0 to 50 skip the check; the event that
        // sees 51 runs it and resets the count to 0, so the hint is re-evaluated once every 52
        // events.
        if (sensorCounter++ > 50) {
            int rotationMode = getWindowManager().getDefaultDisplay().getRotation();
            sensorCounter = 0;
            double pitch = radToDeg * orientation[1];

            // && binds tighter than ||, so the hint shows at ROTATION_0 when pitch is below -36 or
            // above 7 degrees, at ROTATION_270 for any pitch, and at ROTATION_90 when pitch is
            // below 50. Every other case hides it, including all of ROTATION_180. At ROTATION_0,
            // pitch -40 shows it and pitch 0 hides it.
            if ((pitch < -36.0 || pitch > 7.0) && rotationMode == Surface.ROTATION_0
                    || rotationMode == Surface.ROTATION_270
                    || pitch < 50.0 && rotationMode == Surface.ROTATION_90) showHint();
            else
                hideHint();
        }
        // getOrientation gives the azimuth in radians from -pi to pi, so the heading runs from
        // -180 to 180 degrees and updates on every event.
        azimuth = (float) Math.toDegrees(orientation[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        // accurate is true when the magnetometer reports medium or high accuracy; anything lower
        // asks for calibration until the user chooses never to be warned again.
        try {
            if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                accurate = i == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM || i == SensorManager.SENSOR_STATUS_ACCURACY_HIGH;
                // The dialog opens only when MainActivity holds no calibration dialog yet, so
                // repeated low readings don't stack dialogs. Any exception here is swallowed.
                if (!accurate && CityPreferences.shouldWarnAgain() && MainActivity.calibrationDialog == null)
                    MainActivity.getInstance().showCalibrationDialog(getString(R.string.calibration_warning));
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this, accelerometer);
        sensorManager.unregisterListener(this, magnetometer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
    }
}
