/* Stand-in for Realm's RealmQuery (in-memory Realm replacement, see RealmStore). */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Conditions on field values; a field name may follow links and lists ("cameraInfo.camId"), and a
 * condition holds when any value reached holds it. Conditions are joined by AND, which binds closer
 * than or().
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Supplier<List<E>> source;
    private final List<List<Predicate<Object>>> groups = new ArrayList<>();

    RealmQuery(Realm realm, Supplier<List<E>> source) {
        this.realm = realm;
        this.source = source;
        groups.add(new ArrayList<>());
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        groups.get(groups.size() - 1).add(o -> RealmStore.values(o, fieldName).stream().anyMatch(test));
        return this;
    }

    private RealmQuery<E> equal(String fieldName, Object value, boolean equal) {
        return add(fieldName, v -> RealmStore.same(v, value) == equal);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return equal(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return equal(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return equal(fieldName, value, false);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(fieldName, v -> v != null);
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<>());
        return this;
    }

    /**
     * Nothing here checks that the Realm is still open or used on its own thread. Realm's findAll
     * and findFirst do make that check and throw IllegalStateException when it fails.
     */
    private List<E> run() {
        List<E> found = new ArrayList<>();
        for (E o : source.get()) {
            for (List<Predicate<Object>> group : groups) {
                if (group.stream().allMatch(p -> p.test(o))) {
                    found.add(o);
                    break;
                }
            }
        }
        return found;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this::run);
    }

    /** The first match, or null. */
    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }
}
