/*
 * Checks two widgets from the ada library under Robolectric with native graphics. An
 * ADAForecastImage draws its drawable scaled to its set height and shifted left by shift times
 * step pixels. A pager listener adapter subclass can be written to a parcel and read back by class
 * name.
 */
package com.lib.ada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import com.lib.ada.ADAForecast.internal.ADAForecastImage;
import com.lib.ada.ADAHorizontalPagerManager.include.ADAHorizontalPagerManagerListenerAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes drawing produce real pixels that getPixel can read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdaWidgetsTest {
    /**
     * This subclass exists only to give the adapter a CREATOR. readParcelable needs one to rebuild
     * the object, and createFromParcel reads nothing from the parcel.
     */
    public static class Listener extends ADAHorizontalPagerManagerListenerAdapter {
        public static final Creator<Listener> CREATOR = new Creator<Listener>() {
            public Listener createFromParcel(Parcel in) {
                return new Listener();
            }

            public Listener[] newArray(int size) {
                return new Listener[size];
            }
        };
    }

    @Test
    public void forecastImageDrawsItsStripScaledToHeightAndShiftedBySteps() {
        ADAForecastImage image = new ADAForecastImage(RuntimeEnvironment.getApplication(), null);
        // A two-pixel strip, red then blue, makes the boundary between the colours easy to locate
        // after scaling.
        BitmapDrawable strip = new BitmapDrawable(image.getResources(),
                Bitmap.createBitmap(new int[] {Color.RED, Color.BLUE}, 2, 1, Bitmap.Config.ARGB_8888));
        // Filtering is off so that scaling repeats pixels instead of blending the two colours at
        // their border.
        strip.setFilterBitmap(false);
        image.setImageDrawable(strip);
        image.setShift(4);
        image.setStep(0.5f);
        image.setHeight(40);
        image.layout(0, 0, 40, 40);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(bitmap));
        // Scaled 40 times, red covers 0-39 and blue 40-79; 4 steps of 0.5 move both 2 pixels left.
        assertEquals(Color.RED, bitmap.getPixel(37, 20));
        // With the 2-pixel shift, red ends at column 37 and blue begins at column 38.
        assertEquals(Color.BLUE, bitmap.getPixel(38, 20));
    }

    @Test
    public void pagerListenerRoundTripsThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new Listener(), 0);
        // Records where writing ended, which is after the class name plus whatever the listener
        // wrote.
        int written = parcel.dataPosition();
        parcel.setDataPosition(0);
        assertNotNull(parcel.readParcelable(Listener.class.getClassLoader()));
        // The adapter adds nothing after the class name, so reading stops where writing did.
        assertEquals(written, parcel.dataPosition());
    }
}
