/*
 * Checks RecyclerScrollKt's counts, ranges, visible positions and scrolling against the stub
 * RecyclerView. Every expected number is arithmetic on the view that list builds, its item count
 * and size, and the densities in metrics.
 */
package recycler.scroll;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import divmodel.DimensionUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecyclerScrollTest {
    /**
     * JUnit builds a fresh instance for each test, so densities set by one test stay in that test.
     */
    private final DisplayMetrics metrics = new DisplayMetrics();

    // 100 x 400 with 20 px padding above and below: 360 px of items show.
    private static RecyclerView list(int orientation, int count, int size) {
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        // A count of 0 sets no layout manager, giving the empty list whose positions the second
        // test expects as -1.
        if (count > 0) {
            view.setLayoutManager(new LinearLayoutManager(orientation, count, size));
        }
        view.setPadding(0, 20, 0, 20);
        view.layout(0, 0, 100, 400);
        return view;
    }

    @Test
    public void countsPositionsAndScrollsToEnd() {
        RecyclerView view = list(1, 10, 100);
        assertEquals(10, RecyclerScrollKt.getItemCount(view));
        // 640 is the 1000 px of ten 100 px items less the 360 px shown.
        assertEquals(640, RecyclerScrollKt.getScrollRange(view));
        assertEquals(0, RecyclerScrollKt.findPosition(view, ScrollDirection.NEXT));

        RecyclerScrollKt.scrollToEnd(view, metrics);
        assertEquals(640, RecyclerScrollKt.getScrollOffset(view));
        // At offset 640 the view spans 640 to 1000 px, so item 7 is the first whole item and item
        // 6 is cut.
        assertEquals(7, RecyclerScrollKt.findPosition(view, ScrollDirection.PREVIOUS));
        // At the end NEXT gives the last whole item.
        assertEquals(9, RecyclerScrollKt.findPosition(view, ScrollDirection.NEXT));
    }

    @Test
    public void itemsLargerThanTheViewFallBackToPartlyShownOnes() {
        RecyclerView view = list(1, 3, 500);
        // The view then spans 300 to 660 px, holding no whole item but parts of items 0 and 1.
        view.scrollTo(0, 300);
        assertEquals(0, RecyclerScrollKt.findPosition(view, ScrollDirection.PREVIOUS));
        assertEquals(1, RecyclerScrollKt.findPosition(view, ScrollDirection.NEXT));
        assertEquals(-1, RecyclerScrollKt.findPosition(list(1, 0, 0), ScrollDirection.NEXT));
    }

    @Test
    public void scrollsByUnitAlongTheOrientation() {
        metrics.density = 2;
        metrics.scaledDensity = 3;
        RecyclerView vertical = list(1, 10, 100);
        RecyclerScrollKt.scrollByUnit(vertical, 100, DimensionUnit.DP, metrics);
        assertEquals(200, RecyclerScrollKt.getScrollOffset(vertical));
        RecyclerScrollKt.scrollByUnit(vertical, 50, DimensionUnit.SP, metrics);
        // 150 is 50 x scaledDensity 3, so the call ends at that offset instead of adding to the
        // 200 px scrolled before.
        assertEquals(150, RecyclerScrollKt.getScrollOffset(vertical));

        RecyclerView horizontal = list(0, 10, 50);
        // Ten 50 px items make 500 px; less the 100 px width, that leaves 400.
        assertEquals(400, RecyclerScrollKt.getScrollRange(horizontal));
        RecyclerScrollKt.scrollByUnit(horizontal, 120, DimensionUnit.PX, metrics);
        assertEquals(120, RecyclerScrollKt.getScrollOffset(horizontal));
    }
}
