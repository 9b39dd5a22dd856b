/*
 * Marker type with no methods; MapFragment queues instances and hands them to a MapView.
 */
package com.amazon.geo.mapsv2;

public interface MapCallback {
}
