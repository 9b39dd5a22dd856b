package app.binder;

import android.os.IInterface;

/**
 * An object handed across a binder as an opaque handle; only its binder crosses.
 */
public interface WrappedObject extends IInterface {
}
