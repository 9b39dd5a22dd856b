/*
 * Binds the segments to the stored colour scheme; once a new scheme is stored, the host overlay
 * reloads its frames.
 */
package com.lib.ada.ADARainRadar.v3.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.lib.ada.ADARainRadar.ADARainRadarBar;

import app.radar.RadarOverlay;

/**
 * The radar overlay's colour-scheme bar.
 */
public class ADARainRadarBarSchemes extends ADARainRadarBar {
    public ADARainRadarBarSchemes(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, int width, RadarOverlay host) {
        buildSchemes(context, width, () -> host.reloadFrames());
    }
}
