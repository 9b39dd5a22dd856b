// Stand-in for the Google Maps SDK's BitmapDescriptor (obfuscated j4.b_2; not served here).
package j4;

import android.graphics.Bitmap;

public class b_2 {
    public final Bitmap bitmap;

    b_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
