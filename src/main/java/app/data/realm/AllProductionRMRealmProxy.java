/*
 * Binds the AllProductionRM model to a Realm table row, so each of its seven string fields is read
 * from and written to the database directly. AllProductionRMColumnInfo turns column names into
 * indices. expectedObjectSchemaInfo states the layout the table must have.
 * realm$injectObjectContext fills in the realm, row and column map that all accessors rely on.
 * Setters separate the construction phase, where values are optional defaults, from the managed
 * phase, where they are written to the row. equals and hashCode identify an object by file path,
 * table and row index.
 */
package app.data.realm;


import com.jalnorex.khmerplaymusic.models.AllProductionRM;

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
 * Managed subclass of AllProductionRM. Its accessors assume proxyState and columnInfo were filled
 * in by realm$injectObjectContext; until then, any call on them dereferences null.
 */
public class AllProductionRMRealmProxy extends AllProductionRM
        implements RealmObjectProxy, AllProductionRMRealmInterface {

    /**
     * Caches the index of each AllProductionRM column for the schema of the open file.
     */
    public static final class AllProductionRMColumnInfo extends ColumnInfo {

        public long idIndex;
        public long productionNameIndex;
        public long productionImageIndex;
        public long createdDateIndex;
        public long optionViewIndex;
        public long statusIndex;
        public long updateDateIndex;
        /**
         * Highest column index the schema reports, kept next to the per-column indices and copied
         * with them.
         */
        public long maxColumnIndexValue;

        public AllProductionRMColumnInfo(OsSchemaInfo schemaInfo) {
            // 7 matches the seven columns registered below.
            super(7, true);
            // Must name the same class as the builder in createExpectedObjectSchemaInfo.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AllProductionRM");
            // Java field name and stored column name are the same string for every column here;
            // the call returns the column's index.
            this.idIndex = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.productionNameIndex = this.addColumnDetails("production_name", "production_name", objectSchemaInfo);
            this.productionImageIndex = this.addColumnDetails("production_image", "production_image", objectSchemaInfo);
            this.createdDateIndex = this.addColumnDetails("created_date", "created_date", objectSchemaInfo);
            this.optionViewIndex = this.addColumnDetails("optionView", "optionView", objectSchemaInfo);
            this.statusIndex = this.addColumnDetails("status", "status", objectSchemaInfo);
            this.updateDateIndex = this.addColumnDetails("update_date", "update_date", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Transfers all seven indices plus maxColumnIndexValue from src to dst. Passing a
         * ColumnInfo of any other type fails at the casts with ClassCastException.
         */
        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            AllProductionRMColumnInfo srcInfo = (AllProductionRMColumnInfo) src;
            AllProductionRMColumnInfo dstInfo = (AllProductionRMColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.productionNameIndex = srcInfo.productionNameIndex;
            dstInfo.productionImageIndex = srcInfo.productionImageIndex;
            dstInfo.createdDateIndex = srcInfo.createdDateIndex;
            dstInfo.optionViewIndex = srcInfo.optionViewIndex;
            dstInfo.statusIndex = srcInfo.statusIndex;
            dstInfo.updateDateIndex = srcInfo.updateDateIndex;
            dstInfo.maxColumnIndexValue = srcInfo.maxColumnIndexValue;
        }
    }

    /**
     * Index map read by every getter and setter, set during injection.
     */
    public AllProductionRMColumnInfo columnInfo;
    /**
     * Realm, row and phase flags for this object; null until injection.
     */
    public ProxyState<AllProductionRM> proxyState;

    /**
     * Layout built once at class load and compared against the file's schema.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Seven STRING properties; the booleans after the type mark primary key, indexed and required.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 7 persisted properties and 0 computed ones; the first number follows the call count
        // below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AllProductionRM", 7, 0);
        // id is the indexed primary key and, being not required, nullable.
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, false);  // Primary Key
        // The six other columns are optional, unindexed strings.
        builder.addPersistedProperty("production_name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("production_image", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("created_date", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("optionView", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("status", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("update_date", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Switches the state out of construction, so later setter calls write to the row instead of
     * being handled as defaults.
     */
    public AllProductionRMRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Reads the realm, row, column map and flags from BaseRealm.objectContext. If the state
     * already exists, it returns at once, leaving an attached object bound to its first row.
     */
    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // Assumes the context holds an AllProductionRMColumnInfo; any other map type throws
        // ClassCastException.
        this.columnInfo = (AllProductionRMColumnInfo) context.columnInfo;
        this.proxyState = new ProxyState<AllProductionRM>(this);
        this.proxyState.realm = context.realm;
        this.proxyState.row = context.row;
        // excludeFields is copied onto the state along with acceptDefaultValue.
        this.proxyState.acceptDefaultValue = context.acceptDefaultValue;
        this.proxyState.excludeFields = context.excludeFields;
    }

    /**
     * Returns the state so Realm can reach the realm and row behind this object.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Validates the realm first, then reads id; a stored null returns null.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$id() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.idIndex);
    }

    /**
     * id cannot change after creation. Calls made during construction are ignored. Later calls
     * check the realm, then always throw RealmException, whatever the value.
     */
    @Override
    public void realmSet$id(String value) {
        ProxyState<AllProductionRM> proxyState = this.proxyState;
        if (proxyState.underConstruction) {
            // Primary Key
            return;
        }

        proxyState.realm.checkIfValid();
        // This object is already managed by Realm. Use the Realm APIs instead.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns production_name from the row once the realm is confirmed valid.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$production_name() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.productionNameIndex);
    }

    /**
     * During construction the value is stored as a flagged default only if acceptDefaultValue is
     * true, and dropped otherwise. After construction it is written straight to the row after the
     * validity check, which needs an open write transaction. null clears the column on both paths.
     */
    @Override
    public void realmSet$production_name(String value) {
        ProxyState<AllProductionRM> proxyState = this.proxyState;
        if (proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }
            // The construction branch writes through the table by row index and skips
            // checkIfValid.
            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.productionNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.productionNameIndex, row.getIndex(), value, true);
            }
        } else {
            // Only this managed branch checks the realm before writing.
            this.proxyState.realm.checkIfValid();
            final Row row = this.proxyState.row;
            if (value == null) {
                row.setNull(columnInfo.productionNameIndex);
            } else {
                row.setString(columnInfo.productionNameIndex, value);
            }
        }
    }

    /**
     * Returns production_image as stored text.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$production_image() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.productionImageIndex);
    }

    /**
     * Same default-or-managed split as realmSet$production_name, for production_image.
     */
    @Override
    public void realmSet$production_image(String value) {
        ProxyState<AllProductionRM> proxyState = this.proxyState;
        if (proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.productionImageIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.productionImageIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.realm.checkIfValid();
            final Row row = this.proxyState.row;
            if (value == null) {
                row.setNull(columnInfo.productionImageIndex);
            } else {
                row.setString(columnInfo.productionImageIndex, value);
            }
        }
    }

    /**
     * created_date is a plain string column, read back exactly as it was stored.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$created_date() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.createdDateIndex);
    }

    /**
     * Stores created_date without parsing it; null clears it.
     */
    @Override
    public void realmSet$created_date(String value) {
        ProxyState<AllProductionRM> proxyState = this.proxyState;
        if (proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.createdDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.createdDateIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.realm.checkIfValid();
            final Row row = this.proxyState.row;
            if (value == null) {
                row.setNull(columnInfo.createdDateIndex);
            } else {
                row.setString(columnInfo.createdDateIndex, value);
            }
        }
    }

    /**
     * Returns optionView as text, or null when the column holds null.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$optionView() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.optionViewIndex);
    }

    /**
     * Applies the construction and managed rules to the optionView column.
     */
    @Override
    public void realmSet$optionView(String value) {
        ProxyState<AllProductionRM> proxyState = this.proxyState;
        if (proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.optionViewIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.optionViewIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.realm.checkIfValid();
            final Row row = this.proxyState.row;
            if (value == null) {
                row.setNull(columnInfo.optionViewIndex);
            } else {
                row.setString(columnInfo.optionViewIndex, value);
            }
        }
    }

    /**
     * Returns status after the realm validity check.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$status() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.statusIndex);
    }

    /**
     * Writes status as a default during construction only when defaults are accepted, and to the
     * row otherwise.
     */
    @Override
    public void realmSet$status(String value) {
        ProxyState<AllProductionRM> proxyState = this.proxyState;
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
     * Returns update_date as an unparsed string.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$update_date() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.updateDateIndex);
    }

    /**
     * Last column setter; a closed realm is reported before the managed write.
     */
    @Override
    public void realmSet$update_date(String value) {
        ProxyState<AllProductionRM> proxyState = this.proxyState;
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
     * Prints "Invalid object" when the proxy's row is deleted or its realm is closed, so logging
     * such an object does not throw. Otherwise it lists each column as {name:value} in schema
     * order, showing null as null. Example: AllProductionRM =
     * proxy[{id:p1},{production_name:null},...].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AllProductionRM = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{production_name:");
        stringBuilder.append(realmGet$production_name() != null ? realmGet$production_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{production_image:");
        stringBuilder.append(realmGet$production_image() != null ? realmGet$production_image() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created_date:");
        stringBuilder.append(realmGet$created_date() != null ? realmGet$created_date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{optionView:");
        stringBuilder.append(realmGet$optionView() != null ? realmGet$optionView() : "null");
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
     * Equal means the same row: same concrete class, same canonical realm path, same table name
     * and same row index. Field values are never compared, so two copies of identical data in
     * different rows are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AllProductionRMRealmProxy.class != o.getClass()) return false;

        AllProductionRMRealmProxy aAllProductionRM = (AllProductionRMRealmProxy) o;

        // Path and table-name comparisons treat two nulls as a match.
        String path = this.proxyState.realm.configuration.canonicalPath;
        if (path != null ? !path.equals(aAllProductionRM.proxyState.realm.configuration.canonicalPath) : aAllProductionRM.proxyState.realm.configuration.canonicalPath != null) return false;
        String tableName = this.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(aAllProductionRM.proxyState.row.getTable().getName()) : aAllProductionRM.proxyState.row.getTable().getName() != null) return false;
        return this.proxyState.row.getIndex() == aAllProductionRM.proxyState.row.getIndex();
    }

    /**
     * Mixes path, table name and row index with the 17/31 scheme, matching the fields equals
     * compares. The long index is folded to an int with rowIndex ^ (rowIndex >>> 32), so an index
     * below 2^32 contributes itself unchanged.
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
