package com.lib.ada.ADARainRadar.v2.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.lib.ada.ADARainRadar.ADARainRadarBar;

import app.ixraro.IxraRoPanel;
import app.util2.Strings;

import radar.RadarSettings;

/**
 * The radar panel's map-type bar: standard, terrain, satellite, hybrid.
 */
public class ADARainRadarBarMap extends ADARainRadarBar {
    IxraRoPanel host = null;

    public ADARainRadarBarMap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, int width, IxraRoPanel host) {
        this.host = host;
        build(context, width, new int[]{Strings.firstButtonTitle, Strings.secondButtonTitle, Strings.thirdButtonTitle, Strings.fourthButtonTitle},
                (int) RadarSettings.getMapType(context));
    }

    @Override
    protected void onSelected(Context context, int index) {
        RadarSettings.setMapType(context, index);
        host.radarModel.refreshMapType();
    }
}
