/* Stand-in for Realm's RealmList (in-memory Realm replacement, see RealmStore). */
package io.realm;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list field of a model. Objects added to the list of a managed object become managed with it.
 * As Realm gives each thread its own version of a list, a read (an iteration) walks the list as it
 * stood when the read began, whatever another thread writes meanwhile (copy on write).
 */
public class RealmList<E> extends CopyOnWriteArrayList<E> {

    public RealmList() {
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(null, () -> new ArrayList<>(this));
    }

    /** The first object; throws when the list is empty. */
    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(0);
    }

    /** Deletes every object of the list from its Realm and empties the list. */
    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        RealmStore.deleteAll(new ArrayList<>(this));
        clear();
        return any;
    }
}
