/*
 * Drives a rate prompt as a stored state machine: the state and a counter are kept under
 * "setting_key_rate_state" and "setting_key_rate_counter" in the "data" store, and RateState maps
 * the states to the longs 0 to 4. Each updateRateState call either raises the counter or, once a
 * limit is reached, moves TRIAL to NEED_REVIEW, TRIAL_AFTER_REVIEW to NEED_AD and NEED_AD to
 * ACTIVE_AD. showRateDialogIfNeeded posts the dialog only in NEED_REVIEW. Its buttons either open
 * the store page and restart counting in TRIAL_AFTER_REVIEW, or jump straight to NEED_AD.
 */
package all;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;

import java.util.List;

import app.RateConfig;
import app.util2.AppUtils;
import app.util2.PrefsUtils;

public class RateManager {

    /**
     * Both limits are copied from RateConfig when the class loads, and being mutable statics they
     * can be changed at run time.
     */
    public static int trialRateLimit = RateConfig.trialRateLimit;
    public static int afterReviewLimit = RateConfig.afterReviewLimit;

    public static void updateRateState(Context context) {
        RateState state = RateManager.getRateState(context);
        long counter = getRateCounter(context);
        switch (state) {
            case TRIAL: {
                // The skip flag freezes TRIAL without counting, and the other states ignore it.
                if (PrefStore.isSkipEnabled(context)) {
                    return;
                }
                // With trialRateLimit 5 and a fresh counter of 0, calls one to four raise the
                // counter to 4, and the fifth call sees 4 >= 4 and switches to NEED_REVIEW.
                if (counter >= (trialRateLimit - 1)) {
                    PrefsUtils.putLong(context, "data", "setting_key_rate_state", RateState.toValue(RateState.NEED_REVIEW));
                } else {
                    PrefsUtils.putLong(context, "data", "setting_key_rate_counter", (counter + 1));
                }
            }
            break;
            case TRIAL_AFTER_REVIEW: {
                // The limit minus 2 shortens this phase: after a confirm resets the counter to 0
                // and with afterReviewLimit 5, three calls reach 3 and the fourth switches to
                // NEED_AD.
                if (counter >= (afterReviewLimit - 2)) {
                    PrefsUtils.putLong(context, "data", "setting_key_rate_state", RateState.toValue(RateState.NEED_AD));
                } else {
                    PrefsUtils.putLong(context, "data", "setting_key_rate_counter", (counter + 1));
                }
            }
            break;
            // NEED_REVIEW and ACTIVE_AD are left unchanged here, so the flow stays in NEED_REVIEW
            // until a dialog button is pressed.
            case NEED_AD: {
                PrefsUtils.putLong(context, "data", "setting_key_rate_state", RateState.toValue(RateState.ACTIVE_AD));
            }
            break;
        }
    }

    /**
     * Each resume that shows no rate dialog counts toward the next step of the flow.
     */
    public static void onRateIgnored(Context context) {
        updateRateState(context);
    }

    /**
     * The store activity is started from RootActivity.getInstance(), not from the passed context.
     * Failed preference writes are swallowed, so the store page still opens.
     */
    private static void onRateConfirmed(Context context, DialogInterface dialog, int which) {
        dialog.cancel();
        Context activity = RootActivity.getInstance();
        try {
            PrefsUtils.putLong(context, "data", "setting_key_rate_state", RateState.toValue(RateState.TRIAL_AFTER_REVIEW));
            PrefsUtils.putLong(context, "data", "setting_key_rate_counter", 0);
        } catch (Exception ignored) {
        }
        activity.startActivity(buildStoreIntent(activity));
    }

    /**
     * Choosing later skips the post-review phase entirely and resets the counter for it.
     */
    private static void onRateLater(Context context, DialogInterface dialog, int which) {
        dialog.cancel();
        try {
            PrefsUtils.putLong(context, "data", "setting_key_rate_state", RateState.toValue(RateState.NEED_AD));
            PrefsUtils.putLong(context, "data", "setting_key_rate_counter", 0);
        } catch (Exception ignored) {
        }
    }

    static void showRateDialog(Context context) {
        try {
            // Each string is looked up by a name with a language suffix. If an id resolves to 0,
            // getString throws and the catch below silently drops the dialog, leaving the state at
            // NEED_REVIEW.
            Resources res = context.getResources();
            String title = res.getString(
                    StringResolver.getLocalizedResId(context, "my_rate_title"));
            String content = res.getString(
                    StringResolver.getLocalizedResId(context, "my_rate_text"));
            String negative = res.getString(
                    StringResolver.getLocalizedResId(context, "my_rate_no"));
            String positive = res.getString(
                    StringResolver.getLocalizedResId(context, "my_rate_yes"));
            title = StringResolver.replaceAppName(title, context);
            content = StringResolver.replaceAppName(content, context);
            final AlertDialog.Builder builder = new AlertDialog.Builder(context, AppUtils.getAlertDialogTheme());
            // The dialog cannot be cancelled, so it is only closed by a button, which always
            // changes the state.
            builder.setCancelable(false);
            builder.setNegativeButton(negative, (dialog, which) ->
                    onRateLater(context, dialog, which));
            builder.setPositiveButton(positive, (dialog, which) ->
                    onRateConfirmed(context, dialog, which));
            builder.setTitle(title);
            builder.setMessage(content);
            Dialog alert = builder.create();
            if (alert.isShowing()) {
                alert.dismiss();
            }
            alert.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns true as soon as the dialog is scheduled on the main thread, before it shows; every
     * other state returns false.
     */
    public static boolean showRateDialogIfNeeded(Context context) {
        RateState state = getRateState(context);
        switch (state) {
            case NEED_REVIEW: {
                AppUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showRateDialog(context);
                    }
                });
            }
            return true;
        }
        return false;
    }

    /**
     * Scans the list of installed applications linearly for an exact package-name match.
     */
    static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(packagename)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null package name gives a null Uri.
     */
    static Uri buildStoreUri(String packagename) {
        if (packagename == null) {
            return null;
        }
        return Uri.parse("https://play.google.com/store/apps/details?id=" + packagename);
    }

    /**
     * Pinning the package makes the Play Store app open the page; otherwise any handler of the
     * https link may open it.
     */
    static Intent buildStoreIntent(Context context) {
        String packagename = context.getPackageName();
        Intent intentToStartMarketActivity = new Intent(Intent.ACTION_VIEW, buildStoreUri(packagename));
        if (isPackageInstalled(context, "com.android.vending")) {
            intentToStartMarketActivity.setPackage("com.android.vending");
        }
        return intentToStartMarketActivity;
    }

    /**
     * An unset counter is written as 1, unlike the reset to 0 in getRateState and the dialog
     * handlers; a failed read returns 0 without writing.
     */
    static long getRateCounter(Context context) {
        long status = 0;
        try {
            status = PrefsUtils.getLong(context, "data", "setting_key_rate_counter");
            if (status == -1) {
                PrefsUtils.putLong(context, "data", "setting_key_rate_counter", 1);
                status = 1;
            }
        } catch (Exception ignored) {
        }
        return status;
    }

    /**
     * An unset state is stored as TRIAL with its counter reset to 0, while a failed read falls
     * through with 0 and yields TRIAL without writing.
     */
    public static RateState getRateState(Context context) {
        long status = 0;
        try {
            status = PrefsUtils.getLong(context, "data", "setting_key_rate_state");
            if (status == -1) {
                RateState state = RateState.TRIAL;
                PrefsUtils.putLong(context, "data", "setting_key_rate_state", RateState.toValue(state));
                PrefsUtils.putLong(context, "data", "setting_key_rate_counter", 0);
                return state;
            }
        } catch (Exception ignored) {
        }
        return RateState.fromValue(status);
    }

    public enum RateState {
        TRIAL,
        NEED_REVIEW,
        TRIAL_AFTER_REVIEW,
        NEED_AD,
        ACTIVE_AD;

        /**
         * The value is cast to int, and anything other than 0 to 3, including 4 and negatives,
         * maps to ACTIVE_AD.
         */
        public static RateState fromValue(long v) {
            int i = (int) v;
            switch (i) {
                case 0: {
                    return RateState.TRIAL;
                }
                case 1: {
                    return RateState.NEED_REVIEW;
                }
                case 2: {
                    return RateState.TRIAL_AFTER_REVIEW;
                }
                case 3: {
                    return RateState.NEED_AD;
                }
                default: {
                    return RateState.ACTIVE_AD;
                }
            }
        }

        /**
         * This is the inverse of fromValue: ACTIVE_AD is reached through default and stored as 4.
         */
        public static long toValue(RateState state) {
            switch (state) {
                case TRIAL: {
                    return 0;
                }
                case NEED_REVIEW: {
                    return 1;
                }
                case TRIAL_AFTER_REVIEW: {
                    return 2;
                }
                case NEED_AD: {
                    return 3;
                }
                default: {
                    return 4;
                }
            }
        }
    }
}
