/*
 * Stand-in for io.realm.internal.Table: a named table of an open Realm. The schema changes a
 * migration makes (add a column, set the primary key) work on the instance's write transaction.
 * The row-level calls exist for the generated proxies in app.data.realm, which this stand-in does
 * not run (it reads and writes models by reflection); they throw.
 */
package io.realm.internal;

import io.realm.RealmFieldType;

public class Table {

    public static final long NO_MATCH = -1;
    public static final int CLASS_NAME_MAX_LENGTH = 57;
    private static final String TABLE_PREFIX = "class_";

    private final OsSharedRealm sharedRealm;
    private final String name;

    Table(OsSharedRealm sharedRealm, String name) {
        this.sharedRealm = sharedRealm;
        this.name = name;
    }

    public static String getTableNameForClass(String className) {
        return className == null ? null : TABLE_PREFIX + className;
    }

    public static String getClassNameForTable(String tableName) {
        return tableName != null && tableName.startsWith(TABLE_PREFIX) ? tableName.substring(TABLE_PREFIX.length()) : tableName;
    }

    /** Thrown by the members only the generated proxies call. */
    public static UnsupportedOperationException proxyOnly() {
        return new UnsupportedOperationException("The generated Realm proxies are not run by this stand-in");
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return getClassNameForTable(name);
    }

    public void addColumn(RealmFieldType type, String columnName, String linkTarget) {
        Store.State state = sharedRealm.writableState();
        if (state.table(getClassName()).columnIndex(columnName) >= 0) {
            throw new IllegalArgumentException("Field already exists in '" + getClassName() + "': " + columnName);
        }
        state.addColumn(getClassName(), new Store.Column(columnName, type, linkTarget));
    }

    public void setPrimaryKey(String columnName) {
        Store.State state = sharedRealm.writableState();
        Store.TableData table = state.table(getClassName());
        if (table.primaryKey >= 0) {
            throw new IllegalStateException("Class '" + getClassName() + "' already has a primary key");
        }
        state.setPrimaryKey(getClassName(), table.columnIndex(columnName));
    }

    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        throw proxyOnly();
    }

    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        throw proxyOnly();
    }

    public void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw proxyOnly();
    }

    public long findFirstNull(long columnIndex) {
        throw proxyOnly();
    }

    public long findFirstString(long columnIndex, String value) {
        throw proxyOnly();
    }

    public UncheckedRow getUncheckedRow(long index) {
        throw proxyOnly();
    }
}
