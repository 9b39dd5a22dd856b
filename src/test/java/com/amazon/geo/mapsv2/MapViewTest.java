/*
 * Checks MapView and MapFragment when no maps service is installed. A map view's lifecycle starts
 * an asynchronous load whose result is posted to the main looper. When that load fails, the view
 * shows an error message and a button that opens the services' store page. A fragment creates its
 * map view and forwards lifecycle calls to it. Destroying the map view before the main looper runs
 * cancels the load, so no error view appears. getMapAsync must be called on the main thread.
 */
package com.amazon.geo.mapsv2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.deluxeware.ixraro.R;

import java.io.StringReader;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapViewTest {
   private Activity activity;

   @Before
   public void setUp() {
      // The delegate load runs at once; its result still waits for the main looper.
      ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
      // Created after the executor override, so that every load the tests start runs inline.
      this.activity = Robolectric.setupActivity(Activity.class);
   }

   @Test
   public void withoutMapsServiceTheViewShowsErrorAndResolveButton() {
      // onCreate starts the load and idle delivers its result, which is what adds the error view.
      MapView view = new MapView(this.activity);
      view.onCreate(null);
      view.onResume();
      shadowOf(getMainLooper()).idle();

      // The only child is the error layout, with the message at index 0 and the button at index 1.
      assertEquals(1, view.getChildCount());
      ViewGroup error = (ViewGroup) view.getChildAt(0);
      assertEquals(this.activity.getString(R.string.maps_service_missing_resolvable), ((TextView) error.getChildAt(0)).getText().toString());
      Button resolve = (Button) error.getChildAt(1);
      assertEquals(this.activity.getString(R.string.maps_service_resolve), resolve.getText().toString());
      // Clicking the button starts a VIEW intent for the store details page of the maps services
      // package.
      resolve.performClick();
      Intent started = shadowOf(this.activity.getApplication()).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, started.getAction());
      assertEquals("market://details?id=com.amazon.geo.mapsv2.services", started.getDataString());
   }

   @Test
   public void fragmentCreatesItsMapViewAndPassesLifecycleOn() throws Exception {
      MapFragment plain = MapFragment.newInstance();
      // commitNow runs the transaction at once, so the fragment's view exists on the next line.
      this.activity.getFragmentManager().beginTransaction().add(android.R.id.content, plain).commitNow();
      assertTrue(plain.getView() instanceof MapView);
      shadowOf(getMainLooper()).idle();
      // The load's result is still pending until the looper is idled, which is why the child count
      // is checked only then.
      assertEquals("onCreate reached the view, whose load showed the error", 1, ((MapView) plain.getView()).getChildCount());

      // From a layout that asks for the view lifecycle, the view's destruction destroys the map
      // view, which cancels its load before the error view appears.
      XmlPullParser parser = Xml.newPullParser();
      // next() moves the parser onto the start tag so that asAttributeSet can read its attribute.
      parser.setInput(new StringReader("<fragment useViewLifecycle=\"true\"/>"));
      parser.next();
      AttributeSet attributes = Xml.asAttributeSet(parser);
      MapFragment inflated = new MapFragment();
      // onInflate reads useViewLifecycle, which ties the map view's destruction to the fragment's
      // view.
      inflated.onInflate(this.activity, attributes, null);
      this.activity.getFragmentManager().beginTransaction().add(android.R.id.content, inflated).commitNow();
      MapView view = (MapView) inflated.getView();
      // Removing the fragment before idling destroys the map view while its load result is still
      // queued.
      this.activity.getFragmentManager().beginTransaction().remove(inflated).commitNow();
      shadowOf(getMainLooper()).idle();
      // No child was added, which shows that the queued result was dropped.
      assertEquals(0, view.getChildCount());

      // By default the map view outlives its fragment's view and is destroyed with the fragment.
      MapFragment removed = MapFragment.newInstance();
      // Without the attribute, removal still destroys the map view, here through the fragment's
      // own destruction.
      this.activity.getFragmentManager().beginTransaction().add(android.R.id.content, removed).commitNow();
      view = (MapView) removed.getView();
      this.activity.getFragmentManager().beginTransaction().remove(removed).commitNow();
      shadowOf(getMainLooper()).idle();
      assertEquals(0, view.getChildCount());

      // FutureTask wraps the exception thrown on the worker thread, and get() rethrows it as an
      // ExecutionException whose cause is checked.
      FutureTask<Void> fromWorker = new FutureTask<>(() -> plain.getMapAsync(new MapCallback() {}), null);
      new Thread(fromWorker).start();
      assertTrue(assertThrows(ExecutionException.class, fromWorker::get).getCause() instanceof IllegalStateException);
   }
}
