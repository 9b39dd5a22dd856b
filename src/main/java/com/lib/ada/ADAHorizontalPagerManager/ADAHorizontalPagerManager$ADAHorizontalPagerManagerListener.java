/*
 * Declares a listener type whose only contract is Android's Parcelable.
 */
package com.lib.ada.ADAHorizontalPagerManager;

import android.os.Parcelable;

public interface ADAHorizontalPagerManager$ADAHorizontalPagerManagerListener extends Parcelable {
}
