/*
 * Each trig helper takes degrees and converts to radians; calculateBearing combines them into one
 * atan2 and shifts the result into the 0 to 360 range.
 */
package com.apps.supatol.tung.qibla.compass.util;

/**
 * Initial great-circle bearing from a point to the fixed Kaaba coordinates, in degrees clockwise
 * from north.
 */
public class QiblaCalculator {

	private static final double KAABA_LATITUDE_DEGREES = 21.42250833;
	private static final double KAABA_LONGITUDE_DEGREES = 39.82616111;

	private static double cosDegrees(final double x) {
		return Math.cos(Math.toRadians(x));
	}

	public static double calculateBearing(final double fromLatitude,
			final double fromLongitude) {

		// n is the longitude gap to the Kaaba; bearing = atan2(sin n, cos φ·tan φK − sin φ·cos n).
		// Example: a point on the equator at the Kaaba's longitude gives n = 0, y = 0, x > 0, so 0
		// (north).
		final double n = KAABA_LONGITUDE_DEGREES - fromLongitude;

		final double y = sinDegrees(n);

		final double x = cosDegrees(fromLatitude)
				* tanDegrees(KAABA_LATITUDE_DEGREES) - sinDegrees(fromLatitude)
				* cosDegrees(n);

		final double bearing = atan2Degrees(y, x);

		// atan2 yields −180 to 180, so negatives are shifted by 360: −90 becomes 270.
		if (bearing >= 0.0) {
			return bearing;
		} else {
			return 360.0 + bearing;
		}
	}

	private static double sinDegrees(final double x) {
		return Math.sin(Math.toRadians(x));
	}

	private static double atan2Degrees(final double y, final double x) {
		return Math.toDegrees(Math.atan2(y, x));
	}

	private static double tanDegrees(final double x) {
		return Math.tan(Math.toRadians(x));
	}
}
