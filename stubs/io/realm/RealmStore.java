/*
 * Stand-in: Realm's native core is built for Android only and can't load on the JVM, so this small
 * replacement of Realm (package io.realm) keeps each Realm file's objects in memory, per class, for
 * the life of the process. Only the members that the app calls exist.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The contents of one Realm file: the stored objects of each model class (the objects themselves,
 * so a change to a managed object is a change to the store), the schema a migration sees, the
 * schema version, the key, and the write lock that transactions take.
 */
final class RealmStore {

    private static final Map<String, RealmStore> FILES = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    final String path;
    final byte[] key;
    long version;
    final RealmSchema schema = new RealmSchema();
    final ReentrantLock writeLock = new ReentrantLock();
    final List<RealmObject> observed = new ArrayList<>();
    int instances;
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private final Set<Class<?>> verified = new HashSet<>();
    private Map<Class<?>, List<RealmObject>> tablesBefore;
    private Map<RealmObject, Object[]> valuesBefore;

    private RealmStore(String path, long version, byte[] key) {
        this.path = path;
        this.version = version;
        this.key = key;
    }

    /**
     * The store of the configuration's file, made empty if absent. A typed open of a file with a
     * lower schema version runs the configuration's migration on it first.
     */
    static RealmStore get(RealmConfiguration c, boolean dynamic) {
        synchronized (FILES) {
            RealmStore s = FILES.get(c.path);
            if (s == null) {
                s = new RealmStore(c.path, c.schemaVersion, c.key);
                FILES.put(c.path, s);
                return s;
            }
            if (!Arrays.equals(s.key, c.key)) {
                throw new IllegalArgumentException("Realm file decryption failed (wrong or missing key): " + c.path);
            }
            if (!dynamic && c.schemaVersion < s.version) {
                throw new IllegalArgumentException("Provided schema version " + c.schemaVersion + " is less than last set version " + s.version + ".");
            }
            if (!dynamic && c.schemaVersion > s.version) {
                // Here Realm throws RealmMigrationNeededException, while this stub throws
                // IllegalStateException.
                if (c.migration == null) {
                    throw new IllegalStateException("Migration is required: schema version " + s.version + " -> " + c.schemaVersion);
                }
                c.migration.migrate(new DynamicRealm(s), s.version, c.schemaVersion);
                s.version = c.schemaVersion;
                synchronized (s) {
                    s.verified.clear();
                }
            }
            return s;
        }
    }

    static boolean delete(String path) {
        synchronized (FILES) {
            RealmStore s = FILES.get(path);
            if (s != null && s.instances > 0) {
                throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm: " + path);
            }
            return FILES.remove(path) != null;
        }
    }

    void copyTo(String destination, byte[] newKey) {
        synchronized (FILES) {
            if (FILES.containsKey(destination)) {
                throw new IllegalArgumentException("File already exists: " + destination);
            }
            RealmStore copy = new RealmStore(destination, version, newKey == null ? null : newKey.clone());
            Map<Object, Object> done = new IdentityHashMap<>();
            for (RealmObject o : snapshot()) {
                copy.copy(o, done);
            }
            FILES.put(destination, copy);
        }
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private synchronized List<RealmObject> snapshot() {
        adopt();
        List<RealmObject> all = new ArrayList<>();
        for (List<RealmObject> table : tables.values()) {
            all.addAll(table);
        }
        return all;
    }

    synchronized <E> List<E> all(Class<E> c) {
        verify(c);
        adopt();
        List<E> out = new ArrayList<>();
        for (RealmObject o : table(c)) {
            out.add(c.cast(o));
        }
        return out;
    }

    private List<RealmObject> table(Class<?> c) {
        return tables.computeIfAbsent(c, k -> new ArrayList<>());
    }

    /** Makes o managed; as in Realm, a managed object's list fields are never null. */
    private void add(RealmObject o) {
        o.store = this;
        // The object that a managed link or list points to becomes managed itself, and only at the
        // next call that runs adopt. Realm instead copies an unmanaged object into the file as
        // soon as it is set on a managed field, and the original stays unmanaged.
        table(o.getClass()).add(o);
        for (Field f : fields(o.getClass()).values()) {
            if (f.getType() == RealmList.class && read(f, o) == null) {
                write(f, o, new RealmList<>());
            }
        }
    }

    /** Makes managed every object that a managed object reaches through its links and lists. */
    private void adopt() {
        Deque<RealmObject> todo = new ArrayDeque<>();
        for (List<RealmObject> table : tables.values()) {
            todo.addAll(table);
        }
        Set<RealmObject> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        while (!todo.isEmpty()) {
            RealmObject o = todo.pop();
            if (!seen.add(o) || o.deleted) {
                continue;
            }
            if (o.store == null) {
                add(o);
            }
            for (Field f : fields(o.getClass()).values()) {
                Object v = read(f, o);
                if (v instanceof RealmObject) {
                    todo.push((RealmObject) v);
                } else if (v instanceof RealmList) {
                    for (Object e : (RealmList<?>) v) {
                        if (e instanceof RealmObject) {
                            todo.push((RealmObject) e);
                        }
                    }
                }
            }
        }
    }

    synchronized <E extends RealmObject> E create(Class<E> c, Object primaryKeyValue) {
        verify(c);
        E o = newInstance(c);
        Field pk = primaryKey(c);
        // A key value given for a class without a primary key is ignored here, while Realm's
        // createObject with a key value throws for such a class.
        if (pk != null) {
            checkUnique(c, pk, primaryKeyValue);
            write(pk, o, coerce(pk.getType(), primaryKeyValue));
        }
        add(o);
        return o;
    }

    private void checkUnique(Class<?> c, Field pk, Object value) {
        adopt();
        for (RealmObject o : table(c)) {
            if (same(read(pk, o), value)) {
                // On a repeated primary key, Realm throws RealmPrimaryKeyConstraintException,
                // while this stub throws IllegalArgumentException, for createObject and
                // copyToRealm alike.
                throw new IllegalArgumentException("Primary key value already exists: " + value + " .");
            }
        }
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E copy(E src, Map<Object, Object> done) {
        if (src.store == this) {
            return src;
        }
        Object made = done.get(src);
        if (made != null) {
            return (E) made;
        }
        Class<E> c = (Class<E>) src.getClass();
        verify(c);
        Field pk = primaryKey(c);
        if (pk != null) {
            checkUnique(c, pk, read(pk, src));
        }
        E dst = newInstance(c);
        done.put(src, dst);
        for (Field f : fields(c).values()) {
            write(f, dst, copyValue(read(f, src), done));
        }
        add(dst);
        return dst;
    }

    private Object copyValue(Object v, Map<Object, Object> done) {
        if (v instanceof RealmObject) {
            return copy((RealmObject) v, done);
        }
        if (v instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object e : (RealmList<?>) v) {
                list.add(copyValue(e, done));
            }
            return list;
        }
        return v instanceof byte[] ? ((byte[]) v).clone() : v;
    }

    /** Removes o from its class and from every list and link of the stored objects. */
    synchronized void delete(RealmObject o) {
        adopt();
        table(o.getClass()).removeIf(x -> x == o);
        o.deleted = true;
        o.store = null;
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject x : table) {
                for (Field f : fields(x.getClass()).values()) {
                    Object v = read(f, x);
                    if (v == o) {
                        write(f, x, null);
                    } else if (v instanceof RealmList) {
                        ((RealmList<?>) v).removeIf(e -> e == o);
                    }
                }
            }
        }
    }

    static void deleteAll(List<?> objects) {
        for (Object e : objects) {
            RealmStore s = e instanceof RealmObject ? ((RealmObject) e).store : null;
            if (s != null) {
                s.checkInTransaction();
                s.delete((RealmObject) e);
            }
        }
    }

    /** The start of a write transaction: what a rollback puts back. */
    synchronized void begin() {
        adopt();
        tablesBefore = new LinkedHashMap<>();
        valuesBefore = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
            tablesBefore.put(e.getKey(), new ArrayList<>(e.getValue()));
            for (RealmObject o : e.getValue()) {
                List<Object> values = new ArrayList<>();
                for (Field f : fields(o.getClass()).values()) {
                    Object v = read(f, o);
                    values.add(v);
                    values.add(v instanceof RealmList ? new ArrayList<>((RealmList<?>) v) : v instanceof byte[] ? ((byte[]) v).clone() : null);
                }
                valuesBefore.put(o, values.toArray());
            }
        }
    }

    /**
     * A failed write transaction: the stored objects, their values and lists are as they were when it
     * began, and the objects it created are no longer valid.
     */
    @SuppressWarnings("unchecked")
    synchronized void rollback() {
        adopt();
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject o : table) {
                if (!valuesBefore.containsKey(o)) {
                    o.store = null;
                    o.deleted = true;
                }
            }
        }
        tables.clear();
        tables.putAll(tablesBefore);
        for (Map.Entry<RealmObject, Object[]> e : valuesBefore.entrySet()) {
            RealmObject o = e.getKey();
            o.store = this;
            o.deleted = false;
            int i = 0;
            for (Field f : fields(o.getClass()).values()) {
                Object v = e.getValue()[i++];
                Object copy = e.getValue()[i++];
                if (v instanceof RealmList) {
                    ((RealmList<Object>) v).clear();
                    ((RealmList<Object>) v).addAll((List<Object>) copy);
                }
                write(f, o, v instanceof byte[] ? copy : v);
            }
        }
    }

    /** The end of a write transaction: new objects join, and listeners of changed objects are called. */
    synchronized void commit() {
        adopt();
        for (RealmObject o : observed) {
            Object[] now = fingerprint(o);
            if (!Arrays.deepEquals(now, o.lastSeen)) {
                o.lastSeen = now;
                for (RealmChangeListener<RealmObject> l : new ArrayList<>(o.listeners)) {
                    o.listenerHandler.post(() -> l.onChange(o));
                }
            }
        }
    }

    Object[] fingerprint(RealmObject o) {
        List<Object> values = new ArrayList<>();
        values.add(o.deleted);
        for (Field f : fields(o.getClass()).values()) {
            Object v = read(f, o);
            values.add(v instanceof RealmList ? new ArrayList<>((RealmList<?>) v) : v instanceof byte[] ? ((byte[]) v).clone() : v);
        }
        return values.toArray();
    }

    /** After a migration, a class that the file holds must match its model's fields and primary key. */
    private void verify(Class<?> c) {
        // The check is lazy, per class on its first use, and covers only classes that schema
        // lists. Realm compares the whole schema when the Realm opens and throws
        // RealmMigrationNeededException.
        RealmObjectSchema s = schema.get(c.getSimpleName());
        if (s == null || verified.contains(c)) {
            return;
        }
        List<String> errors = new ArrayList<>();
        Field pk = primaryKey(c);
        if (!Objects.equals(s.primaryKey, pk == null ? null : pk.getName())) {
            errors.add("Primary key of '" + c.getSimpleName() + "' is '" + s.primaryKey + "' in the file");
        }
        for (Map.Entry<String, RealmObjectSchema.FieldType> e : s.fields.entrySet()) {
            Field f = fields(c).get(e.getKey());
            if (f == null || !matches(f, e.getValue())) {
                errors.add("Field '" + e.getKey() + "' of '" + c.getSimpleName() + "' differs from the model");
            }
        }
        if (!errors.isEmpty()) {
            throw new IllegalStateException("Migration is required due to the following errors:\n- " + String.join("\n- ", errors));
        }
        verified.add(c);
    }

    private static boolean matches(Field f, RealmObjectSchema.FieldType t) {
        if (t.linked == null) {
            return box(f.getType()) == box(t.type);
        }
        if (t.list != (f.getType() == RealmList.class)) {
            return false;
        }
        Class<?> target = t.list ? (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0] : f.getType();
        return target.getSimpleName().equals(t.linked);
    }

    // ---- fields by reflection ----

    /** The persisted fields of a model class: its own and its superclasses' up to RealmObject. */
    static Map<String, Field> fields(Class<?> c) {
        return FIELDS.computeIfAbsent(c, k -> {
            Map<String, Field> found = new LinkedHashMap<>();
            for (Class<?> t = k; t != null && t != RealmObject.class && t != Object.class; t = t.getSuperclass()) {
                for (Field f : t.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()) && !f.isSynthetic()) {
                        f.setAccessible(true);
                        found.putIfAbsent(f.getName(), f);
                    }
                }
            }
            return found;
        });
    }

    static Field primaryKey(Class<?> c) {
        for (Field f : fields(c).values()) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    private static Object read(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field f, Object o, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> c) {
        try {
            java.lang.reflect.Constructor<E> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A model class needs a constructor without arguments: " + c.getName(), e);
        }
    }

    private static Class<?> box(Class<?> t) {
        return t.isPrimitive() ? Array.get(Array.newInstance(t, 1), 0).getClass() : t;
    }

    private static Object coerce(Class<?> type, Object v) {
        if (!(v instanceof Number)) {
            return v;
        }
        Number n = (Number) v;
        Class<?> b = box(type);
        return b == Integer.class ? (Object) n.intValue() : b == Long.class ? (Object) n.longValue()
                : b == Short.class ? (Object) n.shortValue() : b == Byte.class ? (Object) n.byteValue() : v;
    }

    // ---- query helpers ----

    /** The values that a field path reaches from o; a list on the way contributes each element. */
    static List<Object> values(Object o, String path) {
        String[] names = path.split("\\.");
        List<Object> current = Collections.singletonList(o);
        for (int i = 0; i < names.length; i++) {
            List<Object> next = new ArrayList<>();
            for (Object x : current) {
                if (x == null) {
                    continue;
                }
                Field f = fields(x.getClass()).get(names[i]);
                if (f == null) {
                    throw new IllegalArgumentException("Invalid query: field '" + names[i] + "' not found in class '" + x.getClass().getSimpleName() + "'.");
                }
                Object v = read(f, x);
                if (v instanceof RealmList && i < names.length - 1) {
                    next.addAll((RealmList<?>) v);
                } else {
                    next.add(v);
                }
            }
            current = next;
        }
        return current;
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a.equals(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    /** Nulls first in ascending order; equal values keep their order. */
    static <E> List<E> sorted(List<E> list, String fieldName, Sort order) {
        List<E> out = new ArrayList<>(list);
        Comparator<E> byField = (x, y) -> compare(firstValue(x, fieldName), firstValue(y, fieldName));
        out.sort(order == Sort.DESCENDING ? byField.reversed() : byField);
        return out;
    }

    private static Object firstValue(Object o, String fieldName) {
        List<Object> v = values(o, fieldName);
        return v.isEmpty() ? null : v.get(0);
    }
}
