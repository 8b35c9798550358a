// Not a Realm class: the in-memory store behind this stand-in for Realm. It holds the top-level
// objects of each class in insertion order, lets one writer in at a time, saves itself with Java
// serialization at each commit and tells the registered change listeners.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

final class Store {
    final ReentrantLock writeLock = new ReentrantLock();
    // Set when Realm.init starts over: an old store then neither saves nor calls its listeners.
    volatile boolean detached;
    private final File file;
    private LinkedHashMap<Class<?>, ArrayList<RealmObject>> tables = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    private Store(File file) {
        this.file = file;
    }

    /** Reads the store saved in file; an absent file gives an empty store. */
    @SuppressWarnings("unchecked")
    static Store load(File file, boolean deleteIfMigrationNeeded) {
        Store store = new Store(file);
        if (!file.exists()) {
            return store;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            store.tables = (LinkedHashMap<Class<?>, ArrayList<RealmObject>>) in.readObject();
        } catch (ObjectStreamException | ClassNotFoundException e) {
            // The model classes changed since the file was written.
            if (!deleteIfMigrationNeeded) {
                throw new IllegalStateException("Migration is required for " + file, e);
            }
            file.delete();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        for (List<RealmObject> table : store.tables.values()) {
            for (RealmObject object : table) {
                object.store = store;
            }
        }
        return store;
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException(
                    "Changing Realm data can only be done from inside a transaction.");
        }
    }

    synchronized List<RealmObject> snapshot(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    synchronized void add(RealmObject object) {
        tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
    }

    synchronized void remove(RealmObject object) {
        List<RealmObject> table = tables.get(object.getClass());
        for (int i = 0; table != null && i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                return;
            }
        }
    }

    /** Writes the whole store to a temporary file, then renames it over the store's file. */
    void save() {
        if (detached) {
            return;
        }
        File tmp = new File(file.getPath() + ".tmp");
        try {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                synchronized (this) {
                    out.writeObject(tables);
                }
            }
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    /** The listener will be called on the registering thread's Looper, or directly if it has none. */
    void addListener(RealmChangeListener<?> listener, Object target) {
        Looper looper = Looper.myLooper();
        Handler handler = looper == null ? null : new Handler(looper);
        synchronized (registrations) {
            registrations.add(new Registration(listener, target, handler));
        }
    }

    void removeListener(RealmChangeListener<?> listener, Object target) {
        synchronized (registrations) {
            registrations.removeIf(r -> r.listener == listener && r.target == target);
        }
    }

    void notifyListeners() {
        if (detached) {
            return;
        }
        List<Registration> copy;
        synchronized (registrations) {
            copy = new ArrayList<>(registrations);
        }
        for (Registration r : copy) {
            if (r.handler == null) {
                r.call();
            } else if (r.pending.compareAndSet(false, true)) {
                // Commits that come before the looper gets to it are told in one call.
                r.handler.post(() -> {
                    r.pending.set(false);
                    if (!detached) {
                        r.call();
                    }
                });
            }
        }
    }

    private static final class Registration {
        final RealmChangeListener<Object> listener;
        final Object target;
        final Handler handler;
        final AtomicBoolean pending = new AtomicBoolean();

        @SuppressWarnings("unchecked")
        Registration(RealmChangeListener<?> listener, Object target, Handler handler) {
            this.listener = (RealmChangeListener<Object>) listener;
            this.target = target;
            this.handler = handler;
        }

        void call() {
            listener.onChange(target);
        }
    }
}
