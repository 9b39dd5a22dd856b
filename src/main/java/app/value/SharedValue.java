/*
 * Marks a ValueSource of T as shared while adding no members of its own.
 */
package app.value;

import base.ValueSource;

public interface SharedValue<T> extends ValueSource<T> {
}
