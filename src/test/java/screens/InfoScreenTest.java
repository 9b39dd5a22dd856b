/*
 * Drives the app's info page under Robolectric as a user would and checks several things: its
 * texts, the intents its links start, the premium popup held in s.overlay, and what relayout and
 * refresh do with rating and premium state. openInfo must run first in each test, since it
 * launches RootActivity and stores it in a, which tap and lastEvent read.
 */
package screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.deluxeware.ixraro.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import all.LaunchTest;
import all.RootActivity;
import app.RateConfig;
import app.util2.PrefsUtils;
import premium.PremiumState;

@RunWith(RobolectricTestRunner.class)
public class InfoScreenTest {
    RootActivity a;

    /** Starts the app and taps the INFO tab as a user does. */
    InfoScreen openInfo() {
        a = LaunchTest.launch();
        ((ViewGroup) a.tabBar.getChildAt(0)).getChildAt(2).performClick();
        // Runs what the main looper has queued within one second of fake time, so the page switch
        // finishes before any check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Drops intents started during launch, so tap's getNextStartedActivity sees only what the
        // tap itself started.
        shadowOf(a).clearNextStartedActivities();
        return ScreenContainer.getScreenInfo();
    }

    Intent tap(View root, int id) {
        // performClick is true only when a click listener ran, so this also proves the view
        // handles taps.
        assertTrue(root.findViewById(id).performClick());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Null when the tap started no activity, which the popup test relies on.
        return shadowOf(a).getNextStartedActivity();
    }

    String lastEvent() {
        List<String> events = FirebaseAnalytics.getInstance(a).events;
        return events.get(events.size() - 1);
    }

    @After
    public void notPremium() {
        PremiumState.setPremium(false);
    }

    @Test
    public void infoPageShowsNameAndVersionAndEachLinkStartsItsIntent() {
        InfoScreen s = openInfo();
        assertEquals(2, RootActivity.getPageIndex());
        assertTrue(s.isShown());
        assertEquals(0f, s.getTranslationX(), 0f);
        assertEquals("Rain Radar", ((TextView) s.findViewById(R.id.screen_forecast_text_name)).getText().toString());
        assertEquals("version 1.1", ((TextView) s.findViewById(R.id.screen_forecast_text_version)).getText().toString());

        assertEquals("http://www.vendor.example", tap(s, R.id.screen_forecast_text_url).getDataString());
        assertEquals("https://www.vendor.example/privacy_policy.html", tap(s, R.id.screen_forecast_icon_text1).getDataString());
        assertEquals("https://www.vendor.example/terms_and_conditions.html", tap(s, R.id.screen_forecast_icon_text2).getDataString());
        Intent chooser = tap(s, R.id.screen_forecast_text_mail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support%40vendor.example?subject=&body=", mail.getDataString());

        // The store's web page without the Play Store app, its market link with it.
        Intent store = tap(s, R.id.screen_forecast_button);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.example.forecast", store.getDataString());
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        // Installing the Play Store package through the shadow package manager switches the same
        // tap to the market link.
        shadowOf(a.getPackageManager()).installPackage(vending);
        assertEquals("market://details?id=com.example.forecast", tap(s, R.id.screen_forecast_button).getDataString());
    }

    @Test
    public void iconOpensPremiumPopupWhoseBuyEndsUnpaidAndCloseHidesIt() {
        InfoScreen s = openInfo();
        RelativeLayout content = s.overlay.contentView;
        assertFalse(content.isShown());

        // The icon opens the popup in the app without starting an activity, and logs
        // premium_click.
        assertNull(tap(s, R.id.screen_forecast_icon));
        assertEquals("premium_click", lastEvent());
        assertTrue(s.overlay.isShowing());
        assertTrue(content.isShown());
        View watch = content.findViewById(R.id.premiumWatch);
        RelativeLayout premium = (RelativeLayout) watch.getParent();
        assertSame(content, premium.getParent());
        // The premium group sits below the close button, and both are direct children of
        // contentView.
        assertEquals(R.id.close, ((RelativeLayout.LayoutParams) premium.getLayoutParams()).getRule(RelativeLayout.BELOW));
        assertSame(content, content.findViewById(R.id.close).getParent());
        assertEquals(View.INVISIBLE, watch.getVisibility());

        assertNull(tap(content, R.id.premiumWatch));
        assertEquals("screen_view", lastEvent());
        tap(content, R.id.premiumBuy);
        // Buying does not make the user premium here, and the popup stays open.
        assertFalse(PremiumState.isPremium());
        assertTrue(s.overlay.isShowing());

        tap(content, R.id.close);
        assertFalse(s.overlay.isShowing());
        assertFalse(content.isShown());

        PremiumState.setPremium(true);
        tap(s, R.id.screen_forecast_icon);
        assertTrue(content.isShown());
        // With premium on, the reopened popup shows the watch control.
        assertEquals(View.VISIBLE, watch.getVisibility());
    }

    @Test
    public void refreshRebuildsPopupAndRelayoutHidesIconAndRateButtonWhileRatingIsOff() {
        InfoScreen s = openInfo();
        View icon = s.findViewById(R.id.screen_forecast_icon);
        View button = s.findViewById(R.id.screen_forecast_button);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());

        // The rate flow's last state, with no consent given, turns rating off.
        PrefsUtils.putLong(a, "data", "setting_key_rate_state", 4);
        assertFalse(RateConfig.isEnabled(a));
        // relayout rereads the rating state, so the icon and rate button go from visible to GONE.
        InfoScreen.relayout();
        assertEquals(View.GONE, icon.getVisibility());
        assertEquals(View.GONE, button.getVisibility());
        PremiumState.setPremium(true);
        // Premium brings both back even with rating still off.
        InfoScreen.relayout();
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());

        View watch = s.overlay.contentView.findViewById(R.id.premiumWatch);
        InfoScreen.refresh();
        View rebuilt = s.overlay.contentView.findViewById(R.id.premiumWatch);
        // refresh builds a new premium group; the old watch's group is detached from contentView,
        // so its grandparent is null.
        assertNotSame(watch, rebuilt);
        assertNull(watch.getParent().getParent());
        // Only the close button and the new group remain, so the old group is replaced rather than
        // added to.
        assertEquals(2, s.overlay.contentView.getChildCount());
    }
}
