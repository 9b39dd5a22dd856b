package com.amazon.geo.mapsv2.pvt;

import android.os.Parcelable;

/**
 * A maps model value that its CREATOR rebuilds from the fields its writeToParcel writes.
 */
public interface SafeParcelable extends Parcelable {
}
