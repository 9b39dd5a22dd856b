/*
 * The protected constructor limits direct creation to subclasses and this package, and each caller
 * picks the starting capacity.
 */
package app.collection;

import java.util.ArrayList;

/**
 * A growable list that starts with room for the given number of elements.
 */
public class BaseCollection<E> extends ArrayList<E> {
    protected BaseCollection(int initialCapacity) {
        super(initialCapacity);
    }
}
