/*
 * Checks that DimensionUtils.toPixelArray turns a border's corner radius into eight pixel values,
 * one x and one y radius per corner. It scales by the display density and yields all zeros when
 * the border has no radius.
 */
package app.ui2;

import static org.junit.Assert.assertArrayEquals;

import android.util.DisplayMetrics;
import com.yandex.div.json.expressions.Expression;
import app.model.BorderModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DimensionUtilsTest {
    @Test
    public void everyCornerGetsTheBordersRadiusInPixels() {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.density = 1.5f;
        // The radius is 8 and the density is 1.5, so every entry is 8 × 1.5 = 12.
        float[] radii = DimensionUtils.toPixelArray(new BorderModel(new Expression<>(8L)), metrics, null);
        assertArrayEquals(new float[] {12, 12, 12, 12, 12, 12, 12, 12}, radii, 0f);
        // A border built with a null radius expression gives a zero-filled array instead of
        // throwing.
        assertArrayEquals(new float[8], DimensionUtils.toPixelArray(new BorderModel(null), metrics, null), 0f);
    }
}
