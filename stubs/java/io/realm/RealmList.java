// Stands in for Realm's RealmList: an ordered list field of a model, saved with it.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    private static final long serialVersionUID = 1L;

    public RealmList() {
    }

    /** The listener is told after each commit of the current store. */
    public void addChangeListener(RealmChangeListener<RealmList<E>> listener) {
        Realm.currentStore().addListener(listener, this);
    }
}
