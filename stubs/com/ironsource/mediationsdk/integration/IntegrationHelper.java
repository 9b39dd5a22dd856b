// Stand-in for IronSource's IntegrationHelper (not served here): there are no adapters to check.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
    }
}
