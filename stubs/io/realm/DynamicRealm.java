/* Stand-in for Realm's DynamicRealm (in-memory Realm replacement, see RealmStore): access to a stored schema by class name. */
package io.realm;

public class DynamicRealm {

    final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    /** Opens the store of the configuration's file without running its migration, creating it empty if absent. */
    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return new DynamicRealm(RealmStore.get(configuration, true));
    }

    public RealmSchema getSchema() {
        return store.schema;
    }
}
