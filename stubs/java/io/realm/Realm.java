// Stands in for Realm's Realm class: the entry point to the app's store, with write transactions,
// copyToRealm and where queries. See Store for how the data is held and saved.
package io.realm;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class Realm {
    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;
    private static Store current;

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    /** Starts over: the next getDefaultInstance reads the store from the files folder again. */
    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
        if (current != null) {
            current.detached = true;
        }
        current = null;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm(currentStore());
    }

    static synchronized Store currentStore() {
        if (filesDir == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm.");
        }
        if (current == null) {
            RealmConfiguration config = defaultConfiguration != null
                    ? defaultConfiguration : new RealmConfiguration.Builder().build();
            current = Store.load(new File(filesDir, config.name), config.deleteRealmIfMigrationNeeded);
        }
        return current;
    }

    /** Ends this instance: it can no longer query or write. Objects read through it stay usable. */
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    /** Waits until no other thread is writing. */
    public void beginTransaction() {
        checkOpen();
        store.writeLock.lock();
    }

    /** Saves the store, lets the next writer in and tells the change listeners. */
    public void commitTransaction() {
        store.checkInTransaction();
        try {
            store.save();
        } finally {
            store.writeLock.unlock();
        }
        store.notifyListeners();
    }

    /**
     * Runs the transaction and commits it. If it throws, the lock is freed without saving, but
     * changes it already made to objects stay in memory (there is no rollback).
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable t) {
            store.writeLock.unlock();
            throw t;
        }
        commitTransaction();
    }

    /** Stores the object itself; a null RealmList field becomes an empty list, as in Realm. */
    public <E extends RealmObject> E copyToRealm(E object) {
        store.checkInTransaction();
        try {
            for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.getType() == RealmList.class && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        if (field.get(object) == null) {
                            field.set(object, new RealmList<>());
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        object.store = store;
        store.add(object);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
