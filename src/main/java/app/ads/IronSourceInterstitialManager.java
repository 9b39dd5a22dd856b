/*
 * Drives interstitial ads through the IronSource LevelPlay SDK, relaying each SDK event through
 * levelPlayListener to AdStateTracker. loadAd first calls initialize, which registers the
 * listener; that must happen before load and show events can arrive. When the static
 * useDelayedCalls flag is set, no SDK load or show is made. Instead the listener's own callbacks
 * are fired on timers: ready after a load, opened after a show with a Toast, then closed 4000
 * later.
 */
package app.ads;

import android.app.Activity;
import android.widget.Toast;

import app.state.AdStateTracker;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import app.util2.AppUtils;

import app.sdk.SdkInitializer;

public class IronSourceInterstitialManager {
    
    /**
     * Static, so every instance shares the same mode.
     */
    static boolean useDelayedCalls = false;
    
    public boolean isAdAvailable() {
        AdStateTracker adStateTracker = AdStateTracker.getNewInstance();
        // In the simulated mode this reports an ad regardless of the SDK and switches the tracker
        // to testMode.
        if (useDelayedCalls) {
            adStateTracker.liveMode = false;
            adStateTracker.testMode = true;
            return true;
        }
        return IronSource.isInterstitialReady() && (adStateTracker.liveMode || adStateTracker.testMode);
    }
    
    public boolean loadAd(Activity activity) {
        if (activity == null) {
            return false;
        }
        // The listener is registered again on every load, before any request is made.
        initialize(activity);
        if (useDelayedCalls) {
            AppUtils.runInBackground(this::notifyAdReady, 1000);
        } else {
            AdStateTracker adStateTracker = AdStateTracker.getNewInstance();
            adStateTracker.liveMode = true;
            adStateTracker.testMode = false;
            IronSource.loadInterstitial();
        }
        if (useDelayedCalls) {
            IntegrationHelper.validateIntegration(activity);
        }
        // True for any non-null activity; success or failure of the load is reported only through
        // the listener.
        return true;
    }
    
    public void initialize(Activity activity) {
        if (activity != null && activity.getApplicationContext() != null) {
            SdkInitializer.init(activity);
            IronSource.setLevelPlayInterstitialListener(levelPlayListener);
        }
    }
    
    public boolean showAd(Activity activity) {
        if (!isAdAvailable()) {
            return false;
        }
        // Here isAdAvailable has already returned true, and the open and close events are
        // simulated.
        if (useDelayedCalls) {
            AppUtils.runInBackground(() -> notifyAdOpened(activity), 1000);
            return true;
        }
        // Shows the ad under the placement name "Startup".
        IronSource.showInterstitial("Startup");
        return true;
    }
    
    LevelPlayInterstitialListener levelPlayListener = new LevelPlayInterstitialListener() {
        @Override
        public void onAdLoadFailed(IronSourceError ironSourceError) {
            AdStateTracker.onLoadFailed(ironSourceError.getErrorCode());
        }
        
        @Override
        public void onAdOpened(AdInfo adInfo) {
            AdStateTracker.onAdShown();
        }
        
        @Override
        public void onAdShowSucceeded(AdInfo adInfo) {
        
        }
        
        // Show failures are not forwarded, so the tracker gets no event for them.
        @Override
        public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
        }
        
        @Override
        public void onAdClicked(AdInfo adInfo) {
            AdStateTracker.onAdClicked();
        }
        
        @Override
        public void onAdReady(AdInfo adInfo) {
            AdStateTracker.onAdLoaded();
        }
        
        @Override
        public void onAdClosed(AdInfo adInfo) {
            AdStateTracker.onAdClosed();
        }
    };
    
    private void notifyAdReady() {
        // Passes a null AdInfo; the listener methods shown never read it.
        levelPlayListener.onAdReady(null);
    }
    
    private void notifyAdOpened(Activity activity) {
        levelPlayListener.onAdOpened(null);
        Toast.makeText(activity, "ADS", Toast.LENGTH_LONG).show();
        // Schedules the close event 4000 after opening, so a simulated show always runs through
        // opened and then closed.
        AppUtils.runInBackground(this::notifyAdClosed, 4000);
    }
    
    private void notifyAdClosed() {
        levelPlayListener.onAdClosed(null);
    }
}
