package com.yandex.mobile.ads.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SeekMapTest {
    @Test
    public void unseekableMapGivesItsStartForAnyTime() {
        ll1 map = new ll1.b_2(5_000_000L, 0);
        assertFalse(map.b());
        assertEquals(5_000_000L, map.c());
        assertSame(nl1.c, map.b(1_234L).a);
        assertEquals("[" + nl1.c + "]", map.b(1_234L).toString());
        assertEquals(new ll1.a_2(new nl1(0, 64)), new ll1.b_2(5_000_000L, 64).b(0));
        assertEquals(-9223372036854775807L, new ll1.b_2().c());
    }

    @Test
    public void twoPointsPrintAndCompareInOrder() {
        nl1 p = new nl1(0, 0);
        nl1 q = new nl1(10, 64);
        assertEquals("[" + p + ", " + q + "]", new ll1.a_2(p, q).toString());
        assertNotEquals(new ll1.a_2(p, q), new ll1.a_2(q, p));
    }
}
