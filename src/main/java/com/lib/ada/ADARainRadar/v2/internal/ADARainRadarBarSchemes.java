/*
 * Binds the segments to the stored colour scheme; after a new scheme is stored, the host reloads
 * its frames.
 */
package com.lib.ada.ADARainRadar.v2.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.lib.ada.ADARainRadar.ADARainRadarBar;

import app.ixraro.IxraRoPanel;

/**
 * The radar panel's colour-scheme bar.
 */
public class ADARainRadarBarSchemes extends ADARainRadarBar {
    public ADARainRadarBarSchemes(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, int width, IxraRoPanel host) {
        buildSchemes(context, width, () -> host.reloadFrames());
    }
}
