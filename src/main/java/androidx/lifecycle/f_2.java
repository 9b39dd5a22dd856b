package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * A single no-argument accessor returning a CreationExtras.
 */
public interface f_2 {
    CreationExtras o();
}
