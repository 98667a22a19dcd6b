package com.calmebex.market.utils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A read-only iterator over a snapshot of the entries of another iterator.
 * The remove() method throws an UnsupportedOperationException.
 */
public class SnapshotIterator implements Iterator {
    /**
     * The iterator we'll route calls through
     */
    private Iterator delegate = null;

    /**
     * This constructor will use the provided iterator to construct a list.
     * Then it will create a new iterator on the list.
     *
     * @param anIterator this is the iterator we'll snapshot and delegate to
     */
    public SnapshotIterator(Iterator anIterator) {
        // Copies every remaining element up front. The source iterator is exhausted afterwards,
        // and later structural changes to its collection do not affect this iteration.
        List snapshot = new LinkedList();
        while (anIterator.hasNext()) {
            snapshot.add(anIterator.next());
        }
        delegate = snapshot.iterator();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException("This is a read-only iterator.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object next() {
        // Past the end, this throws NoSuchElementException from the snapshot list's iterator.
        return delegate.next();
    }
}
