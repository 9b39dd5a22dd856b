/*
 * Checks that FlagProvider.DefaultValues.fetchValue, given null for both arguments, returns the
 * shared UnitValue.INSTANCE object itself and not merely an equal value.
 */
package app.remoteconfig;

import static org.junit.Assert.assertSame;

import app.base.UnitValue;

import org.junit.Test;

public class FlagProviderTest {
    @Test
    public void defaultFetchDoesNothingAndReturnsUnit() {
        assertSame(UnitValue.INSTANCE, FlagProvider.DefaultValues.fetchValue(null, null));
    }
}
