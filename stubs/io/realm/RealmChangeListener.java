/* Stand-in for Realm's RealmChangeListener (in-memory Realm replacement, see RealmStore). */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
