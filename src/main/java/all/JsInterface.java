/*
 * Holds the methods a WebView page can call through the JavaScript bridge, plus Java-side
 * temperature setting helpers. Most bridge methods return fixed values or do nothing; the name and
 * the two button presses pass through to RateConfig.
 */
package all;

import android.content.Context;
import android.webkit.JavascriptInterface;

import app.RateConfig;

public class JsInterface {
    /**
     * Values for the temperature unit setting; isCelsius(Context) compares the stored setting with
     * 0, the Celsius value.
     */
    public static final long temp_C = 0;
    public static final long temp_F = 1;
    static final String setting_key_temp = "setting_key_temp";
    Context mContext;

    public JsInterface(Context c) {
        this.mContext = c;
    }

    @JavascriptInterface
    public static boolean isCelsius() {
        return true;
    }

    @JavascriptInterface
    public static void selectOverlay(String name) {
    }

    @JavascriptInterface
    public static String valueWind() {
        return "m/s";
    }

    @JavascriptInterface
    public static String getName() {
        return RateConfig.getAppName();
    }

    @JavascriptInterface
    public static void print(String str) {
    }

    @JavascriptInterface
    public static void pressButtonAgree() {
        RateConfig.onAgree();
    }

    @JavascriptInterface
    public static void pressButtonDownload() {
        RateConfig.onDownload();
    }

    /**
     * Always returns 0, so isCelsius(Context) below always yields true, like the bridge version.
     */
    public static long get_Settings_Temperature(Context ctx) {
        return 0;
    }

    /**
     * Stores nothing, so the value read back stays 0 whatever is passed.
     */
    public static void set_Settings_Temperature(Context ctx, long value) {
    }

    public static boolean isCelsius(Context ctx) {
        return get_Settings_Temperature(ctx) == 0;
    }
}
