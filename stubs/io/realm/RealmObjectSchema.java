/* Stand-in for Realm's RealmObjectSchema (in-memory Realm replacement, see RealmStore). */
package io.realm;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** One stored class: its fields in order (type, or linked class for links and lists) and its primary key. */
public class RealmObjectSchema {

    /** A field's type: a value class, or the linked class's name with list = true for a list of links. */
    static final class FieldType {
        final Class<?> type;
        final String linked;
        final boolean list;

        FieldType(Class<?> type, String linked, boolean list) {
            this.type = type;
            this.linked = linked;
            this.list = list;
        }
    }

    final String className;
    final Map<String, FieldType> fields = new LinkedHashMap<>();
    String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    /**
     * Unlike Realm, which throws IllegalArgumentException for a field name that is empty or holds
     * a dot, or for a class it cannot store, this stub accepts any name and any Class and checks
     * only that the name is not taken yet.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        put(fieldName, new FieldType(fieldType, null, false));
        if (Arrays.asList(attributes).contains(FieldAttribute.PRIMARY_KEY)) {
            addPrimaryKey(fieldName);
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        put(fieldName, new FieldType(null, objectSchema.className, false));
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        put(fieldName, new FieldType(null, objectSchema.className, true));
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        if (!fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
        if (primaryKey != null) {
            throw new IllegalStateException("Field '" + primaryKey + "' has been already defined as primary key.");
        }
        primaryKey = fieldName;
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        if (primaryKey == null) {
            throw new IllegalStateException(className + " doesn't have a primary key.");
        }
        primaryKey = null;
        return this;
    }

    /** Keeps the field's place and values under the new name. */
    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        if (!fields.containsKey(currentFieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + currentFieldName);
        }
        if (fields.containsKey(newFieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + newFieldName);
        }
        Map<String, FieldType> renamed = new LinkedHashMap<>();
        for (Map.Entry<String, FieldType> e : fields.entrySet()) {
            renamed.put(e.getKey().equals(currentFieldName) ? newFieldName : e.getKey(), e.getValue());
        }
        fields.clear();
        fields.putAll(renamed);
        if (currentFieldName.equals(primaryKey)) {
            primaryKey = newFieldName;
        }
        return this;
    }

    public Set<String> getFieldNames() {
        return new LinkedHashSet<>(fields.keySet());
    }

    private void put(String fieldName, FieldType type) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, type);
    }
}
