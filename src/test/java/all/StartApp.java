/*
 * Pauses the Choreographer so that frames follow the looper clock. It then steps that clock in
 * small slices and polls view alpha to tell when the splash and then the permission overlay have
 * faded in. The activity field is shared by the stepping and saving helpers, and each picture is
 * drawn from the window's decor view at the moment it is saved.
 */
package all;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The example start (run by start.sh, not by the test suite): Robolectric plays the Android host.
 * It launches the app, runs its looper and clock, answers the permission dialog as a user would,
 * hands the device's location fix over, and saves PNGs of the window to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Set once the activity is built; save() draws this activity's window.
     */
    RootActivity activity;

    @Test
    public void start() throws Exception {
        // Frames come with the clock, as on a device, instead of all at once.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        // The splash title fades in, then the permission overlay.
        while (activity.splashTitle.getAlpha() < 0.9f)
            run(10);
        save("1-splash");
        // Also waits for overlayLayout to exist, since it is null until the overlay is added.
        while (activity.overlayLayout == null || activity.overlayLayout.getAlpha() < 1f)
            run(20);
        save("2-permission");

        // The user taps the overlay's button, then allows the location in the system dialog.
        ArrayList<View> button = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(button, "OK, I UNDERSTAND", View.FIND_VIEWS_WITH_TEXT);
        ((View) button.get(0).getParent()).performClick();
        // Whatever the click asked for is granted as a whole, so the grant matches the request.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, new int[]{PackageManager.PERMISSION_GRANTED});

        // The device reports where it is.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5072);
        fix.setLongitude(-0.1276);
        fix.setAccuracy(10);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        // Real time passes for the radar's network requests while the app's clock runs.
        for (int i = 0; i < 80; i++) {
            Thread.sleep(50);
            run(100);
        }
        save("3-main");
    }

    void run(int millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    void save(String name) throws Exception {
        View window = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size; a width or height of zero makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
