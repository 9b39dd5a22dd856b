/*
 * Builds the information page as a full-height layout one screen wide that starts shifted one
 * width to the right. It fills an inflated layout with the app name, version and link texts, and
 * wires their taps to handlers that open the store, the website, the policy pages or a mail
 * chooser. A popup built in the constructor holds the premium layout, and an icon tap logs a click
 * and shows it. Static methods reach the live page through ScreenContainer.getScreenInfo and do
 * nothing when it is null. setItems sizes or hides the icon and rate button depending on
 * RateConfig.
 */
package screens;

import all.RootActivity;
import all.ResourceIds;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.Analytics;
import app.MyBillingManager;
import app.RateConfig;

import com.deluxeware.ixraro.R;

import premium.PremiumState;

import app.dimen.DimenUtils;

import popup.InfoPopup;

import popupevents.InfoPopupListener;

import app.fonts.FontUtils;

public class InfoScreen extends RelativeLayout
{
    public InfoScreen(Context context, int screenWidth, int screenTop)
    {
        super(context);
        // One screen width wide and full height, anchored below the view whose id is screenTop.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundColor(Color.argb(0,0,0,0));
        params.addRule(BELOW, screenTop);
        setLayoutParams(params);
        // Starts one screen width to the right, out of view; ScreenContainer.switchScreen slides
        // it to 0 when the page is shown.
        setTranslationX(screenWidth);

        Typeface robotoBold = FontUtils.getBoldTypeface(context);
        Typeface robotoLight = FontUtils.getLightTypeface(context);

        // The constructor depends on RootActivity.getInstance() being set: the layout inflater,
        // package data and the popup root all come from it.
        final RootActivity activity = RootActivity.getInstance();
        // Inflating with a null parent leaves the root without layout parameters, so they are
        // created here, centered in this page, before the container is added.
        RelativeLayout container = (RelativeLayout)activity.getLayoutInflater().inflate(ResourceIds.getLayoutId(activity, "activity_screen_info"), null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        container.setLayoutParams(layoutParams);

        TextView name = (TextView) container.findViewById(ResourceIds.getViewId(activity, "screen_forecast_text_name"));
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toPx(20));
        name.setText(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        name.setTypeface(robotoBold);

        TextView version = (TextView) container.findViewById(ResourceIds.getViewId(activity, "screen_forecast_text_version"));
        version.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toPx(14));
        version.setTypeface(robotoLight);
        try
        {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // With versionName "2.3" and versionCode 41 the text reads "version 2.3.41". If the
            // package lookup throws, the text stays as the layout defines it.
            version.setText("version " + pInfo.versionName + "." + pInfo.versionCode);
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
        // The cast requires each of these views to sit directly inside a RelativeLayout in the
        // inflated layout. Margins are values passed through DimenUtils.toPx.
        layoutParams = (RelativeLayout.LayoutParams) version.getLayoutParams();
        layoutParams.topMargin = DimenUtils.toPx(5.6f);

        TextView url = (TextView) container.findViewById(ResourceIds.getViewId(activity, "screen_forecast_text_url"));
        url.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toPx(14));
        url.setTypeface(robotoBold);
        layoutParams = (RelativeLayout.LayoutParams) url.getLayoutParams();
        layoutParams.topMargin = DimenUtils.toPx(7.0f);
        // The listener fields declared below are already assigned here, because field initialisers
        // run right after super() and before the rest of this body.
        url.setOnClickListener(websiteClickListener);

        TextView mail = (TextView) container.findViewById(ResourceIds.getViewId(activity, "screen_forecast_text_mail"));
        mail.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toPx(14));
        mail.setTypeface(robotoLight);
        layoutParams = (RelativeLayout.LayoutParams) mail.getLayoutParams();
        // A negative top margin pulls the mail line up toward the url line.
        layoutParams.topMargin = -DimenUtils.toPx(3.3f);
        mail.setOnClickListener(contactClickListener);

        // Only the top margin of the LinearLayout with this id is changed; its children keep their
        // own parameters.
        layoutParams = (RelativeLayout.LayoutParams) ((LinearLayout)container.findViewById(ResourceIds.getViewId(activity, "screen_forecast_icon_text"))).getLayoutParams();
        layoutParams.topMargin = DimenUtils.toPx(15.0f);

        TextView iconText1 = (TextView) container.findViewById(ResourceIds.getViewId(activity, "screen_forecast_icon_text1"));
        iconText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toPx(14));
        iconText1.setTypeface(robotoLight);
        iconText1.setOnClickListener(privacyClickListener);

        TextView iconTextD = (TextView) container.findViewById(ResourceIds.getViewId(activity, "screen_forecast_icon_text_d"));
        iconTextD.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toPx(14));
        iconTextD.setTypeface(robotoLight);

        TextView iconText2 = (TextView) container.findViewById(ResourceIds.getViewId(activity, "screen_forecast_icon_text2"));
        iconText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toPx(14));
        iconText2.setTypeface(robotoLight);
        iconText2.setOnClickListener(termsClickListener);

        ImageView icon = (ImageView) container.findViewById(ResourceIds.getViewId(activity, "screen_forecast_icon"));
        icon.setOnClickListener(iconClickListener);

        ImageView button = (ImageView) container.findViewById(ResourceIds.getViewId(activity, "screen_forecast_button"));
        button.setOnClickListener(rateClickListener);

        // The container must be added before setItems, which finds the icon and button through
        // this page's findViewById.
        addView(container);

        // Applies the RateConfig-dependent size and visibility of the icon and rate button. It
        // returns without changing anything when RootActivity has no instance.
        setItems(this);

        // The popup is attached to the activity view with id root and kept in overlay, which
        // refresh and refreshPremiumState use later.
        overlay = new InfoPopup
            .InfoPopupBuilder(activity, (ViewGroup) activity.findViewById(ResourceIds.getViewId(activity, "root")))
            .setListener(new InfoPopupListener()
            {
                @Override
                public void onContentCreated(ViewGroup content)
                {
                    super.onContentCreated(content);
                    // The premium layout is inflated without a parent and added to the popup
                    // content. Because addView gives it no parameters, the cast below requires
                    // content to generate RelativeLayout parameters.
                    RelativeLayout layout = (RelativeLayout) activity.getLayoutInflater().inflate( R.layout.activity_screen_premium, null);
                    content.addView(layout);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                    // Placed below the view with id close, which must be a child of the same
                    // content, and pulled up by 29.3.
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.close);
                    layoutParams.topMargin = -DimenUtils.toPx(29.3f);

                    // Runs on the enclosing page with the popup content, not with the overlay
                    // field.
                    setupPremiumView(content);
                }
            }).build();
    }

    /**
     * Each listener only forwards the tapped view to a static handler; none reads fields of this
     * instance directly.
     */
    View.OnClickListener iconClickListener = v -> onIconClick(v);
    View.OnClickListener rateClickListener = v -> openStore(v);
    View.OnClickListener websiteClickListener = v -> openWebsite(v);
    View.OnClickListener privacyClickListener = v -> openPrivacyPolicy(v);
    View.OnClickListener termsClickListener = v -> openTerms(v);
    View.OnClickListener contactClickListener = v -> sendEmail(v);

    /**
     * Public and set once in the constructor. refresh and refreshPremiumState dereference it, so
     * it must be built before they run.
     */
    public InfoPopup overlay = null;

    //----------------------------------------------------------------------------------------------
    // premium view
    //----------------------------------------------------------------------------------------------

    private static void onWatchClick(View view)
    {
        // A tap on the watch button only records analytics screen 0.
        Analytics.Session.trackScreen(0);
    }

    private static void onBuyClick(View view)
    {
        // Starts the purchase flow for the product id from MyBillingManager, using the current
        // activity.
        MyBillingManager.launchPurchase(MyBillingManager.getProductId(), RootActivity.getInstance(), false);
    }

    //----------------------------------------------------------------------------------------------
    // actions
    //----------------------------------------------------------------------------------------------

    private static void onIconClick(View v)
    {
        // Icon taps log a premium click and open the premium popup through refreshPremiumState.
        InfoScreen.refreshPremiumState();
    }

    private static void openStore(View v)
    {
        // Defaults to the web store page. The package lookup below throws when com.android.vending
        // is not installed, so the market scheme is used only when the Play Store app is present.
        String str = "http://play.google.com/store/apps/details?id=com.example.forecast";
        try {
            RootActivity.getInstance().getPackageManager().getPackageInfo("com.android.vending", 0);
            str = "market://details?id=com.example.forecast";
        } catch (Exception ignored) {
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
            intent.addFlags(268959744);
            // Any failure to start the activity, such as no app handling the URI, is ignored
            // silently.
            RootActivity.getInstance().startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    private static void openWebsite(View v)
    {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://www.vendor.example"));
            // The website, privacy and terms handlers share one pattern: a VIEW intent for a fixed
            // URL, with any start failure ignored.
            RootActivity.getInstance().startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    private static void openPrivacyPolicy(View v)
    {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.vendor.example/privacy_policy.html"));
            RootActivity.getInstance().startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    private static void openTerms(View v)
    {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.vendor.example/terms_and_conditions.html"));
            RootActivity.getInstance().startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    private static void sendEmail(View v)
    {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // Builds a mailto URI from the encoded address followed by subject and body query
            // parameters, each passed through Uri.encode.
            intent.setData(Uri.parse("mailto:" + Uri.encode("support@vendor.example") + "?subject=" + Uri.encode("") + "&body=" + Uri.encode("")));
            RootActivity.getInstance().startActivity(Intent.createChooser(intent, "Contact us"));
        } catch (Exception ignored) {
        }
    }

    //----------------------------------------------------------------------------------------------
    // updates
    //----------------------------------------------------------------------------------------------

    public static void refresh()
    {
        // No-op when there is no activity, container or info page; otherwise the popup refreshes
        // itself.
        InfoScreen screen = ScreenContainer.getScreenInfo();
        if (screen == null)
            return;
        screen.overlay.refresh();
    }

    static void refreshPremiumState()
    {
        // The click is logged before the null check, so it is recorded even when no info page
        // exists.
        Analytics.Session.trackPremiumClick(RootActivity.getInstance());
        InfoScreen screen = ScreenContainer.getScreenInfo();
        if (screen == null)
            return;
        View watch = screen.overlay.contentView.findViewById(ResourceIds.getViewId(RootActivity.getInstance(), "premiumWatch"));
        // Premium users see the watch button. Others get INVISIBLE, which hides it but keeps its
        // space in the layout, unlike GONE.
        watch.setVisibility(PremiumState.isPremium() ? View.VISIBLE : View.INVISIBLE);
        // Shown after the visibility is set, so the popup opens in the updated state.
        screen.overlay.show();
    }

    /**
     * Static so relayout can reapply it to the live page. It assumes the icon and button have
     * already been added under screen.
     */
    public static void setItems(InfoScreen screen)
    {
        final RootActivity activity = RootActivity.getInstance();
        if (activity == null)
            return;

        ImageView icon = (ImageView) screen.findViewById(ResourceIds.getViewId(activity, "screen_forecast_icon"));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        // Rating-enabled sizes: the icon is 281 wide with a 40 top margin and the button is 315
        // wide with a 23.3 margin, both visible.
        layoutParams.topMargin = DimenUtils.toPx(40.0f);
        layoutParams.width = DimenUtils.toPx(281.0f);

        icon.setVisibility(View.VISIBLE);

        ImageView button = (ImageView) screen.findViewById(ResourceIds.getViewId(activity, "screen_forecast_button"));
        layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
        layoutParams.width = DimenUtils.toPx(315.0f);
        layoutParams.topMargin = DimenUtils.toPx(23.3f);

        button.setVisibility(View.VISIBLE);

        // When rating is disabled, both views get zero top margins and GONE, so they take no
        // space. When it is enabled, this block is skipped and the sizes above stay.
        if (!RateConfig.isEnabled(activity))
            {
            icon = (ImageView) screen.findViewById(ResourceIds.getViewId(activity, "screen_forecast_icon"));
            layoutParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
            layoutParams.topMargin = DimenUtils.toPx(0.0f);
            layoutParams.width = DimenUtils.toPx(275.0f);
            icon.setVisibility(View.GONE);

            button = (ImageView) screen.findViewById(ResourceIds.getViewId(activity, "screen_forecast_button"));
            layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
            layoutParams.width = DimenUtils.toPx(315.0f);
            layoutParams.topMargin = DimenUtils.toPx(0.0f);
            button.setVisibility(View.GONE);
            }
    }

    public static void relayout()
    {
        // Re-runs setItems on the live page so the current RateConfig.isEnabled result is applied;
        // does nothing without a page.
        InfoScreen screen = ScreenContainer.getScreenInfo();
        if (screen == null)
            return;
        setItems(screen);
    }

    void setupPremiumView(ViewGroup overlay)
    {
        // Here overlay is the popup content passed in, not the field, and fonts and resource ids
        // are resolved from its context.
        final Context context = overlay.getContext();
        Typeface titleTypeface = FontUtils.getTitleTypeface(context);

        View watch = overlay.findViewById(ResourceIds.getViewId(context, "premiumWatch"));
        RelativeLayout.LayoutParams watchLayoutParams = (RelativeLayout.LayoutParams) watch.getLayoutParams();
        watchLayoutParams.topMargin = DimenUtils.toPx(32.0f);
        // The watch button width comes from DimenUtils.getButtonWidth, while the buy button uses a
        // fixed 180.
        watchLayoutParams.width = DimenUtils.getButtonWidth();
        // Both taps go to static handlers: watch only logs analytics, buy launches the purchase.
        watch.setOnClickListener(v -> onWatchClick(v));

        View buy = overlay.findViewById(ResourceIds.getViewId(context, "premiumBuy"));
        RelativeLayout.LayoutParams buyLayoutParams = (RelativeLayout.LayoutParams) buy.getLayoutParams();
        buyLayoutParams.topMargin = DimenUtils.toPx(32.0f);
        buyLayoutParams.width = DimenUtils.toPx(180.0f);
        buy.setOnClickListener(v -> onBuyClick(v));

        View image = overlay.findViewById(ResourceIds.getViewId(context, "premiumImage"));
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        imageLayoutParams.topMargin = -DimenUtils.toPx(9.0f);
        imageLayoutParams.width = DimenUtils.toPx(183.0f);

        TextView title = (TextView) overlay.findViewById(ResourceIds.getViewId(context, "premiumTitle"));
        title.setTypeface(titleTypeface);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toPx(20.0f));
        title.setTextColor(Color.parseColor("#000000"));

        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
        titleLayoutParams.leftMargin = DimenUtils.toPx(16.0f);
        titleLayoutParams.bottomMargin = DimenUtils.toPx(3.6f);
        // The title is pulled up by 29.3, the same offset used for the premium layout in
        // onContentCreated, and given a fixed height of 40.
        titleLayoutParams.topMargin = -DimenUtils.toPx(29.3f);
        titleLayoutParams.height = DimenUtils.toPx(40.0f);
    }
}
