/*
 * Binds the map-type segments to the stored map type; after a new choice is stored, the overlay's
 * radarLoader refreshes the map type.
 */
package com.lib.ada.ADARainRadar.v3.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.lib.ada.ADARainRadar.ADARainRadarBar;

import app.radar.RadarOverlay;

/**
 * The radar overlay's map-type bar.
 */
public class ADARainRadarBarMap extends ADARainRadarBar {
    public ADARainRadarBarMap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, int width, RadarOverlay host) {
        buildMapTypes(context, width, () -> host.radarLoader.refreshMapType());
    }
}
