/*
 * Stand-in for io.realm.internal.ColumnInfo: the base of the column index holders in the generated
 * proxies of app.data.realm. An index is the property's position in its OsObjectSchemaInfo.
 */
package io.realm.internal;

public abstract class ColumnInfo {

    protected ColumnInfo(int mapSize, boolean mutable) {
    }

    protected final long addColumnDetails(String javaName, String realmName, OsObjectSchemaInfo objectSchemaInfo) {
        return objectSchemaInfo.getPropertyIndex(realmName);
    }

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
