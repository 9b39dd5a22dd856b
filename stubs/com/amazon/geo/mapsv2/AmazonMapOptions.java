// Stand-in for the Amazon maps SDK's AmazonMapOptions: the view-lifecycle flag read from a layout's attributes.
package com.amazon.geo.mapsv2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import delegate.DelegateOptions;

public final class AmazonMapOptions implements Parcelable {
   public static final Parcelable.Creator<AmazonMapOptions> CREATOR = new Parcelable.Creator<AmazonMapOptions>() {
      @Override
      public AmazonMapOptions createFromParcel(Parcel source) {
         AmazonMapOptions options = new AmazonMapOptions();
         options.useViewLifecycle = (Boolean) source.readValue(null);
         return options;
      }

      @Override
      public AmazonMapOptions[] newArray(int size) {
         return new AmazonMapOptions[size];
      }
   };

   private Boolean useViewLifecycle;

   /** Options from a layout tag; a useViewLifecycle attribute sets the flag, else it stays null. */
   public static AmazonMapOptions createFromAttributes(Context context, AttributeSet attributes) {
      AmazonMapOptions options = new AmazonMapOptions();
      for (int i = 0; attributes != null && i < attributes.getAttributeCount(); i++) {
         if ("useViewLifecycle".equals(attributes.getAttributeName(i))) {
            options.useViewLifecycle = attributes.getAttributeBooleanValue(i, false);
         }
      }
      return options;
   }

   /** Whether the map is destroyed with its fragment's view. */
   public Boolean getUseViewLifecycleInFragment() {
      return this.useViewLifecycle;
   }

   public DelegateOptions o() {
      return new DelegateOptions();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeValue(this.useViewLifecycle);
   }
}
