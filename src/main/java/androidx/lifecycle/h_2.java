package androidx.lifecycle;

/**
 * Abstract with no members of its own; subclasses supply the ViewModelProvider.Factory behaviour.
 */
public abstract class h_2 implements ViewModelProvider.Factory {
}
