package androidx.lifecycle;

import extras.ExtrasBundle;

/**
 * A single no-argument accessor returning an ExtrasBundle.
 */
public interface f_2 {
    ExtrasBundle o();
}
