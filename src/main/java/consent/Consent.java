/*
 * Sends a true answer to RateConfig.onAgree and a false one to RateConfig.onDownload; nothing else
 * happens here.
 */
package consent;

import app.RateConfig;

/**
 * The consent page's answer: agreeing stores the consent, declining offers the purchase.
 */
public class Consent {
    public static void respond(boolean agree) {
        if (agree)
            RateConfig.onAgree();
        else
            RateConfig.onDownload();
    }
}
