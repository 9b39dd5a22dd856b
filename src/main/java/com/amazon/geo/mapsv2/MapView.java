/*
 * Map view that tracks lifecycle state and saved state, collects callbacks, and loads its map
 * backend in the background. onCreate and onResume start a single DelegateLoadTask. On the main
 * thread, the task's result either initializes the factory with the options taken at construction
 * or, when no remote context is found, shows an error panel built from the service-availability
 * error code. onDestroy resets the state, forgets the saved Bundle and cancels the load task.
 */
package com.amazon.geo.mapsv2;

import android.app.PendingIntent;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.geo.mapsv2.pvt.RemoteContextUtils;

import delegate.CoverageGapConfigCallback;
import delegate.DelegateOptions;
import delegate.MapDelegate;
import delegate.MapDelegate.MapLifecycleState;
import delegate.RemoteMapFactory;
import threading.MainThreadChecker;
import errors.ConnectionErrorCodes;
import availability.ServiceAvailabilityUtils;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
   /**
    * Filled by addCallback, which checks that it runs on the main thread.
    */
   private final List<MapCallback> pendingCallbacks;
   /**
    * UNINITIALIZED at construction and after onDestroy, CREATED after onCreate or onPause, and
    * RESUMED after onResume.
    */
   private MapLifecycleState state;
   private Bundle savedState;
   private View errorView;
   private DelegateOptions delegateOptions;
   private DelegateLoadTask loadTask;

   public MapView(Context context) {
      this(context, null);
   }

   public MapView(Context context, AmazonMapOptions options) {
      this(context, options, null, 0);
   }

   /**
    * A null options object leaves delegateOptions null, and that null is passed as it is to the
    * factory later.
    */
   MapView(Context context, AmazonMapOptions options, AttributeSet attributes, int defaultStyle) {
      super(context, attributes, defaultStyle);
      this.pendingCallbacks = new ArrayList<MapCallback>();
      this.state = MapLifecycleState.UNINITIALIZED;
      DelegateOptions delegateOptions;
      if (options == null) {
         delegateOptions = null;
      } else {
         delegateOptions = options.o();
      }
      this.delegateOptions = delegateOptions;
   }

   static MapDelegate readDelegate(MapView view) {
      return null;
   }

   static MapDelegate writeDelegate(MapView view, MapDelegate delegate) {
      return delegate;
   }

   /**
    * Picks the string resource shown in the error panel. Codes 1 and 2 each have a resolvable
    * variant, chosen when a resolution intent exists, and any other code gets the default message.
    * For example, code 2 with an intent gives codeTwoResolvableMessage, and code 2 without one
    * gives codeTwoMessage.
    */
   private int resolveErrorType(int connectionResult, final PendingIntent intent) {
      switch (connectionResult) {
         case 1: {
            if (intent != null) {
               return ConnectionErrorCodes.codeOneResolvableMessage;
            }
            return ConnectionErrorCodes.codeOneMessage;
         }
         case 2: {
            if (intent != null) {
               return ConnectionErrorCodes.codeTwoResolvableMessage;
            }
            return ConnectionErrorCodes.codeTwoMessage;
         }
         default: {
            return ConnectionErrorCodes.defaultMessage;
         }
      }
   }

   private boolean startLoadTask() {
      // At most one load task exists per MapView. Later calls reuse the existing task even after
      // it has finished or been cancelled, because the field is never reset.
      if (this.loadTask == null) {
         (this.loadTask = new DelegateLoadTask()).execute();
      }
      return false;
   }

   private void showErrorView() {
      // The panel is built once; while errorView is set, later calls return at once.
      if (this.errorView != null) {
         return;
      }

      int errorCode = ServiceAvailabilityUtils.getErrorCode(this.getContext());
      // The resolution intent may be null; then only the message is shown and no button is added.
      final PendingIntent intent = ServiceAvailabilityUtils.getErrorResolution(errorCode, this.getContext(), 0);

      LinearLayout layout = new LinearLayout(this.getContext());
      layout.setOrientation(LinearLayout.VERTICAL);

      TextView errorMessageView = new TextView(this.getContext());
      errorMessageView.setText(this.resolveErrorType(errorCode, intent));
      // The message fills the width, and the button wraps its label.
      layout.addView(errorMessageView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

      if (intent != null) {
         Button errorButtonView = new Button(this.getContext());
         errorButtonView.setText(ConnectionErrorCodes.resolveButtonLabel);
         errorButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               try {
                  // A cancelled intent is ignored, so the click then has no effect.
                  intent.send();
               } catch (PendingIntent.CanceledException e) {
               }
            }
         });
         layout.addView(errorButtonView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      }

      // The panel spans the full width of the frame and is as tall as its content.
      this.addView(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      this.errorView = layout;
   }

   public final void addCallback(MapCallback callback) {
      MainThreadChecker.check();
      this.pendingCallbacks.add(callback);
   }

   MapDelegate getDelegate() {
      return null;
   }

   @Deprecated
   public final AmazonMap getMap() {
      return null;
   }

   public final void onCreate(Bundle savedState) {
      if (this.startLoadTask()) {
         throw null;
      }
      this.state = MapLifecycleState.CREATED;
      this.savedState = savedState;
   }

   public final void onDestroy() {
      this.state = MapLifecycleState.UNINITIALIZED;
      this.savedState = null;
      if (this.loadTask != null) {
         // Passing true allows a running doInBackground to be interrupted. onDestroyDelegate runs
         // after the cancel.
         this.loadTask.cancel(true);
      }
      this.onDestroyDelegate();
   }

   void onDestroyDelegate() {
   }

   public final void onLowMemory() {
   }

   public final void onPause() {
      // Pausing drops back to CREATED, so a later onResume can move to RESUMED again.
      this.state = MapLifecycleState.CREATED;
   }

   public final void onResume() {
      if (this.startLoadTask()) {
         throw null;
      }
      this.state = MapLifecycleState.RESUMED;
   }

   public final void saveState(Bundle savedInstanceState) {
   }

   void setCoverageGapConfigCallback(CoverageGapConfigCallback callback) {

   }

   /**
    * Inner class: it reads the enclosing view's context and delegateOptions.
    */
   private class DelegateLoadTask extends AsyncTask<Void, Void, RemoteMapFactory> {
      @Override
      protected RemoteMapFactory doInBackground(Void... params) {
         // Runs off the main thread. A null remote context yields a null factory, which leads to
         // the error panel.
         Context remoteContext = ServiceAvailabilityUtils.getRemoteContext(MapView.this.getContext());
         if (remoteContext == null) {
            return null;
         }
         return RemoteContextUtils.c(remoteContext);
      }

      @Override
      protected void onPostExecute(RemoteMapFactory factory) {
         // Runs on the main thread, so adding the error panel to the view here is allowed.
         if (factory == null) {
            MapView.this.showErrorView();
            return;
         }
         factory.initialize(MapView.this.getContext(), MapView.this.delegateOptions);
         MapView.writeDelegate(MapView.this, null);
         MapView.readDelegate(MapView.this);
         throw null;
      }
   }
}
