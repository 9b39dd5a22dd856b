// Stand-in for IronSource's AdInfo (not served here): the ad an event is about; carries nothing.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
