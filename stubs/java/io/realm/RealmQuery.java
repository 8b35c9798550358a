// Stands in for Realm's RealmQuery: objects of one class, filtered by fields read by name.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    final Store store;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        fields.add(field);
        values.add(value);
        return this;
    }

    /** The largest value of the field among the matches, or null when nothing matches. */
    public Number max(String field) {
        Number max = null;
        for (E object : evaluate()) {
            Number n = (Number) read(object, field);
            if (n != null && (max == null || n.doubleValue() > max.doubleValue())) {
                max = n;
            }
        }
        return max;
    }

    public long count() {
        return evaluate().size();
    }

    /** Live results: they run this query again each time they are read. */
    public RealmResults<E> findAll() {
        RealmQuery<E> copy = new RealmQuery<>(store, clazz);
        copy.fields.addAll(fields);
        copy.values.addAll(values);
        return new RealmResults<>(copy);
    }

    public E findFirst() {
        List<E> found = evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    /** The matching objects as they are now, in a new list. */
    List<E> evaluate() {
        List<E> found = new ArrayList<>();
        for (RealmObject object : store.snapshot(clazz)) {
            if (matches(object)) {
                found.add(clazz.cast(object));
            }
        }
        return found;
    }

    private boolean matches(RealmObject object) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = read(object, fields.get(i));
            Object wanted = values.get(i);
            boolean equal = actual == null ? wanted == null
                    : actual instanceof Number && wanted instanceof Number
                            ? ((Number) actual).doubleValue() == ((Number) wanted).doubleValue()
                            : actual.equals(wanted);
            if (!equal) {
                return false;
            }
        }
        return true;
    }

    private static Object read(Object object, String name) {
        for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "'");
    }
}
