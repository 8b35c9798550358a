// Stands in for Realm's RealmChangeListener: told after each commit of the store it listens to.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
