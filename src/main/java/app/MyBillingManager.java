/*
 * Holds one shared BillingProcessor, created by initOnBillingInitialized, and recomputes premium
 * whenever billing finishes connecting or reports a purchase. Premium is true when any
 * subscription id or the one-time id is owned. The result is written to PremiumState, and then the
 * info page and RateConfig are refreshed. launchPurchase, handleActivityResult and release do
 * nothing while the processor is null, while purchase connects first.
 */
package app;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import all.RootActivity;

import billing.BillingProcessor;

import premium.PremiumState;

import screens.InfoScreen;

/**
 * The app's purchases: the premium subscription, its trial, and the one-time purchase, whose
 * product ids the native library hands over. Premium follows what billing reports.
 */
public class MyBillingManager {
    /**
     * Replaced on each initOnBillingInitialized call; null until the first one.
     */
    static BillingProcessor processor = null;

    static List<String> subscriptions() {
        return RootActivity.setSkus(true);
    }

    public static String namesub() {
        // Index 0 of the subscription list; throws when the list is empty.
        return subscriptions().get(0);
    }

    public static String namesubtry() {
        // Index 1, so the list needs at least two entries.
        return subscriptions().get(1);
    }

    public static String name1() {
        return RootActivity.setSkus(false).get(0);
    }

    /**
     * The product the info page's buy button sells: the one-time purchase.
     */
    public static String getProductId() {
        return name1();
    }

    /**
     * Connects to billing; once it is ready, premium is read from what the user owns.
     */
    public static void initOnBillingInitialized(Activity activity) {
        processor = new BillingProcessor(activity, new BillingProcessor.BillingHandler() {
            @Override
            public void onBillingInitialized() {
                updatePremium();
            }

            @Override
            public void onProductPurchased(String productId) {
                updatePremium();
            }

            // Errors are ignored, so premium stays as last computed.
            @Override
            public void onBillingError(int errorCode) {
            }
        });
        processor.initialize();
    }

    static void updatePremium() {
        boolean premium = false;
        for (String sku : subscriptions())
            premium |= processor.isPurchased(sku);
        PremiumState.setPremium(premium || processor.isPurchased(name1()));
        InfoScreen.refresh();
        RateConfig.applyEnabled();
    }

    /**
     * Connects first when billing is not ready, then starts the purchase.
     */
    public static void purchase(String productId, Activity activity, boolean subscription) {
        if (processor == null || !processor.isInitialized())
            initOnBillingInitialized(activity);
        // Runs right after a fresh connect is started, without waiting for onBillingInitialized.
        launchPurchase(productId, activity, subscription);
    }

    public static void launchPurchase(String productId, Activity activity, boolean subscription) {
        if (processor != null && activity != null)
            processor.purchase(activity, productId, subscription);
    }

    /**
     * True when the result belongs to a purchase, which billing then takes.
     */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return processor != null && processor.handleActivityResult(requestCode, resultCode, data);
    }

    public static void release() {
        if (processor != null)
            processor.release();
    }
}
