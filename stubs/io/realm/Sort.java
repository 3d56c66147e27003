/* Stand-in for Realm's Sort (in-memory Realm replacement, see RealmStore). */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
