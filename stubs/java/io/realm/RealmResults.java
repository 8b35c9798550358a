// Stands in for Realm's RealmResults: live query results. Each read runs the query again, so
// objects stored or deleted later show; iterating walks a snapshot, so deleting inside a loop works.
package io.realm;

import java.util.AbstractList;
import java.util.Iterator;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public int size() {
        return query.evaluate().size();
    }

    @Override
    public E get(int index) {
        return query.evaluate().get(index);
    }

    @Override
    public Iterator<E> iterator() {
        return query.evaluate().iterator();
    }

    /** The listener is told after each commit of the store these results come from. */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        query.store.addListener(listener, this);
    }
}
