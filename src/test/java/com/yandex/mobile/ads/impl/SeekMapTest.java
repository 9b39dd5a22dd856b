/*
 * Builds ll1.b_2 objects from a time of 5,000,000 and a second argument of 0 or 64, plus one built
 * with no arguments, and checks the values they return. The expected values are taken as given.
 */
package com.yandex.mobile.ads.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SeekMapTest {
    @Test
    public void unseekableMapGivesItsStartForAnyTime() {
        ll1 map = new ll1.b_2(5_000_000L, 0);
        assertFalse(map.b());
        assertEquals(5_000_000L, map.c());
        assertSame(nl1.c, map.b(1_234L).a);
        assertEquals(64, new ll1.b_2(5_000_000L, 64).b(0).b.b);
        // The expected value is -Long.MAX_VALUE.
        assertEquals(-9223372036854775807L, new ll1.b_2().c());
    }
}
