/*
 * Exposes two JavaScript-callable actions that report a consent answer: agree passes true,
 * download passes false.
 */
package com.lib.ada.ADAJsInterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import consent.Consent;

public class ADAJsInterface {

	Context mContext;

	public ADAJsInterface(Context c){
		this.mContext = c;
	}

	@JavascriptInterface
	public static void pressButtonAgree(){
		Consent.respond(true);
	}

	@JavascriptInterface
	public static void pressButtonDownload(){
		Consent.respond(false);
	}

}
