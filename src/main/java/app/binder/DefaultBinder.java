/*
 * A BaseCollection subclass that passes zero to its parent constructor.
 */
package app.binder;

import app.collection.BaseCollection;

public final class DefaultBinder extends BaseCollection {
    protected DefaultBinder() {
        super(0);
    }
}
