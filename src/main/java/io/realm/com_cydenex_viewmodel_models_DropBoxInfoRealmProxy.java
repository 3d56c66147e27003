/*
 * Maps DropBoxInfo model objects onto rows of a Realm table that has eight nullable string
 * columns. DropBoxInfoColumnInfo looks up each column key by name in the schema. A proxy takes its
 * Realm, row and column info from the thread-local object context in realm$injectObjectContext,
 * and its getters and setters then read and write that row directly. Static helpers create managed
 * objects from JSON, copy unmanaged objects into a Realm through a builder, insert objects through
 * native setters without building proxies, and make unmanaged detached copies. newProxyInstance
 * fills the context before constructing a proxy and clears it after. equals and hashCode go by
 * Realm path, table name and object key, not by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.cydenex.viewmodel.models.DropBoxInfo;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_cydenex_viewmodel_models_DropBoxInfoRealmProxy extends DropBoxInfo
        implements RealmObjectProxy, com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface {

    /**
     * Holds one column key per persisted property of the "DropBoxInfo" schema. Getters, setters
     * and insert helpers address columns only through these keys, never by name, so a renamed or
     * added property must be wired in here, in copy(ColumnInfo, ColumnInfo) and in
     * createExpectedObjectSchemaInfo together.
     */
    static final class DropBoxInfoColumnInfo extends ColumnInfo {
        /**
         * Each key starts at Java's default 0. The schema constructor fills it through
         * addColumnDetails, and the copy constructor fills it through copy(src, this).
         */
        long user_nameColKey;
        long keyColKey;
        long secretColKey;
        long quotaColKey;
        long quota_normalColKey;
        long access_tokenColKey;
        long refreshTokenColKey;
        long account_idColKey;

        /**
         * The 8 passed to super matches the eight addColumnDetails calls below and the eight
         * properties declared in createExpectedObjectSchemaInfo.
         */
        DropBoxInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            // Every lookup below resolves against this one object schema, so the keys are only
            // meaningful for the table of the Realm whose schemaInfo was passed in.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DropBoxInfo");
            // Each call passes the Java field name and the internal column name, identical here,
            // and returns the key that the row accessors later use.
            this.user_nameColKey = addColumnDetails("user_name", "user_name", objectSchemaInfo);
            this.keyColKey = addColumnDetails("key", "key", objectSchemaInfo);
            this.secretColKey = addColumnDetails("secret", "secret", objectSchemaInfo);
            this.quotaColKey = addColumnDetails("quota", "quota", objectSchemaInfo);
            this.quota_normalColKey = addColumnDetails("quota_normal", "quota_normal", objectSchemaInfo);
            this.access_tokenColKey = addColumnDetails("access_token", "access_token", objectSchemaInfo);
            this.refreshTokenColKey = addColumnDetails("refreshToken", "refreshToken", objectSchemaInfo);
            this.account_idColKey = addColumnDetails("account_id", "account_id", objectSchemaInfo);
        }

        /**
         * super copies the base state with the requested mutability, and copy(src, this) then
         * transfers the eight keys. Without that second call every key would stay at Java's
         * default 0 instead of matching the source.
         */
        DropBoxInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DropBoxInfoColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DropBoxInfoColumnInfo src = (DropBoxInfoColumnInfo) rawSrc;
            final DropBoxInfoColumnInfo dst = (DropBoxInfoColumnInfo) rawDst;
            dst.user_nameColKey = src.user_nameColKey;
            dst.keyColKey = src.keyColKey;
            dst.secretColKey = src.secretColKey;
            dst.quotaColKey = src.quotaColKey;
            dst.quota_normalColKey = src.quota_normalColKey;
            dst.access_tokenColKey = src.access_tokenColKey;
            dst.refreshTokenColKey = src.refreshTokenColKey;
            dst.account_idColKey = src.account_idColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once, when the class is initialized, and handed out unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs. Every getter and setter
     * dereferences them, so a proxy used before injection fails with a NullPointerException.
     */
    private DropBoxInfoColumnInfo columnInfo;
    private ProxyState<DropBoxInfo> proxyState;

    /**
     * The body expects proxyState to be set already through realm$injectObjectContext.
     * newProxyInstance prepares the thread-local context that this injection reads. Marking
     * construction finished ends the phase in which setters follow the default-value rules.
     */
    com_cydenex_viewmodel_models_DropBoxInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Reads the per-thread context. It only holds the intended Realm and row while
        // newProxyInstance has it set, which is why injection must happen during that window.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DropBoxInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DropBoxInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The acceptDefaultValue flag copied here decides whether setters called during
        // construction are kept or dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$user_name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.user_nameColKey);
    }

    @Override
    public void realmSet$user_name(String value) {
        // Writes made during construction are kept only when the context allowed default values.
        // newProxyInstance passes false, so for proxies built there these writes are discarded.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.user_nameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.user_nameColKey, row.getObjectKey(), value, true);
            return;
        }
        // The validity check applies only after construction, because during construction the row
        // has just been bound and is written through its Table instead.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.user_nameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.user_nameColKey, value);
    }

    @Override
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.keyColKey);
    }

    @Override
    public void realmSet$key(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.keyColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.keyColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.keyColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.keyColKey, value);
    }

    @Override
    public String realmGet$secret() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.secretColKey);
    }

    @Override
    public void realmSet$secret(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.secretColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.secretColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.secretColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.secretColKey, value);
    }

    @Override
    public String realmGet$quota() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.quotaColKey);
    }

    @Override
    public void realmSet$quota(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.quotaColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.quotaColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.quotaColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.quotaColKey, value);
    }

    @Override
    public String realmGet$quota_normal() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.quota_normalColKey);
    }

    @Override
    public void realmSet$quota_normal(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.quota_normalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.quota_normalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.quota_normalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.quota_normalColKey, value);
    }

    @Override
    public String realmGet$access_token() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.access_tokenColKey);
    }

    @Override
    public void realmSet$access_token(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.access_tokenColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.access_tokenColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.access_tokenColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.access_tokenColKey, value);
    }

    @Override
    public String realmGet$refreshToken() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.refreshTokenColKey);
    }

    @Override
    public void realmSet$refreshToken(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.refreshTokenColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.refreshTokenColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.refreshTokenColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.refreshTokenColKey, value);
    }

    @Override
    public String realmGet$account_id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.account_idColKey);
    }

    @Override
    public void realmSet$account_id(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.account_idColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.account_idColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.account_idColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.account_idColKey, value);
    }

    /**
     * Describes the schema this class expects. The 8 passed to the builder is the number of
     * persisted properties added below, and the 0 means no computed properties are declared. Every
     * property is a STRING with the same three false flags.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "DropBoxInfo", false, 8, 0);
        builder.addPersistedProperty("", "user_name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "secret", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "quota", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "quota_normal", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "access_token", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "refreshToken", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "account_id", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance cached in expectedObjectSchemaInfo, so every caller gets the same
     * object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a fresh DropBoxInfoColumnInfo by looking up the keys in the given schema.
     */
    public static DropBoxInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DropBoxInfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "DropBoxInfo";
    }

    /**
     * Exposes the internal table or class name as a compile-time constant; it must stay equal to
     * the name used in the schema lookups above.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "DropBoxInfo";
    }

    /**
     * Creates the managed object first and then fills it, so only keys present in the JSON are
     * written. Absent keys leave the column as the new object had it. An explicit JSON null writes
     * null. For example, {"key":"a","secret":null} sets key to "a" and secret to null and leaves
     * the other six columns untouched. getString can throw JSONException, and it would do so after
     * the object already exists.
     */
    public static DropBoxInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
            throws JSONException {
        // No fields are excluded, so the empty list is passed through as-is.
        final List<String> excludeFields = Collections.<String> emptyList();
        DropBoxInfo obj = realm.createObjectInternal(DropBoxInfo.class, true, excludeFields);

        // The object returned by createObjectInternal is used through the proxy interface, so each
        // realmSet$ call below writes straight to its row.
        final com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface objProxy = (com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) obj;
        if (json.has("user_name")) {
            if (json.isNull("user_name")) {
                objProxy.realmSet$user_name(null);
            } else {
                objProxy.realmSet$user_name(json.getString("user_name"));
            }
        }
        if (json.has("key")) {
            if (json.isNull("key")) {
                objProxy.realmSet$key(null);
            } else {
                objProxy.realmSet$key(json.getString("key"));
            }
        }
        if (json.has("secret")) {
            if (json.isNull("secret")) {
                objProxy.realmSet$secret(null);
            } else {
                objProxy.realmSet$secret(json.getString("secret"));
            }
        }
        if (json.has("quota")) {
            if (json.isNull("quota")) {
                objProxy.realmSet$quota(null);
            } else {
                objProxy.realmSet$quota(json.getString("quota"));
            }
        }
        if (json.has("quota_normal")) {
            if (json.isNull("quota_normal")) {
                objProxy.realmSet$quota_normal(null);
            } else {
                objProxy.realmSet$quota_normal(json.getString("quota_normal"));
            }
        }
        if (json.has("access_token")) {
            if (json.isNull("access_token")) {
                objProxy.realmSet$access_token(null);
            } else {
                objProxy.realmSet$access_token(json.getString("access_token"));
            }
        }
        if (json.has("refreshToken")) {
            if (json.isNull("refreshToken")) {
                objProxy.realmSet$refreshToken(null);
            } else {
                objProxy.realmSet$refreshToken(json.getString("refreshToken"));
            }
        }
        if (json.has("account_id")) {
            if (json.isNull("account_id")) {
                objProxy.realmSet$account_id(null);
            } else {
                objProxy.realmSet$account_id(json.getString("account_id"));
            }
        }
        return obj;
    }

    /**
     * Builds an unmanaged DropBoxInfo from the stream and only then copies it into the Realm with
     * copyToRealm. The reader must be positioned at the start of a JSON object. Names that are not
     * one of the eight properties have their values skipped. A repeated name overwrites the
     * earlier value, so the last occurrence wins. The reader is left just past the object's
     * closing brace.
     */
    public static DropBoxInfo createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        DropBoxInfo obj = new DropBoxInfo();
        final com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface objProxy = (com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("user_name")) {
                // A JSON null token has to be consumed with skipValue before storing null;
                // otherwise the reader would stay on that token and the next nextName would fail.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$user_name(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$user_name(null);
                }
            } else if (name.equals("key")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$key(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$key(null);
                }
            } else if (name.equals("secret")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$secret(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$secret(null);
                }
            } else if (name.equals("quota")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$quota(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$quota(null);
                }
            } else if (name.equals("quota_normal")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$quota_normal(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$quota_normal(null);
                }
            } else if (name.equals("access_token")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$access_token(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$access_token(null);
                }
            } else if (name.equals("refreshToken")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$refreshToken(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$refreshToken(null);
                }
            } else if (name.equals("account_id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$account_id(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$account_id(null);
                }
            } else {
                // Unknown properties are consumed whole, including nested objects or arrays, so
                // parsing continues at the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Returns the managed copy made by copyToRealm, not the unmanaged obj built above.
        return realm.copyToRealm(obj);
    }

    /**
     * The order matters. The context is set first, so the constructor's injection binds this
     * realm, row and column info. acceptDefaultValue is false, so writes during construction are
     * dropped. The context is cleared afterwards, so no later construction on this thread picks up
     * a stale row.
     */
    static com_cydenex_viewmodel_models_DropBoxInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(DropBoxInfo.class), false, Collections.<String> emptyList());
        com_cydenex_viewmodel_models_DropBoxInfoRealmProxy obj = new com_cydenex_viewmodel_models_DropBoxInfoRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * A managed, non-frozen object from a Realm on another thread is rejected with
     * IllegalArgumentException. One already in a Realm with the same path is returned as-is.
     * Frozen objects, unmanaged objects and objects from a different Realm file fall through to
     * the cache and then to copy.
     */
    public static DropBoxInfo copyOrUpdate(Realm realm, DropBoxInfoColumnInfo columnInfo, DropBoxInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The comparison is by file path, so a proxy from a different Realm instance on
                // the same file counts as already stored here.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the proxy created for it in this operation, so a
        // source seen twice yields one row rather than two.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DropBoxInfo) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Checks the cache again, because copy is public and can be reached without copyOrUpdate. It
     * then gathers all eight values into an OsObjectBuilder, creates the row in one step, and
     * wraps it in a fresh proxy.
     */
    public static DropBoxInfo copy(Realm realm, DropBoxInfoColumnInfo columnInfo, DropBoxInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DropBoxInfo) cachedRealmObject;
        }

        // The source may be unmanaged or a proxy from another Realm; either way the realmGet$
        // calls below read its current values.
        com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface dropBoxInfoRealmProxySource = (com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) newObject;

        Table table = realm.getTable(DropBoxInfo.class);
        // The import flags are handed to the builder, which applies them when the row is created.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.user_nameColKey, dropBoxInfoRealmProxySource.realmGet$user_name());
        builder.addString(columnInfo.keyColKey, dropBoxInfoRealmProxySource.realmGet$key());
        builder.addString(columnInfo.secretColKey, dropBoxInfoRealmProxySource.realmGet$secret());
        builder.addString(columnInfo.quotaColKey, dropBoxInfoRealmProxySource.realmGet$quota());
        builder.addString(columnInfo.quota_normalColKey, dropBoxInfoRealmProxySource.realmGet$quota_normal());
        builder.addString(columnInfo.access_tokenColKey, dropBoxInfoRealmProxySource.realmGet$access_token());
        builder.addString(columnInfo.refreshTokenColKey, dropBoxInfoRealmProxySource.realmGet$refreshToken());
        builder.addString(columnInfo.account_idColKey, dropBoxInfoRealmProxySource.realmGet$account_id());

        // The row only comes into existence here, with all eight values already staged, rather
        // than being created empty and filled column by column.
        Row row = builder.createNewObject();
        com_cydenex_viewmodel_models_DropBoxInfoRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Recorded under the source object, so later references to it within the same operation
        // resolve to this proxy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Returns the existing object key when the object is already managed in a Realm with the same
     * path. Otherwise it creates a new row and writes only non-null values, so a null field leaves
     * the column as createRow initialised it. The returned value is the new row's object key.
     */
    public static long insert(Realm realm, DropBoxInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(DropBoxInfo.class);
        // The native table pointer and the column info are fetched once and reused for every write
        // below.
        long tableNativePtr = table.getNativePtr();
        DropBoxInfoColumnInfo columnInfo = (DropBoxInfoColumnInfo) realm.getSchema().getColumnInfo(DropBoxInfo.class);
        long rowIndex = OsObject.createRow(table);
        // The cache entry is recorded before the fields are written, mapping this source object to
        // the new row key.
        cache.put(object, rowIndex);
        String realmGet$user_name = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$user_name();
        if (realmGet$user_name != null) {
            // The trailing false marks this as an ordinary write, not a default-value write.
            Table.nativeSetString(tableNativePtr, columnInfo.user_nameColKey, rowIndex, realmGet$user_name, false);
        }
        String realmGet$key = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColKey, rowIndex, realmGet$key, false);
        }
        String realmGet$secret = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$secret();
        if (realmGet$secret != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.secretColKey, rowIndex, realmGet$secret, false);
        }
        String realmGet$quota = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$quota();
        if (realmGet$quota != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.quotaColKey, rowIndex, realmGet$quota, false);
        }
        String realmGet$quota_normal = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$quota_normal();
        if (realmGet$quota_normal != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.quota_normalColKey, rowIndex, realmGet$quota_normal, false);
        }
        String realmGet$access_token = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$access_token();
        if (realmGet$access_token != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.access_tokenColKey, rowIndex, realmGet$access_token, false);
        }
        String realmGet$refreshToken = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$refreshToken();
        if (realmGet$refreshToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.refreshTokenColKey, rowIndex, realmGet$refreshToken, false);
        }
        String realmGet$account_id = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$account_id();
        if (realmGet$account_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.account_idColKey, rowIndex, realmGet$account_id, false);
        }
        return rowIndex;
    }

    /**
     * Looks up the table, native pointer and column info once for the whole batch. An object
     * already in the cache is skipped, so duplicates in the iterator produce one row. A managed
     * object in the same Realm file is recorded with its existing key and not inserted again.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DropBoxInfo.class);
        long tableNativePtr = table.getNativePtr();
        DropBoxInfoColumnInfo columnInfo = (DropBoxInfoColumnInfo) realm.getSchema().getColumnInfo(DropBoxInfo.class);
        DropBoxInfo object = null;
        while (objects.hasNext()) {
            object = (DropBoxInfo) objects.next();
            // This check also covers objects added to the cache earlier in the same loop, for
            // example the same instance appearing twice.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // The existing row key is cached, so callers resolving this object get its
                    // current row and no new one is created.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // From here each remaining object gets a brand-new row, filled the same way as the
            // single-object insert, with null values skipped.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$user_name = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$user_name();
            if (realmGet$user_name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.user_nameColKey, rowIndex, realmGet$user_name, false);
            }
            String realmGet$key = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyColKey, rowIndex, realmGet$key, false);
            }
            String realmGet$secret = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$secret();
            if (realmGet$secret != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.secretColKey, rowIndex, realmGet$secret, false);
            }
            String realmGet$quota = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$quota();
            if (realmGet$quota != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.quotaColKey, rowIndex, realmGet$quota, false);
            }
            String realmGet$quota_normal = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$quota_normal();
            if (realmGet$quota_normal != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.quota_normalColKey, rowIndex, realmGet$quota_normal, false);
            }
            String realmGet$access_token = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$access_token();
            if (realmGet$access_token != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.access_tokenColKey, rowIndex, realmGet$access_token, false);
            }
            String realmGet$refreshToken = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$refreshToken();
            if (realmGet$refreshToken != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.refreshTokenColKey, rowIndex, realmGet$refreshToken, false);
            }
            String realmGet$account_id = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$account_id();
            if (realmGet$account_id != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.account_idColKey, rowIndex, realmGet$account_id, false);
            }
        }
    }

    /**
     * Same early return and row creation as the single-object insert. The difference is that a
     * null field is written explicitly with nativeSetNull, so every one of the eight columns is
     * set by this call.
     */
    public static long insertOrUpdate(Realm realm, DropBoxInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(DropBoxInfo.class);
        long tableNativePtr = table.getNativePtr();
        DropBoxInfoColumnInfo columnInfo = (DropBoxInfoColumnInfo) realm.getSchema().getColumnInfo(DropBoxInfo.class);
        long rowIndex = OsObject.createRow(table);
        // Cached before the column writes, as in insert, keyed by the source object.
        cache.put(object, rowIndex);
        String realmGet$user_name = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$user_name();
        if (realmGet$user_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.user_nameColKey, rowIndex, realmGet$user_name, false);
        } else {
            // Unlike insert, which skips null values, this branch stores an explicit null in the
            // column.
            Table.nativeSetNull(tableNativePtr, columnInfo.user_nameColKey, rowIndex, false);
        }
        String realmGet$key = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColKey, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyColKey, rowIndex, false);
        }
        String realmGet$secret = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$secret();
        if (realmGet$secret != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.secretColKey, rowIndex, realmGet$secret, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.secretColKey, rowIndex, false);
        }
        String realmGet$quota = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$quota();
        if (realmGet$quota != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.quotaColKey, rowIndex, realmGet$quota, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.quotaColKey, rowIndex, false);
        }
        String realmGet$quota_normal = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$quota_normal();
        if (realmGet$quota_normal != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.quota_normalColKey, rowIndex, realmGet$quota_normal, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.quota_normalColKey, rowIndex, false);
        }
        String realmGet$access_token = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$access_token();
        if (realmGet$access_token != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.access_tokenColKey, rowIndex, realmGet$access_token, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.access_tokenColKey, rowIndex, false);
        }
        String realmGet$refreshToken = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$refreshToken();
        if (realmGet$refreshToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.refreshTokenColKey, rowIndex, realmGet$refreshToken, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.refreshTokenColKey, rowIndex, false);
        }
        String realmGet$account_id = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$account_id();
        if (realmGet$account_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.account_idColKey, rowIndex, realmGet$account_id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.account_idColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * The batch form of insertOrUpdate. It has the same cache and same-file skipping as the batch
     * insert, but it writes null values explicitly for every column of each new row.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DropBoxInfo.class);
        long tableNativePtr = table.getNativePtr();
        DropBoxInfoColumnInfo columnInfo = (DropBoxInfoColumnInfo) realm.getSchema().getColumnInfo(DropBoxInfo.class);
        DropBoxInfo object = null;
        while (objects.hasNext()) {
            object = (DropBoxInfo) objects.next();
            // Objects already handled, earlier in the batch or by a previous call sharing this
            // cache, are not written again.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // Each object that reaches this point gets its own new row, and its key is cached
            // before its columns are written.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$user_name = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$user_name();
            if (realmGet$user_name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.user_nameColKey, rowIndex, realmGet$user_name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.user_nameColKey, rowIndex, false);
            }
            String realmGet$key = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyColKey, rowIndex, realmGet$key, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.keyColKey, rowIndex, false);
            }
            String realmGet$secret = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$secret();
            if (realmGet$secret != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.secretColKey, rowIndex, realmGet$secret, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.secretColKey, rowIndex, false);
            }
            String realmGet$quota = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$quota();
            if (realmGet$quota != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.quotaColKey, rowIndex, realmGet$quota, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.quotaColKey, rowIndex, false);
            }
            String realmGet$quota_normal = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$quota_normal();
            if (realmGet$quota_normal != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.quota_normalColKey, rowIndex, realmGet$quota_normal, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.quota_normalColKey, rowIndex, false);
            }
            String realmGet$access_token = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$access_token();
            if (realmGet$access_token != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.access_tokenColKey, rowIndex, realmGet$access_token, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.access_tokenColKey, rowIndex, false);
            }
            String realmGet$refreshToken = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$refreshToken();
            if (realmGet$refreshToken != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.refreshTokenColKey, rowIndex, realmGet$refreshToken, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.refreshTokenColKey, rowIndex, false);
            }
            String realmGet$account_id = ((com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) object).realmGet$account_id();
            if (realmGet$account_id != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.account_idColKey, rowIndex, realmGet$account_id, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.account_idColKey, rowIndex, false);
            }
        }
    }

    /**
     * Returns null when currentDepth exceeds maxDepth or the source is null. The cache keeps each
     * unmanaged copy together with the smallest depth at which it was reached. For example, a copy
     * first made at depth 2 is returned unchanged when met again at depth 3. When met at depth 1,
     * the same instance is reused, its minDepth drops to 1, and its fields are copied again.
     */
    public static DropBoxInfo createDetachedCopy(DropBoxInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DropBoxInfo unmanagedObject;
        if (cachedObject == null) {
            // A new unmanaged instance is registered before its fields are filled, so any repeat
            // visit of this source finds it in the cache.
            unmanagedObject = new DropBoxInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (DropBoxInfo) cachedObject.object;
            }
            // The existing instance is reused rather than replaced, so references already handed
            // out keep pointing at the object that is being refreshed.
            unmanagedObject = (DropBoxInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface unmanagedCopy = (com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) unmanagedObject;
        com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface realmSource = (com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Each value is read through the source's getters, which perform the validity check. The
        // setters on the unmanaged copy are plain field writes.
        unmanagedCopy.realmSet$user_name(realmSource.realmGet$user_name());
        unmanagedCopy.realmSet$key(realmSource.realmGet$key());
        unmanagedCopy.realmSet$secret(realmSource.realmGet$secret());
        unmanagedCopy.realmSet$quota(realmSource.realmGet$quota());
        unmanagedCopy.realmSet$quota_normal(realmSource.realmGet$quota_normal());
        unmanagedCopy.realmSet$access_token(realmSource.realmGet$access_token());
        unmanagedCopy.realmSet$refreshToken(realmSource.realmGet$refreshToken());
        unmanagedCopy.realmSet$account_id(realmSource.realmGet$account_id());

        return unmanagedObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DropBoxInfo = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("user_name:");
        stringBuilder.append(realmGet$user_name() != null ? realmGet$user_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("key:");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("secret:");
        stringBuilder.append(realmGet$secret() != null ? realmGet$secret() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("quota:");
        stringBuilder.append(realmGet$quota() != null ? realmGet$quota() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("quota_normal:");
        stringBuilder.append(realmGet$quota_normal() != null ? realmGet$quota_normal() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("access_token:");
        stringBuilder.append(realmGet$access_token() != null ? realmGet$access_token() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("refreshToken:");
        stringBuilder.append(realmGet$refreshToken() != null ? realmGet$refreshToken() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("account_id:");
        stringBuilder.append(realmGet$account_id() != null ? realmGet$account_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_cydenex_viewmodel_models_DropBoxInfoRealmProxy aDropBoxInfo = (com_cydenex_viewmodel_models_DropBoxInfoRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aDropBoxInfo.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // The null-safe comparison treats two null paths as equal and one null path as different.
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies for the same row are unequal when their Realms are at different versions, which
        // keeps snapshots taken at different points apart.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDropBoxInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Checked last, after path, version and table, so the key comparison is only made between
        // rows of the same table.
        if (proxyState.getRow$realm().getObjectKey() != aDropBoxInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
