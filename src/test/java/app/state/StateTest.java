package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import kotlin.Pair;
import org.junit.Test;

public class StateTest {
    @Test
    public void holderKeepsStatePerKey() {
        StateHolder holder = new StateHolder(7);
        holder.putValue("gallery", new GalleryState(2, 10));
        holder.putValue("pager", new PagerState(3));
        holder.putValue("pager", new PagerState(4));

        GalleryState gallery = holder.getValue("gallery");
        PagerState pager = holder.getValue("pager");
        assertEquals(new GalleryState(2, 10), gallery);
        assertEquals(new GalleryState(2, 10).hashCode(), gallery.hashCode());
        assertNotEquals(new GalleryState(2, 11), gallery);
        assertNotEquals(new GalleryState(3, 10), gallery);
        assertEquals(4, pager.getCurrentPage());
        assertNotEquals(new PagerState(3), pager);
        assertNull(holder.getValue("other"));
    }

    @Test
    public void pairUtilsUnwrapStrings() {
        assertEquals("key", PairUtilsKt.getFirst(new Pair<>("key", "value")));
        assertEquals("value", PairUtilsKt.getSecond(new Pair<>("key", "value")));
    }

    @Test(expected = ClassCastException.class)
    public void pairUtilsRejectOtherTypes() {
        PairUtilsKt.getFirst(new Pair<>(1, "value"));
    }
}
