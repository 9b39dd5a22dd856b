// Stand-in for the Play billing service (not served here): it connects at once, owns nothing, and
// answers every purchase as not completed. Only a test's own call to setOwned marks a product paid.
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class BillingProcessor {
    /** The request code of the purchase screen whose result handleActivityResult takes. */
    public static final int PURCHASE_REQUEST = 32459;
    /** The error a purchase reports: billing is unavailable on this device. */
    public static final int BILLING_UNAVAILABLE = 3;

    public interface BillingHandler {
        void onBillingInitialized();

        void onProductPurchased(String productId);

        void onBillingError(int errorCode);
    }

    static final Set<String> owned = new HashSet<>();

    /** For tests only: the store reports this product as bought. */
    public static synchronized void setOwned(String productId) {
        owned.add(productId);
    }

    final BillingHandler handler;
    boolean connected = false;

    public BillingProcessor(Context context, BillingHandler handler) {
        this.handler = handler;
    }

    public void initialize() {
        connected = true;
        handler.onBillingInitialized();
    }

    public boolean isInitialized() {
        return connected;
    }

    public boolean isPurchased(String productId) {
        synchronized (BillingProcessor.class) {
            return connected && owned.contains(productId);
        }
    }

    /**
     * Starts no purchase screen: the purchase ends at once with BILLING_UNAVAILABLE, or with
     * onProductPurchased when a test has marked the product owned.
     */
    public boolean purchase(Activity activity, String productId, boolean subscription) {
        if (!connected)
            return false;
        if (isPurchased(productId))
            handler.onProductPurchased(productId);
        else
            handler.onBillingError(BILLING_UNAVAILABLE);
        return true;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == PURCHASE_REQUEST;
    }

    public void release() {
        connected = false;
    }
}
