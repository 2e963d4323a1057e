/*
 * Backs the AllAlbumsRM model with a Realm table row, so field reads and writes go to the database
 * rather than to Java fields. AllAlbumsRMColumnInfo resolves each column name to its index once
 * per schema. expectedObjectSchemaInfo describes the nine string columns the table must hold.
 * realm$injectObjectContext attaches the realm, row and column map, which every accessor later
 * dereferences. Getters check the realm and read the row; setters either store a default during
 * construction or write straight to the row afterwards. Equality and hashing follow the stored
 * row, not the field values.
 */
package app.data.realm;


import com.jalnorex.khmerplaymusic.models.AllAlbumsRM;

import io.realm.BaseRealm;
import io.realm.ProxyState;
import io.realm.RealmFieldType;
import io.realm.RealmObject;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

/**
 * Managed subclass of AllAlbumsRM. columnInfo and proxyState stay null until
 * realm$injectObjectContext runs, and every accessor below dereferences them, so calling an
 * accessor before injection ends in a NullPointerException.
 */
public class AllAlbumsRMRealmProxy extends AllAlbumsRM
        implements RealmObjectProxy, AllAlbumsRMRealmInterface {

    /**
     * Maps each of the nine AllAlbumsRM column names to the index the open file assigned it, so
     * accessors address columns by number instead of looking names up on every call.
     */
    public static final class AllAlbumsRMColumnInfo extends ColumnInfo {

        /**
         * Each index field holds the position returned for its column name, and these are the only
         * values the accessors use to reach a column.
         */
        public long idIndex;
        public long titleAlbumIndex;
        public long imagesAlbumIndex;
        public long productionIdIndex;
        public long postDateIndex;
        public long isNewIndex;
        public long isStateIndex;
        public long statusIndex;
        public long updateDateIndex;
        /**
         * Highest column index the object schema reports; it is carried along in copy together
         * with the per-column indices.
         */
        public long maxColumnIndexValue;

        public AllAlbumsRMColumnInfo(OsSchemaInfo schemaInfo) {
            // 9 sizes the map for the nine columns registered below; it has to move in step with
            // the number of addColumnDetails calls.
            super(9, true);
            // The class name must match the one given to the builder in
            // createExpectedObjectSchemaInfo, since both describe the same table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AllAlbumsRM");
            // Each call passes the Java field name and the stored column name, identical here, and
            // returns that column's index in this schema.
            this.idIndex = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.titleAlbumIndex = this.addColumnDetails("title_album", "title_album", objectSchemaInfo);
            this.imagesAlbumIndex = this.addColumnDetails("images_album", "images_album", objectSchemaInfo);
            this.productionIdIndex = this.addColumnDetails("production_id", "production_id", objectSchemaInfo);
            this.postDateIndex = this.addColumnDetails("post_date", "post_date", objectSchemaInfo);
            this.isNewIndex = this.addColumnDetails("isNew", "isNew", objectSchemaInfo);
            this.isStateIndex = this.addColumnDetails("is_state", "is_state", objectSchemaInfo);
            this.statusIndex = this.addColumnDetails("status", "status", objectSchemaInfo);
            this.updateDateIndex = this.addColumnDetails("update_date", "update_date", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Overwrites every index in dst with the one in src, maxColumnIndexValue included, so an
         * existing map can take over another map's values without being rebuilt. Both arguments
         * must really be AllAlbumsRMColumnInfo, or the casts throw ClassCastException.
         */
        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            AllAlbumsRMColumnInfo srcInfo = (AllAlbumsRMColumnInfo) src;
            AllAlbumsRMColumnInfo dstInfo = (AllAlbumsRMColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.titleAlbumIndex = srcInfo.titleAlbumIndex;
            dstInfo.imagesAlbumIndex = srcInfo.imagesAlbumIndex;
            dstInfo.productionIdIndex = srcInfo.productionIdIndex;
            dstInfo.postDateIndex = srcInfo.postDateIndex;
            dstInfo.isNewIndex = srcInfo.isNewIndex;
            dstInfo.isStateIndex = srcInfo.isStateIndex;
            dstInfo.statusIndex = srcInfo.statusIndex;
            dstInfo.updateDateIndex = srcInfo.updateDateIndex;
            dstInfo.maxColumnIndexValue = srcInfo.maxColumnIndexValue;
        }
    }

    /**
     * Column map shared by all accessors of this object; assigned once, from the object context,
     * in realm$injectObjectContext.
     */
    public AllAlbumsRMColumnInfo columnInfo;
    /**
     * Holds the realm, the backing row, the under-construction flag and the default-value flag
     * that every getter and setter consults.
     */
    public ProxyState<AllAlbumsRM> proxyState;

    /**
     * Built once when the class loads; describes the table layout this model expects the file to
     * contain.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Declares the nine STRING properties in column order. The three flags after the type are
     * primary key, indexed and required.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 9 persisted properties and 0 computed ones; the first count has to equal the number of
        // addPersistedProperty calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AllAlbumsRM", 9, 0);
        // id is both primary key and indexed. Because required is false, a null id is storable.
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, false);  // Primary Key
        // The remaining eight columns are nullable strings with no index and no primary-key role.
        builder.addPersistedProperty("title_album", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("images_album", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("production_id", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("post_date", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isNew", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("is_state", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("status", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("update_date", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Marks construction as finished, so every later setter call takes the managed branch and
     * writes to the row instead of being treated as a default value.
     */
    public AllAlbumsRMRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Attaches this proxy to the realm, row and column map held in BaseRealm.objectContext at the
     * moment of the call. Because of the early return, a second call keeps the first context, so
     * an attached proxy is never moved to another row.
     */
    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was prepared for AllAlbumsRM; a column map built for
        // another class would throw ClassCastException here.
        this.columnInfo = (AllAlbumsRMColumnInfo) context.columnInfo;
        this.proxyState = new ProxyState<AllAlbumsRM>(this);
        this.proxyState.realm = context.realm;
        this.proxyState.row = context.row;
        // acceptDefaultValue decides whether values set while still under construction are stored;
        // excludeFields is kept on the state as it came from the context.
        this.proxyState.acceptDefaultValue = context.acceptDefaultValue;
        this.proxyState.excludeFields = context.excludeFields;
    }

    /**
     * Exposes the realm and row behind this object to code that only holds it as a
     * RealmObjectProxy.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Checks that the realm is open and used from a permitted thread before reading, so a closed
     * realm fails here rather than returning stale data. A null column comes back as null.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$id() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.idIndex);
    }

    /**
     * The primary key can only be set by the creation step. During construction the value is
     * dropped without effect. After construction every call throws RealmException, once
     * checkIfValid has had the chance to report a closed realm first.
     */
    @Override
    public void realmSet$id(String value) {
        ProxyState<AllAlbumsRM> proxyState = this.proxyState;
        if (proxyState.underConstruction) {
            // Primary Key
            return;
        }

        proxyState.realm.checkIfValid();
        // This object is already managed by Realm. Use the Realm APIs instead.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$title_album() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.titleAlbumIndex);
    }

    /**
     * Two paths. While under construction, the value is the model's default: it is skipped unless
     * acceptDefaultValue is set, and otherwise written through the table with a trailing true
     * marking it as a default. Once construction has finished, the realm is checked and the value
     * goes straight to the row. Realm accepts that write only inside a write transaction. null
     * clears the column on either path, which the nullable schema allows.
     */
    @Override
    public void realmSet$title_album(String value) {
        ProxyState<AllAlbumsRM> proxyState = this.proxyState;
        if (proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }
            // On the construction path the write goes through the row's table using the row index,
            // and no validity check is made first.
            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.titleAlbumIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.titleAlbumIndex, row.getIndex(), value, true);
            }
        } else {
            // Validity is checked only on this managed path, just before the row write.
            this.proxyState.realm.checkIfValid();
            final Row row = this.proxyState.row;
            if (value == null) {
                row.setNull(columnInfo.titleAlbumIndex);
            } else {
                row.setString(columnInfo.titleAlbumIndex, value);
            }
        }
    }

    /**
     * Reads images_album from the row after the validity check; it returns null when the column
     * holds null.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$images_album() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.imagesAlbumIndex);
    }

    /**
     * Same two-path rule as realmSet$title_album, applied to the images_album column.
     */
    @Override
    public void realmSet$images_album(String value) {
        ProxyState<AllAlbumsRM> proxyState = this.proxyState;
        if (proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.imagesAlbumIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.imagesAlbumIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.realm.checkIfValid();
            final Row row = this.proxyState.row;
            if (value == null) {
                row.setNull(columnInfo.imagesAlbumIndex);
            } else {
                row.setString(columnInfo.imagesAlbumIndex, value);
            }
        }
    }

    /**
     * Reads production_id as text; nothing here checks that it matches any production row.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$production_id() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.productionIdIndex);
    }

    /**
     * Construction-time values count as defaults and need acceptDefaultValue; later values go
     * directly to the row after the validity check.
     */
    @Override
    public void realmSet$production_id(String value) {
        ProxyState<AllAlbumsRM> proxyState = this.proxyState;
        if (proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.productionIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.productionIdIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.realm.checkIfValid();
            final Row row = this.proxyState.row;
            if (value == null) {
                row.setNull(columnInfo.productionIdIndex);
            } else {
                row.setString(columnInfo.productionIdIndex, value);
            }
        }
    }

    /**
     * post_date is stored and returned as a plain string, so no date parsing or format check
     * happens here.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$post_date() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.postDateIndex);
    }

    /**
     * null clears post_date; any other string is stored unchanged, with no format validation.
     */
    @Override
    public void realmSet$post_date(String value) {
        ProxyState<AllAlbumsRM> proxyState = this.proxyState;
        if (proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.postDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.postDateIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.realm.checkIfValid();
            final Row row = this.proxyState.row;
            if (value == null) {
                row.setNull(columnInfo.postDateIndex);
            } else {
                row.setString(columnInfo.postDateIndex, value);
            }
        }
    }

    /**
     * isNew is text, not a boolean, so callers must compare its string value.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$isNew() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.isNewIndex);
    }

    /**
     * Follows the construction/managed split of the other setters, for the isNew column.
     */
    @Override
    public void realmSet$isNew(String value) {
        ProxyState<AllAlbumsRM> proxyState = this.proxyState;
        if (proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.isNewIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.isNewIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.realm.checkIfValid();
            final Row row = this.proxyState.row;
            if (value == null) {
                row.setNull(columnInfo.isNewIndex);
            } else {
                row.setString(columnInfo.isNewIndex, value);
            }
        }
    }

    /**
     * Returns is_state as stored text, or null when the column is empty of a value.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$is_state() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.isStateIndex);
    }

    /**
     * Writes is_state through the table during construction only when defaults are accepted,
     * otherwise through the row.
     */
    @Override
    public void realmSet$is_state(String value) {
        ProxyState<AllAlbumsRM> proxyState = this.proxyState;
        if (proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.isStateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.isStateIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.realm.checkIfValid();
            final Row row = this.proxyState.row;
            if (value == null) {
                row.setNull(columnInfo.isStateIndex);
            } else {
                row.setString(columnInfo.isStateIndex, value);
            }
        }
    }

    /**
     * Returns the status column after confirming the realm is still usable.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$status() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.statusIndex);
    }

    /**
     * Same default-versus-managed handling as the other nullable setters, applied to status.
     */
    @Override
    public void realmSet$status(String value) {
        ProxyState<AllAlbumsRM> proxyState = this.proxyState;
        if (proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.statusIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.statusIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.realm.checkIfValid();
            final Row row = this.proxyState.row;
            if (value == null) {
                row.setNull(columnInfo.statusIndex);
            } else {
                row.setString(columnInfo.statusIndex, value);
            }
        }
    }

    /**
     * update_date, like post_date, is a free-form string column.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$update_date() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.updateDateIndex);
    }

    /**
     * Last column setter; it follows the same rules, so a closed realm raises an error before the
     * row write.
     */
    @Override
    public void realmSet$update_date(String value) {
        ProxyState<AllAlbumsRM> proxyState = this.proxyState;
        if (proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.updateDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.updateDateIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.realm.checkIfValid();
            final Row row = this.proxyState.row;
            if (value == null) {
                row.setNull(columnInfo.updateDateIndex);
            } else {
                row.setString(columnInfo.updateDateIndex, value);
            }
        }
    }

    /**
     * Returns "Invalid object" for a deleted proxy or one whose realm is closed, instead of
     * letting the getters throw. Otherwise it prints one {name:value} group per column in schema
     * order, shows null values as the text null, and calls each getter twice. Example: AllAlbumsRM
     * = proxy[{id:a1},{title_album:null},...,{update_date:x}].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AllAlbumsRM = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title_album:");
        stringBuilder.append(realmGet$title_album() != null ? realmGet$title_album() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{images_album:");
        stringBuilder.append(realmGet$images_album() != null ? realmGet$images_album() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{production_id:");
        stringBuilder.append(realmGet$production_id() != null ? realmGet$production_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{post_date:");
        stringBuilder.append(realmGet$post_date() != null ? realmGet$post_date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isNew:");
        stringBuilder.append(realmGet$isNew() != null ? realmGet$isNew() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_state:");
        stringBuilder.append(realmGet$is_state() != null ? realmGet$is_state() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status() != null ? realmGet$status() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{update_date:");
        stringBuilder.append(realmGet$update_date() != null ? realmGet$update_date() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Compares row identity, not field values. Two proxies are equal only when they are the same
     * concrete class, live in realm files with the same canonical path, sit in the same table and
     * point at the same row index. The exact getClass check means an unmanaged AllAlbumsRM never
     * equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AllAlbumsRMRealmProxy.class != o.getClass()) return false;

        AllAlbumsRMRealmProxy aAllAlbumsRM = (AllAlbumsRMRealmProxy) o;

        // Null-safe: two null paths count as equal, and a null path against a non-null one does
        // not.
        String path = this.proxyState.realm.configuration.canonicalPath;
        if (path != null ? !path.equals(aAllAlbumsRM.proxyState.realm.configuration.canonicalPath) : aAllAlbumsRM.proxyState.realm.configuration.canonicalPath != null) return false;
        String tableName = this.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(aAllAlbumsRM.proxyState.row.getTable().getName()) : aAllAlbumsRM.proxyState.row.getTable().getName() != null) return false;
        // Two rows that hold identical values but have different indices are unequal.
        return this.proxyState.row.getIndex() == aAllAlbumsRM.proxyState.row.getIndex();
    }

    /**
     * Hashes the same three values that equals compares, so equal proxies get equal hashes. It
     * starts at 17 and folds each part in with a factor of 31. The row index becomes an int by
     * XOR-ing its high 32 bits into the low ones. For row 5 the result is 31*(31*(527 + pathHash)
     * + tableHash) + 5.
     */
    @Override
    public int hashCode() {
        String realmName = this.proxyState.realm.configuration.canonicalPath;
        String tableName = this.proxyState.row.getTable().getName();
        long rowIndex = this.proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
