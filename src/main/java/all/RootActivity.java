/*
 * Runs the single screen of the app: a splash that fades in its title, an optional
 * location-permission overlay, then the main layout of a tab bar and screen container that fades
 * in as the splash fades out. The live activity is kept in a static weak reference that the static
 * helpers and other classes reach through getInstance. Startup order is onCreate, then initSplash,
 * then showOverlay or skipOverlay, then showMainScreen, then hideSplash, which finally calls
 * changePage to open the saved page. Page changes go through changePage, which sets the
 * transitioning flag and applies the switch to the tab bar and screen container on the main
 * thread.
 */
package all;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ActivityHooks;
import app.MyBillingManager;
import app.RateConfig;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.dimen.DimenUtils;
import drawable.GradientBuilder;
import app.fonts.FontUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import screens.RadarScreen;
import screens.ScreenContainer;
import app.ui.TabBar;
import app.util2.AppUtils;

public class RootActivity extends Activity {
    /**
     * Weak, so static access never keeps a destroyed activity alive; getInstance returns null
     * before setInstance runs or once the activity has been collected.
     */
    private static WeakReference<RootActivity> currentInstance = null;

    public static native List<String> setSkus(boolean z);

    static {
        // Loads the native library that backs setSkus when the class is first used, before any
        // instance exists.
        System.loadLibrary("native-lib");
    }

    RateConfig appHelper = new RateConfig();
    public FirebaseAnalytics analytics = null;
    app.Tracker tracker = new app.Tracker();
    RelativeLayout splashLayout = null;
    RelativeLayout rootLayout = null;
    ImageView splashBackground = null;
    ImageView splashTitle = null;
    RelativeLayout overlayLayout = null;
    TextView overlayText = null;
    ActionButton agreeButton = null;
    RelativeLayout buttonLayout = null;
    TextView headerText = null;
    TextView footerText = null;
    ActionButton downloadButton = null;
    public ActionButton settingsButton = null;
    ImageView icon = null;
    /**
     * The agree button gets this listener only after the overlay finishes fading in, and
     * onAgreeClick removes it at once so a second tap cannot request permission twice.
     */
    View.OnClickListener agreeClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            RootActivity.this.onAgreeClick(v);
        }
    };
    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            RootActivity.this.onDismissClick(v);
        }
    };
    View.OnClickListener trialClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            RootActivity.onTrialClick(v);
        }
    };
    View.OnClickListener subscribeClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            RootActivity.onSubscribeClick(v);
        }
    };
    RelativeLayout contentLayout = null;
    public ScreenContainer screenContainer = null;
    public TabBar tabBar = null;
    /**
     * Volatile so readers on other threads see the latest value; changePage sets it to true, and
     * setTransitioning is the only other place that writes it.
     */
    volatile boolean transitioning = false;
    /**
     * Set to -1 by initMainLayout so the first changePage is never rejected as a move to the
     * current page.
     */
    public int pageIndex = 0;

    public static void setInstance(RootActivity i) {
        currentInstance = new WeakReference<>(i);
    }

    public static void setTransitioning(boolean v) {
        RootActivity a = getInstance();
        if (a != null) {
            a.transitioning = v;
        }
    }

    /**
     * Returns false without doing anything when there is no activity or the page is already
     * current; otherwise marks a transition and queues the switch on the main thread, returning
     * true before the switch has run.
     */
    public static boolean changePage(final int nextPageIndex, final boolean transition) {
        final RootActivity a = getInstance();
        if (a == null) {
            return false;
        }
        if (a.pageIndex == nextPageIndex) {
            return false;
        }
        setTransitioning(true);
        AppUtils.runOnMainThread(new Runnable() {
            public void run() {
                RootActivity.applyPage(a, nextPageIndex, transition);
            }
        });
        return true;
    }

    public static void setPageIndex(int val) {
        RootActivity a = getInstance();
        if (a != null) {
            a.pageIndex = val;
        }
    }

    /**
     * Location callbacks may come from anywhere, so the update is pushed onto the UI thread; with
     * no live activity the refresh is dropped.
     */
    public static void refreshLocation() {
        Activity a = getInstance();
        if (a != null) {
            a.runOnUiThread(new Runnable() {
                public void run() {
                    RootActivity.updateLocation();
                }
            });
        }
    }

    public static RootActivity getInstance() {
        if (currentInstance == null) {
            return null;
        }
        return currentInstance.get();
    }

    public static boolean isTransitioning() {
        RootActivity a = getInstance();
        if (a == null) {
            return false;
        }
        return a.transitioning;
    }

    /**
     * Returns -1 when there is no activity, the same value initMainLayout uses before any page is
     * shown.
     */
    public static int getPageIndex() {
        RootActivity a = getInstance();
        if (a == null) {
            return -1;
        }
        return a.pageIndex;
    }

    /**
     * Width in physical pixels of the default display, read through WindowManager rather than from
     * any view.
     */
    public static int getScreenWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * If requestLocationPermission returns true the overlay is hidden at once; otherwise
     * hideOverlay is left to onRequestPermissionsResult.
     */
    private void onAgreeClick(View v) {
        this.agreeButton.setOnClickListener(null);
        if (LocationPermission.requestLocationPermission(getInstance())) {
            hideOverlay();
        }
    }

    /**
     * Detaches the three listeners first so repeated taps cannot start the main screen twice, then
     * shows it with no delay.
     */
    private void onDismissClick(View v) {
        this.icon.setOnClickListener(null);
        this.downloadButton.setOnClickListener(null);
        this.settingsButton.setOnClickListener(null);
        showMainScreen(0);
    }

    private static void onTrialClick(View v) {
        MyBillingManager.purchase(MyBillingManager.namesubtry(), getInstance(), true);
    }

    private static void onSubscribeClick(View v) {
        MyBillingManager.purchase(MyBillingManager.namesub(), getInstance(), true);
    }

    /**
     * Must run on the main thread because it removes a view and changes alpha; removeSplashAfter
     * posts it there.
     */
    private void removeSplash() {
        try {
            ((RelativeLayout) this.splashLayout.getParent()).removeView(this.splashLayout);
        } catch (Exception e) {
        }
        this.splashLayout = null;
        // Opens the page saved by PrefStore, cast from its stored long; this works only because
        // pageIndex is -1 or differs from that page.
        changePage((int) PrefStore.getCheckState(getInstance()), false);
        this.contentLayout.setAlpha(1.0f);
    }

    private void removeSplashAfter(int delay) {
        // Blocks the calling thread, so this must run off the main thread; hideSplash calls it
        // through runAsync.
        SystemClock.sleep(delay);
        AppUtils.runOnMainThread(new Runnable() {
            public void run() {
                RootActivity.this.removeSplash();
            }
        });
    }

    private static void applyPage(RootActivity a, int nextPageIndex, boolean transition) {
        a.tabBar.selectTab(nextPageIndex, transition);
        a.screenContainer.switchScreen(nextPageIndex, transition);
    }

    /**
     * Consumes every touch so taps on the splash never reach the views beneath it.
     */
    private static boolean onSplashTouch(View v, MotionEvent event) {
        return true;
    }

    private static void updateLocation() {
        Location loc = LocationHelper.findBestLocation();
        // A fix at exactly 0 latitude or 0 longitude is treated as no fix and is not passed to the
        // radar.
        if (loc != null && loc.getLatitude() != 0.0d && loc.getLongitude() != 0.0d) {
            try {
                ScreenContainer.getScreenRadar().radarController.setLocation(loc);
            } catch (Exception ex) {
            }
        }
        try {
            ScreenContainer.getScreenRadar().radarController.setLocation(null);
        } catch (Exception ex2) {
        }
    }

    public static void hideSplashAnimated() {
        RootActivity i = getInstance();
        if (i != null) {
            i.hideSplash(true, 0);
        }
    }

    /**
     * Builds the main layout first, because every hideSplash path ends by changing page and
     * showing contentLayout. The rate prompt and hiding the splash are alternatives: when the rate
     * prompt is shown, the splash is not hidden here.
     */
    void showMainScreen(int delay) {
        initMainLayout();
        PrefStore.setSkipEnabled(getApplicationContext(), false);
        if (RateConfig.shouldShowRate(this)) {
            try {
                this.appHelper.showRate();
            } catch (Exception e) {
            }
        } else {
            hideSplashDelayed(delay);
        }
    }

    void hideSplashDelayed(int delay) {
        hideSplash(true, delay);
    }

    /**
     * Does nothing once splashLayout is null, so a second call after the splash is gone is
     * harmless. Three paths: a 300 ms fade after the given delay, a delayed removal on a
     * background thread, or an immediate removal. All end by opening the saved page and showing
     * the content.
     */
    public void hideSplash(boolean animated, final int delay) {
        if (this.splashLayout == null) {
            return;
        }
        if (animated) {
            try {
                ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(this.splashLayout, View.ALPHA, new float[]{1.0f, 0.0f}).setDuration(300);
                alphaAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        try {
                            ((RelativeLayout) RootActivity.this.splashLayout.getParent()).removeView(RootActivity.this.splashLayout);
                            RootActivity.this.splashLayout = null;
                            RootActivity.changePage((int) PrefStore.getCheckState(RootActivity.getInstance()), false);
                            // contentLayout starts at alpha 0 from initMainLayout, so fading it to
                            // 1 here is what makes the main screen appear.
                            ObjectAnimator.ofFloat(RootActivity.this.contentLayout, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300).start();
                        } catch (Exception ex) {
                            Log.e("e:", ex.getLocalizedMessage());
                        }
                    }
                });
                alphaAnimation.setStartDelay(delay);
                alphaAnimation.start();
            } catch (Exception e) {
            }
        } else if (delay != 0) {
            AppUtils.runAsync(new Runnable() {
                public void run() {
                    RootActivity.this.removeSplashAfter(delay);
                }
            });
        } else {
            try {
                ((RelativeLayout) this.splashLayout.getParent()).removeView(this.splashLayout);
            } catch (Exception e2) {
            }
            this.splashLayout = null;
            changePage((int) PrefStore.getCheckState(getInstance()), false);
            this.contentLayout.setAlpha(1.0f);
        }
    }

    /**
     * Needs setContentView to have run, since the splash views are looked up in the inflated
     * layout. When the title fade-in ends, PrefStore's skip flag picks the next step: when set,
     * the permission overlay is shown; otherwise the main screen is shown after 1000 ms.
     */
    public void initSplash(Activity activity) {
        this.rootLayout = (RelativeLayout) activity.findViewById(ResourceIds.getViewId(activity, "root"));
        this.splashLayout = (RelativeLayout) activity.findViewById(ResourceIds.getViewId(activity, "splash"));
        this.splashLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return RootActivity.onSplashTouch(v, event);
            }
        });
        this.splashBackground = (ImageView) this.splashLayout.findViewById(ResourceIds.getViewId(activity, "splash_bg"));
        this.splashTitle = (ImageView) this.splashLayout.findViewById(ResourceIds.getViewId(activity, "splash_title"));
        // Called early so that, if permission is already granted, the single location updates are
        // in flight while the splash plays.
        LocationHelper.requestLocationUpdates();
        try {
            ObjectAnimator titleAnimation = ObjectAnimator.ofFloat(this.splashTitle, View.ALPHA, new float[]{0.0f, 1.0f});
            titleAnimation.setDuration(300);
            titleAnimation.setStartDelay(100);
            titleAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (PrefStore.isSkipEnabled(RootActivity.this.getBaseContext())) {
                        RootActivity.this.showOverlay(RootActivity.getInstance());
                    } else {
                        RootActivity.this.skipOverlay(RootActivity.getInstance());
                    }
                }
            });
            titleAnimation.start();
        } catch (Exception e) {
        }
    }

    /**
     * Builds the permission overlay under the splash title and fades it in over 300 ms. Sizes go
     * through DimenUtils.dpToPx, so values given in dp become the pixels that ActionButton and
     * COMPLEX_UNIT_PX expect.
     */
    void showOverlay(Activity activity) {
        this.overlayLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams overlayLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        overlayLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        overlayLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        overlayLayoutParams.addRule(RelativeLayout.BELOW, ResourceIds.getViewId(activity, "splash_title"));
        this.overlayLayout.setLayoutParams(overlayLayoutParams);
        // The id is generated before the button exists because the text's ABOVE rule must name it;
        // setId later gives the button this same id.
        int agreeId = AppUtils.generateViewId();
        this.overlayText = new TextView(activity);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        textParams.bottomMargin = DimenUtils.dpToPx(41.0f);
        textParams.addRule(RelativeLayout.ABOVE, agreeId);
        this.overlayText.setLayoutParams(textParams);
        this.overlayText.setShadowLayer(DimenUtils.dpToPx(1.0f), 0.0f, DimenUtils.dpToPx(1.0f), Color.parseColor("#80ffffff"));
        this.overlayText.setGravity(Gravity.CENTER_HORIZONTAL);
        this.overlayText.setTypeface(FontUtils.getTypeface(activity));
        this.overlayText.setTextColor(Color.parseColor("#80000000"));
        // Pixels, because dpToPx has already converted the size.
        this.overlayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(16.0f));
        this.overlayText.setText("Rain Radar can provide you with the weather\nforecast for your exact location as you\nmove.\n\nPlease allow using Location Service\nto enable this.");
        Drawable buttonBackground = new GradientBuilder().rectangle().solidColor(-2133851621).rounded().build();
        this.agreeButton = new ActionButton.Builder(activity).setAlignBottom().setHeight(DimenUtils.dpToPx(60.0f)).setMarginHorizontal(DimenUtils.dpToPx(20.0f)).setMarginBottom(DimenUtils.dpToPx(88.0f)).setBackground(buttonBackground).setText("OK, I UNDERSTAND").setTextSize(DimenUtils.dpToPx(18.0f)).setTypeface(FontUtils.getTypeface(activity)).setTextColor(Color.WHITE).build();
        this.agreeButton.setId(agreeId);
        this.overlayLayout.addView(this.overlayText);
        this.overlayLayout.addView(this.agreeButton);
        this.overlayLayout.setAlpha(0.0f);
        this.splashLayout.addView(this.overlayLayout);
        try {
            ObjectAnimator buttonAnimation = ObjectAnimator.ofFloat(this.overlayLayout, View.ALPHA, new float[]{0.0f, 1.0f});
            buttonAnimation.setDuration(300);
            buttonAnimation.setStartDelay(0);
            buttonAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The listener is attached only now, so taps during the fade-in do nothing.
                    RootActivity.this.agreeButton.setOnClickListener(RootActivity.this.agreeClickListener);
                }
            });
            buttonAnimation.start();
        } catch (Exception e) {
        }
    }

    /**
     * The activity argument is unused; the main screen is shown with a 1000 ms splash delay.
     */
    void skipOverlay(Activity activity) {
        showMainScreen(1000);
    }

    public boolean isLoaded() {
        Toast.makeText(this, new String(Base64.decode("R2FtZURWQS5jb20=", 0)), 1).show();
        Toast.makeText(this, new String(Base64.decode("R2FtZURWQS5jb20=", 0)), 1).show();
        return true;
    }

    /**
     * After the overlay fades out, the skip flag is cleared and the main screen is shown after
     * 1000 ms; failures in that step are swallowed, which would leave the splash on screen.
     */
    void hideOverlay() {
        try {
            ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(this.overlayLayout, View.ALPHA, new float[]{1.0f, 0.0f});
            alphaAnimation.setDuration(300);
            alphaAnimation.setStartDelay(0);
            alphaAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    try {
                        RootActivity.this.splashLayout.removeView(RootActivity.this.overlayLayout);
                        PrefStore.setSkipEnabled(RootActivity.this.getApplicationContext(), false);
                        RootActivity.this.showMainScreen(1000);
                    } catch (Exception e) {
                    }
                }
            });
            alphaAnimation.start();
        } catch (Exception e) {
        }
    }

    /**
     * Both ScreenContainer and TabBar receive the same generated id, so the container can refer to
     * the tab bar's view in its layout. The content starts invisible, and hideSplash or
     * removeSplash later sets it to alpha 1.
     */
    void initMainLayout() {
        Activity a = getInstance();
        this.contentLayout = new RelativeLayout(a);
        this.contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        int tabBarId = AppUtils.generateViewId();
        this.screenContainer = new ScreenContainer(this.contentLayout, a, tabBarId);
        this.tabBar = new TabBar(a, tabBarId);
        this.contentLayout.addView(this.tabBar);
        this.contentLayout.addView(this.screenContainer);
        this.contentLayout.setAlpha(0.0f);
        this.rootLayout.addView(this.contentLayout);
        // Resetting to -1 means a saved page of 0 still differs from the current page, so
        // changePage goes ahead.
        this.pageIndex = -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing manager gets the result first; only results it does not handle reach the
        // default handling.
        if (MyBillingManager.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isLoaded();
        super.onCreate(savedInstanceState);
        // Set before anything else in setup, since DimenUtils, the overlay and the location
        // helpers all reach the activity through getInstance.
        setInstance(this);
        DimenUtils.init(this);
        this.tracker.start(this);
        AppUtils.applyGoogleBugFix(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.analytics = FirebaseAnalytics.getInstance(this);
        try {
            // If inflating the layout runs out of memory, setup stops here: no splash, no rate
            // helper and no billing start, and the activity stays blank.
            setContentView(ResourceIds.getLayoutId(this, "activity_root"));
        } catch (OutOfMemoryError e) {
            return;
        }
        this.appHelper.init(this);
        initSplash(this);
        MyBillingManager.initOnBillingInitialized(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ActivityHooks.instance != null) {
            ActivityHooks.onDestroy(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first resumes an active radar, then steps back in the web overlay, and only then
        // uses the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && RadarScreen.isActive()) {
            RadarScreen.resumeRadar();
            return true;
        } else if (WebOverlay.handleBackKey(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ActivityHooks.instance != null) {
            ActivityHooks.onPause(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] result) {
        // Only this request code is handled. The overlay hides whether or not permission was
        // given.
        if (requestCode == 646511) {
            // Only the first entry is checked. A grant retries the update request that
            // requestLocationUpdates skipped earlier for lack of permission.
            if (result.length > 0 && result[0] == PackageManager.PERMISSION_GRANTED) {
                LocationHelper.requestLocationUpdates();
            }
            hideOverlay();
        }
    }

    @Override
    public void onResume() {
        isLoaded();
        super.onResume();
        // Skipped while LocationPermission.requestingLocation is set, since the permission dialog
        // also pauses and resumes the activity. That resume ends the request.
        if (!LocationPermission.requestingLocation) {
            RateManager.onRateIgnored(this);
        }
        LocationPermission.requestingLocation = false;
        if (ActivityHooks.instance != null) {
            ActivityHooks.onResume(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the rate helper says the app should finish, billing is released before the task is
        // removed; any exception is logged and the activity stays.
        if (this.appHelper.shouldFinish()) {
            try {
                MyBillingManager.release();
                if (Build.VERSION.SDK_INT <= 25) {
                    finishApp();
                } else {
                    finishApp();
                }
            } catch (Exception e) {
                Log.e("r", "r");
            }
        }
    }

    public void finishApp() {
        // Finishes the activity and removes its task from the recent tasks list.
        finishAndRemoveTask();
    }
}
