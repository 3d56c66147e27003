/* Stand-in for Realm's RealmSchema (in-memory Realm replacement, see RealmStore). */
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/** The stored classes of one Realm file by name, as a migration sees them. */
public class RealmSchema {

    final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    /** The class of that name, or null when the file has none. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }
}
