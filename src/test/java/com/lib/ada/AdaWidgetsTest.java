package com.lib.ada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.widget.ImageView;
import com.lib.ada.ADAForecast.internal.ADAForecastImage;
import com.lib.ada.ADAHorizontalPagerManager.include.ADAHorizontalPagerManagerListenerAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdaWidgetsTest {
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

    private static int drawnPixel(ImageView view) {
        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.layout(0, 0, 10, 10);
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(5, 5);
    }

    @Test
    public void forecastImageDrawsNothingOfItsImage() {
        assertEquals(Color.RED, drawnPixel(new ImageView(RuntimeEnvironment.getApplication())));
        ADAForecastImage image = new ADAForecastImage(RuntimeEnvironment.getApplication(), null);
        image.setStep(0.5f);
        assertEquals(Color.TRANSPARENT, drawnPixel(image));
    }

    @Test
    public void pagerListenerRoundTripsThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new Listener(), 0);
        int written = parcel.dataPosition();
        parcel.setDataPosition(0);
        assertNotNull(parcel.readParcelable(Listener.class.getClassLoader()));
        // The adapter adds nothing after the class name, so reading stops where writing did.
        assertEquals(written, parcel.dataPosition());
        assertEquals(0, new Listener().describeContents());
    }
}
