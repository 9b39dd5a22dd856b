/*
 * Binds the map-type segments to the stored map type; after a new choice is stored, the host's
 * radarModel refreshes the map type.
 */
package com.lib.ada.ADARainRadar.v2.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.lib.ada.ADARainRadar.ADARainRadarBar;

import app.ixraro.IxraRoPanel;

/**
 * The radar panel's map-type bar.
 */
public class ADARainRadarBarMap extends ADARainRadarBar {
    public ADARainRadarBarMap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, int width, IxraRoPanel host) {
        buildMapTypes(context, width, () -> host.radarModel.refreshMapType());
    }
}
