/* Stand-in for Realm's RealmObject (in-memory Realm replacement, see RealmStore). */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the model classes. An object is managed once a store holds it (createObject, copyToRealm,
 * or reached through a list or link of a managed object); a managed object is the stored object itself.
 */
public abstract class RealmObject {

    transient RealmStore store;
    transient boolean deleted;
    transient List<RealmChangeListener<RealmObject>> listeners;
    transient Handler listenerHandler;
    transient Object[] lastSeen;

    /** False once the object has been deleted from its Realm. */
    public final boolean isValid() {
        return !deleted;
    }

    /** Removes the object from its Realm and from every list and link that holds it. */
    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm.");
        }
        store.checkInTransaction();
        store.delete(this);
    }

    /** The listener is called on this thread's looper after each transaction that changes the object. */
    @SuppressWarnings("unchecked")
    public final <E extends RealmObject> void addChangeListener(RealmChangeListener<E> listener) {
        if (store == null) {
            throw new IllegalArgumentException("RealmObject is not managed, it is not possible to add listeners.");
        }
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("You can't register a listener from a non-Looper thread.");
        }
        synchronized (store) {
            if (listeners == null) {
                listeners = new ArrayList<>();
                listenerHandler = new Handler(Looper.myLooper());
                lastSeen = store.fingerprint(this);
                store.observed.add(this);
            }
            listeners.add((RealmChangeListener<RealmObject>) (RealmChangeListener<?>) listener);
        }
    }

    public final void removeAllChangeListeners() {
        if (store != null) {
            synchronized (store) {
                store.observed.remove(this);
                listeners = null;
            }
        }
    }
}
