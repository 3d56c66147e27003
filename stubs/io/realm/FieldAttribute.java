/* Stand-in for Realm's FieldAttribute (in-memory Realm replacement, see RealmStore). */
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
