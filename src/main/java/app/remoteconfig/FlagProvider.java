/*
 * A contract for one configuration flag. Its value can be read as a Boolean, a Double or a
 * ValueStream, and fetchValue takes a Resumable continuation.
 */
package app.remoteconfig;

import app.base.UnitValue;
import app.coroutine.Resumable;
import app.flow.ValueStream;

public interface FlagProvider {
    Object fetchValue(Resumable<? super UnitValue> continuation);

    Boolean getBooleanValue();

    Double getDoubleValue();

    ValueStream getFlow();

    // Default implementation of fetchValue, which does nothing.
    final class DefaultValues {
        /**
         * Returns UnitValue.INSTANCE straight away and ignores both arguments.
         */
        public static Object fetchValue(FlagProvider flag, Resumable<? super UnitValue> continuation) {
            return UnitValue.INSTANCE;
        }
    }
}
