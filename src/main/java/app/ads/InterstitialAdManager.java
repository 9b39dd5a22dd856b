/*
 * Loads and shows a single interstitial ad through the Google Mobile Ads SDK and reports each load
 * and show event to AdStateTracker. loadAd starts an asynchronous load, and loadCallback stores
 * the returned ad and attaches fullScreenCallback. requestShowAd posts showAd to the UI thread.
 * Once the ad is shown, the stored reference is cleared, so each loaded ad is shown at most once
 * and the next show needs a new load.
 */
package app.ads;

import android.app.Activity;

import app.state.AdStateTracker;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Handles request and callback related with Interstitial ads
 */

public class InterstitialAdManager {
    
    /**
     * Volatile so a value written by the SDK callbacks is seen by threads calling isAdReady; null
     * means no ad is held, after a load failure or once the ad has been shown.
     */
    volatile InterstitialAd interstitialAd = null;
    
    private void showAd(Activity activity) {
        try {
            AdStateTracker adStateTracker = AdStateTracker.getNewInstance();
            adStateTracker.liveMode = true;
            adStateTracker.testMode = false;
            // Setting loadState to 0 keeps the next loadAd call permitted after this show; a null
            // interstitialAd throws here and the catch below swallows it.
            if (adStateTracker.resetStateOnShow) {
                adStateTracker.loadState = 0;
            }
            interstitialAd.show(activity);
        } catch (Exception e) {
        }
    }
    
    public boolean isAdReady() {
        AdStateTracker adStateTracker = AdStateTracker.getNewInstance();
        // Holding an ad is not enough; at least one of the two mode flags must also be set.
        return interstitialAd != null && (adStateTracker.liveMode || adStateTracker.testMode);
    }
    
    public boolean loadAd(Activity activity) {
        AdStateTracker adStateTracker = AdStateTracker.getNewInstance();
        // Loading is only allowed in states 0, 1 and 2
        if (adStateTracker.loadState == 0 || adStateTracker.loadState == 1 || adStateTracker.loadState == 2) {
            try {
                adStateTracker.liveMode = true;
                adStateTracker.testMode = false;
                String adId = "0";
                // Load is asynchronous, so true means only that the request was issued; the result
                // arrives in loadCallback.
                InterstitialAd.load(activity, adId, new AdRequest.Builder().build(), this.loadCallback);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
    
    public boolean requestShowAd(Activity activity) {
        try {
            // From the UI thread showAd runs at once, but from another thread it is queued, so the
            // isAdReady value below may be read before the show happens.
            activity.runOnUiThread(() -> showAd(activity));
        } catch (Exception | OutOfMemoryError e) {
        }
        return isAdReady();
    }
    
    InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            interstitialAd = null;
            AdStateTracker.onLoadFailed(loadAdError.getCode());
        }
        
        @Override
        public void onAdLoaded(InterstitialAd ad) {
            interstitialAd = ad;
            // The content callback is attached before the tracker hears of the load, so show and
            // dismiss events for this ad are always reported.
            interstitialAd.setFullScreenContentCallback(fullScreenCallback);
            AdStateTracker.onAdLoaded();
        }
    };
    
    FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            AdStateTracker.onAdClosed();
        }
        
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
        }
        
        @Override
        public void onAdShowedFullScreenContent() {
            interstitialAd = null;
            AdStateTracker.onAdShown();
        }
    };
    
}
