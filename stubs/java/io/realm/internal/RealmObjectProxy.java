// Stands in for Realm's generated-code interface io.realm.internal.RealmObjectProxy. No class here
// implements it: the models are stored as themselves, not through proxies.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
