package com.lib.ada.ADARainRadar.v2.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.lib.ada.ADARainRadar.ADARainRadarBar;

import app.ixraro.IxraRoPanel;
import app.util2.Strings;

import radar.RadarSettings;

/**
 * The radar panel's colour-scheme bar: the six schemes the radar tiles and legends know.
 */
public class ADARainRadarBarSchemes extends ADARainRadarBar {
    IxraRoPanel host = null;

    public ADARainRadarBarSchemes(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, int width, IxraRoPanel host) {
        this.host = host;
        build(context, width, Strings.schemes, (int) RadarSettings.getLegendType(context));
    }

    @Override
    protected void onSelected(Context context, int index) {
        RadarSettings.setLegendType(context, index);
        host.radarModel.reloadTiles();
    }
}
