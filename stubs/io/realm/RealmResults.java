/* Stand-in for Realm's RealmResults (in-memory Realm replacement, see RealmStore). */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

/**
 * The live result of a query: size and get run the query again, so they see every later change;
 * an iterator walks a snapshot taken when it starts.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final Supplier<List<E>> query;

    RealmResults(Realm realm, Supplier<List<E>> query) {
        this.realm = realm;
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.get().get(index);
    }

    @Override
    public int size() {
        return query.get().size();
    }

    @Override
    public Iterator<E> iterator() {
        return query.get().iterator();
    }

    /** The first object; throws when there is none. */
    public E first() {
        List<E> all = query.get();
        if (all.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return all.get(0);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm, () -> RealmStore.sorted(query.get(), fieldName, sortOrder));
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, query);
    }

    /** False once the Realm that made it is closed. */
    public boolean isValid() {
        return realm == null || !realm.isClosed();
    }

    public boolean deleteAllFromRealm() {
        List<E> all = query.get();
        RealmStore.deleteAll(new ArrayList<>(all));
        return !all.isEmpty();
    }
}
