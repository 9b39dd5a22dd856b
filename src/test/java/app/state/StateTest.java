/*
 * Checks two small state helpers. A StateHolder keeps one value per string key, and a later put
 * under the same key replaces the earlier one. PairUtilsKt.getFirst fails with a
 * ClassCastException when the pair's first element is not the type it expects.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import kotlin.Pair;
import org.junit.Test;

public class StateTest {
    @Test
    public void holderKeepsStatePerKey() {
        StateHolder holder = new StateHolder(7);
        GalleryState gallery = new GalleryState(2, 10);
        holder.putValue("gallery", gallery);
        holder.putValue("pager", new PagerState(3));
        // This second put under "pager" replaces the page-3 state, so the read below sees page 4.
        holder.putValue("pager", new PagerState(4));

        assertSame(gallery, holder.getValue("gallery"));
        assertEquals(4, ((PagerState) holder.getValue("pager")).getCurrentPage());
        // A key that was never put reads back as null rather than throwing.
        assertNull(holder.getValue("other"));
    }

    @Test(expected = ClassCastException.class)
    public void pairUtilsRejectOtherTypes() {
        // The pair's first element is an Integer, and the test expects only the cast inside
        // getFirst to fail.
        PairUtilsKt.getFirst(new Pair<>(1, "value"));
    }
}
