/*
 * Builds the radar page, one screen wide and offset one width to the right, and creates its
 * RadarSettings controller with the activity root, a panel, an overlay and a listener. The
 * listener records the controls view from whichever overlay or panel object is created and
 * supplies the last known location. It also starts and stops radar analytics and, on close,
 * switches back to the stored page. Static helpers reach the live page through
 * ScreenContainer.getScreenRadar and do nothing, or return false or null, when the page or its
 * controller is missing.
 */
package screens;

import all.RootActivity;
import all.ResourceIds;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.Analytics;
import app.RateConfig;
import app.location.LocationUtils;

import radar.RadarSettings;

import radarevents.RadarListener;

import ixraro.overlay.IxraRoOverlay;

import app.ixraro.IxraRoPanel;

public class RadarScreen extends RelativeLayout
{
    public RadarScreen(Context context, int screenWidth, int screenTop)
    {
        super(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(BELOW, screenTop);
        setBackgroundColor(Color.argb(0, 0, 0, 0));
        setLayoutParams(params);

        // Starts out of view to the right; ScreenContainer.switchScreen places it.
        setTranslationX(screenWidth);

        RootActivity activity = RootActivity.getInstance();
        radarController = new RadarSettings
            .Builder(activity, this)
            .withRoot((ViewGroup)activity.findViewById(ResourceIds.getViewId(activity, "root")))
            .withPanel()
            .withOverlay()
            .withListener(new RadarListener()
            {
                @Override
                public void onOverlayCreated(Object o)
                {
                    // An IxraRoOverlay supplies its controlsLayer and an IxraRoPanel its
                    // controlsContainer; any other object leaves infoView unchanged.
                    if (o instanceof IxraRoOverlay)
                        infoView = ((IxraRoOverlay) o).controlsLayer;
                    if (o instanceof IxraRoPanel)
                        infoView = ((IxraRoPanel) o).controlsContainer;
                }

                @Override
                public Location getLocation()
                {
                    return LocationUtils.getBestLastKnownLocation(RootActivity.getInstance());
                }

                @Override
                public void onStart()
                {
                    // Radar analytics start only when RateConfig is enabled, but onStop always
                    // stops them.
                    if (RateConfig.isEnabled(activity))
                        Analytics.Radar.start();
                }

                @Override
                public void onStop()
                {
                    Analytics.Radar.stop();
                }

                @Override
                public void onClose()
                {
                    // Returns, without animation, to the page the panel was opened from: the page
                    // index changes only when a switch to page 0 or 2 ends.
                    RootActivity a = RootActivity.getInstance();
                    if (a == null)
                        return;
                    ScreenContainer screens = ScreenContainer.getScreens();
                    if (screens != null) {
                        // The tab bar and the page are both set from the same stored index, so
                        // they stay in step.
                        a.tabBar.selectTab(a.pageIndex, false);
                        screens.switchScreen(a.pageIndex, false);
                    }
                }
            })
            .build();
    }

    //----------------------------------------------------------------------------------------------
    // radar controller
    //----------------------------------------------------------------------------------------------

    public RadarSettings radarController = null;

    static void pauseRadar()
    {
        RadarScreen screen = ScreenContainer.getScreenRadar();
        if (screen == null)
            return;
        RadarSettings radarController = screen.radarController;
        if (radarController == null)
            return;
        // Pausing shows the overlay's panel. resumeRadar below hides it, and isActive reports
        // whether it is showing.
        radarController.getOverlay().showPanel();
    }

    public static void resumeRadar()
    {
        RadarScreen screen = ScreenContainer.getScreenRadar();
        if (screen == null)
            return;
        RadarSettings radarController = screen.radarController;
        if (radarController == null)
            return;
        radarController.getOverlay().hidePanel();
    }

    public static boolean isActive()
    {
        RadarScreen screen = ScreenContainer.getScreenRadar();
        if (screen == null)
            return false;
        RadarSettings controller = screen.radarController;
        if (controller == null)
            return false;
        // True only when the page, its controller and a showing panel all exist.
        return controller.getOverlay().isPanelShowing();
    }

    //----------------------------------------------------------------------------------------------

    RelativeLayout radarContainer = null;
    public static RelativeLayout getRadarContainer()
    {
        RadarScreen screen = ScreenContainer.getScreenRadar();
        if (screen == null)
            return null;
        // The container is looked up once and cached. While the lookup returns null, it is retried
        // on each call.
        if (screen.radarContainer == null)
            screen.radarContainer = (RelativeLayout) screen.findViewById(ResourceIds.getViewId(RootActivity.getInstance(), "radarContainer"));
        return screen.radarContainer;
    }

    public static void setRadarContainerVisible(boolean visible)
    {
        View view = getRadarContainer();
        if (view == null)
            return;
        // A hidden container uses GONE, so it takes no space in the page.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hideRadar()
    {
        // Requires onOverlayCreated to have set infoView first. The container is hidden through
        // the static path, which finds the registered page rather than this instance.
        infoView.setVisibility(View.GONE);
        setRadarContainerVisible(false);
    }

    //----------------------------------------------------------------------------------------------

    RelativeLayout infoView = null;
}
