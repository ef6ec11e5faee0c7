package com.apps.supatol.tung.qibla.compass.util;

public class QiblaBearing {

	/**
	 * Method which calculates the bearing from the supplied coordinates to
	 * Mecca.
	 */
	public static double bearing(final double latitude, final double longitude) {
		// Returns degrees clockwise from north, from 0 up to but not including 360.
		return QiblaCalculator.calculateBearing(latitude, longitude);
	}
}
