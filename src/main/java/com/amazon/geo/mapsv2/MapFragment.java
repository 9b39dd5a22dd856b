/*
 * Hosts a MapView inside a platform Fragment and forwards the fragment's lifecycle calls to it.
 * Callbacks given to getMapAsync go straight to the MapView when one exists. Otherwise they wait
 * in pendingCallbacks until onCreateView builds the view and drains the list. Map options travel
 * in the fragment's argument Bundle under the key "MapOptions": onInflate writes them from layout
 * attributes, and onCreateView reads them to build the view and to decide whether the MapView is
 * destroyed with the view or with the fragment. Each forwarding method checks for a null MapView,
 * because none exists before onCreateView or after a view-lifecycle onDestroyView.
 */
package com.amazon.geo.mapsv2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import threading.MainThreadChecker;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends Fragment {
   public static MapFragment newInstance() {
      return new MapFragment();
   }

   /**
    * Set from the options in onCreateView. True makes onDestroyView destroy and drop the MapView
    * instead of leaving it for onDestroy. It is false when no options are given.
    */
   private boolean destroyOnViewDestroy;
   /**
    * Filled only while there is no MapView, which is before onCreateView and again after a
    * view-lifecycle onDestroyView.
    */
   private final List<MapCallback> pendingCallbacks;
   private MapView mapView;
   private AmazonMap map;

   public MapFragment() {
      this.pendingCallbacks = new ArrayList<MapCallback>();
   }

   /**
    * Must run on the main thread. A callback that arrives before onCreateView, or between a
    * view-lifecycle onDestroyView and the next onCreateView, is queued and later given to the new
    * MapView in order of arrival.
    */
   public final void getMapAsync(MapCallback callback) {
      MainThreadChecker.check();

      if (this.mapView != null) {
         this.mapView.addCallback(callback);
      } else {
         this.pendingCallbacks.add(callback);
      }
   }

   @Override
   public void onActivityCreated(Bundle bundle) {
      super.onActivityCreated(bundle);
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
   }

   @Override
   public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      Activity activity = this.getActivity();

      AmazonMapOptions options;
      Bundle args = this.getArguments();
      // Null arguments and a missing "MapOptions" entry both lead to the plain MapView constructor
      // below.
      if (args == null) {
         options = null;
      } else {
         options = args.getParcelable("MapOptions");
      }

      if (options != null) {
         this.mapView = new MapView(activity, options);
         Boolean value = options.getUseViewLifecycleInFragment();
         // The option is a Boolean, so null counts as false.
         this.destroyOnViewDestroy = value != null && value.booleanValue();
      } else {
         this.mapView = new MapView(activity);
         this.destroyOnViewDestroy = false;
      }

      // The MapView is created before the queued callbacks are attached. The list is then cleared
      // so a later onCreateView does not add them twice.
      this.mapView.onCreate(bundle);
      for (MapCallback callback : this.pendingCallbacks) {
         this.mapView.addCallback(callback);
      }
      this.pendingCallbacks.clear();

      return this.mapView;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (this.mapView != null) {
         this.mapView.onDestroy();
      }
      this.map = null;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      if (this.mapView == null) {
         return;
      }

      // When the flag is set, the MapView is destroyed with the view, and lifecycle calls made
      // after this point skip it until onCreateView makes a new one. Otherwise it is kept for
      // onDestroy.
      if (this.destroyOnViewDestroy) {
         this.mapView.onDestroy();
         this.map = null;
         this.mapView = null;
      } else {
         this.mapView.getDelegate();
      }
   }

   @Override
   public void onInflate(Activity activity, AttributeSet attributes, Bundle bundle) {
      super.onInflate(activity, attributes, bundle);

      // Arguments are created if absent so that the options parsed from the layout attributes are
      // still there in onCreateView. An existing Bundle keeps its other entries, and only
      // "MapOptions" is replaced.
      Bundle args = this.getArguments();
      if (args == null) {
         args = new Bundle();
         this.setArguments(args);
      }
      args.putParcelable("MapOptions", AmazonMapOptions.createFromAttributes(activity, attributes));

      // Checks service availability off the main thread; the result is not read here.
      new ContextLoadTask().execute(activity);
   }

   @Override
   public void onLowMemory() {
      super.onLowMemory();
      if (this.mapView != null) {
         this.mapView.onLowMemory();
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      if (this.mapView != null) {
         this.mapView.onPause();
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      if (this.mapView != null) {
         this.mapView.onResume();
      }
   }

   @Override
   public void onSaveInstanceState(Bundle bundle) {
      super.onSaveInstanceState(bundle);
      if (this.mapView != null) {
         this.mapView.saveState(bundle);
      }
   }

   @Override
   public void setArguments(Bundle args) {
      super.setArguments(args);
   }

   /**
    * Static nested class, so the task holds no reference to the fragment.
    */
   private static class ContextLoadTask extends AsyncTask<Context, Void, Void> {
      @Override
      protected Void doInBackground(Context... contexts) {
         // Only the first context passed to execute is checked.
         ServicesChecker.checkServices(contexts[0]);
         return null;
      }
   }
}
