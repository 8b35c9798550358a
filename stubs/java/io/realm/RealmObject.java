// Stands in for Realm's RealmObject, the base class of the models. A stored ("managed") object is
// the model instance itself, held in the store it was copied into.
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements Serializable {
    private static final long serialVersionUID = 1L;

    // The store holding this object; null until copyToRealm and after deleteFromRealm.
    transient Store store;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("This object is not stored in a Realm.");
        }
        store.checkInTransaction();
        store.remove(this);
        store = null;
    }

    public final <E extends RealmObject> void addChangeListener(RealmChangeListener<E> listener) {
        (store != null ? store : Realm.currentStore()).addListener(listener, this);
    }

    public final <E extends RealmObject> void removeChangeListener(RealmChangeListener<E> listener) {
        (store != null ? store : Realm.currentStore()).removeListener(listener, this);
    }
}
