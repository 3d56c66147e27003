/* Stand-in for Realm's RealmMigration (in-memory Realm replacement, see RealmStore). */
package io.realm;

/** Brings a stored schema from oldVersion up to newVersion; Realm.getInstance runs it when the version rises. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
