/*
 * Shows a full-screen WebView page over the main content and handles what that page asks for:
 * going back in its history, storing an enable key, and starting a purchase. All state is static,
 * so there is at most one overlay at a time. parentLayout is the parent of RootActivity's
 * contentLayout, so showWebOverlay can only run after initMainLayout; requestEnableKey and
 * requestPurchase post to parentLayout and need showWebOverlay to have set it first.
 */
package all;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import app.MyBillingManager;
import app.RateConfig;

import java.util.Locale;

import app.util2.AppUtils;
import app.util2.PrefsUtils;

public class WebOverlay {
    /**
     * Only ever set to true in this class, so requestEnableKey posts its work at most once per
     * process.
     */
    static boolean enablePending = false;
    /**
     * Starts at 0, so the first purchase request always passes the 2000 ms check.
     */
    static long lastTapTime = 0;
    static boolean overlayShown = false;
    static RelativeLayout parentLayout = null;
    static WebView webView = null;

    /**
     * Returns true, without building a view, when the enable key is already stored; returns false
     * both when an overlay is already shown and when a new one is created.
     */
    public static boolean showWebOverlay(Activity activity) {
        if (overlayShown) {
            return false;
        }
        // Captured before the early return, so the posting helpers have a layout even when no
        // WebView is created.
        parentLayout = (RelativeLayout) RootActivity.getInstance().contentLayout.getParent();
        if (PrefsUtils.getString(activity, "data", "enable_key_2") != null) {
            return true;
        }
        webView = new WebView(activity);
        webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        webView.setBackgroundColor(Color.WHITE);
        WebSettings settings = webView.getSettings();
        settings.setTextZoom(96);
        settings.setJavaScriptEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.addJavascriptInterface(new JsInterface(activity), "AndroidInterface");
        // Russian-language devices get their own asset page; every other locale gets the default
        // one.
        if (!Locale.getDefault().getLanguage().equalsIgnoreCase("ru")) {
            webView.loadUrl("file:///android_asset/cf.html");
        } else {
            webView.loadUrl("file:///android_asset/cfr.html");
        }
        webView.setAlpha(0.0f);
        // Set before the view is added so a second call during the fade-in returns at once.
        overlayShown = true;
        parentLayout.addView(webView);
        ObjectAnimator showAnim = ObjectAnimator.ofFloat(webView, View.ALPHA, new float[]{0.0f, 1.0f});
        showAnim.setDuration(300);
        showAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Once the page is fully visible, the splash is removed without animation after
                // 300 ms, hidden behind the WebView.
                RootActivity.getInstance().hideSplash(false, 300);
            }
        });
        showAnim.start();
        return false;
    }

    /**
     * Clears overlayShown before the fade so a new overlay may be requested at once; the old view
     * is detached only after the 300 ms fade ends.
     */
    public static void hideWebView() {
        if (!overlayShown) {
            return;
        }
        overlayShown = false;
        if (webView == null) {
            return;
        }
        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(webView, View.ALPHA, new float[]{1.0f, 0.0f});
        hideAnim.setDuration(300);
        hideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    WebOverlay.parentLayout.removeView(WebOverlay.webView);
                } catch (Exception e) {
                }
                WebOverlay.webView = null;
            }
        });
        hideAnim.start();
    }

    /**
     * Only a back key press with history to go back to is consumed; otherwise false lets
     * RootActivity fall through to its default handling.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK || webView == null || !webView.canGoBack()) {
            return false;
        }
        webView.goBack();
        return true;
    }

    public static void requestEnableKey() {
        if (enablePending) {
            return;
        }
        enablePending = true;
        // Work is posted to the view's thread rather than run on the calling thread.
        parentLayout.post(new Runnable() {
            public void run() {
                WebOverlay.markEnabledAndHide();
            }
        });
    }

    private static void markEnabledAndHide() {
        // Storing any non-null value makes later showWebOverlay calls return true without creating
        // a WebView.
        PrefsUtils.putString(RootActivity.getInstance(), "data", "enable_key_2", "true");
        RateConfig.applyEnabled();
    }

    public static void requestPurchase() {
        // Debounces taps to one purchase per 2000 ms: a tap at 10000 ms is accepted, one at 11500
        // ms is ignored, and one at 12000 ms is accepted.
        if (AppUtils.currentTimeMillis() - lastTapTime >= 2000) {
            lastTapTime = AppUtils.currentTimeMillis();
            parentLayout.post(new Runnable() {
                public void run() {
                    WebOverlay.startPurchase();
                }
            });
        }
    }

    private static void startPurchase() {
        MyBillingManager.purchase(MyBillingManager.name1(), RootActivity.getInstance(), false);
    }
}
