/*
 * Gives pager listeners empty Parcelable methods: nothing is written to the parcel and content
 * flags are zero, so subclasses add only callbacks.
 */
package com.lib.ada.ADAHorizontalPagerManager.include;

import android.os.Parcel;

import com.lib.ada.ADAHorizontalPagerManager.ADAHorizontalPagerManager$ADAHorizontalPagerManagerListener;

public abstract class ADAHorizontalPagerManagerListenerAdapter implements ADAHorizontalPagerManager$ADAHorizontalPagerManagerListener {
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
	@Override
	public int describeContents() {
		return 0;
	}
}
