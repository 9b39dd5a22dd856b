package androidx.lifecycle;

import factory.InstanceFactory;

/**
 * Abstract with no members of its own; subclasses supply the InstanceFactory behaviour.
 */
public abstract class h_2 implements InstanceFactory {
}
