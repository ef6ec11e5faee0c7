package com.apps.supatol.tung.qibla.compass.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QiblaBearingTest {

    @Test
    public void bearingsOfKnownPlaces() {
        assertEquals(58.48, QiblaBearing.bearing(40.7128, -74.0060), 0.01);
        assertEquals(118.99, QiblaBearing.bearing(51.5074, -0.1278), 0.01);
        assertEquals(295.15, QiblaBearing.bearing(-6.2088, 106.8456), 0.01);
    }
}
