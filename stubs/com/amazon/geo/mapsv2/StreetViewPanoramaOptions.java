// Stand-in for the Amazon maps SDK's StreetViewPanoramaOptions: holds no settings, so reads none.
package com.amazon.geo.mapsv2;

import android.os.Parcel;

public final class StreetViewPanoramaOptions {
   StreetViewPanoramaOptions(Parcel source) {
   }
}
