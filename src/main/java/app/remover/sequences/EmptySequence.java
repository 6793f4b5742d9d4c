/*
 * A shared empty ChildSequence. take and drop return the same EMPTY instance for any count, and
 * iterating yields no elements.
 */
package app.remover.sequences;

import collections.EmptyIterator;

import java.util.Iterator;

public final class EmptySequence implements ChildSequence, ClickTarget {
    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
    public final ClickTarget take(int n) {
        return EMPTY;
    }

    @Override
    public final ClickTarget drop(int n) {
        return EMPTY;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
