/*
 * Stand-in for io.realm.RealmSchema: the classes of a Realm's schema.
 * app.data.realm.DynamicRealmSchema gives the changeable one a migration uses.
 */
package io.realm;

import io.realm.internal.ColumnIndices;
import io.realm.internal.Table;

public abstract class RealmSchema {

    protected final BaseRealm realm;
    /** Column info for the generated proxies; this stand-in keeps none. */
    public final ColumnIndices columnIndices;

    protected RealmSchema(BaseRealm realm, ColumnIndices columnIndices) {
        this.realm = realm;
        this.columnIndices = columnIndices;
    }

    public abstract RealmObjectSchema get(String className);

    public abstract RealmObjectSchema create(String className);

    /** Removes a class and its objects; in a write transaction. */
    public void remove(String className) {
        realm.checkIfValid();
        checkNotEmpty(className, "Null or empty class names are not allowed");
        realm.sharedRealm.removeTable(Table.getTableNameForClass(className));
    }

    public Table getTable(Class<? extends RealmModel> clazz) {
        return realm.sharedRealm.getTable(Table.getTableNameForClass(ModelInfo.of(clazz).name));
    }

    public void checkIndices() {
        if (columnIndices == null) throw new IllegalStateException("Attempt to use column index before set.");
    }

    protected void checkNotEmpty(String str, String error) {
        if (str == null || str.isEmpty()) throw new IllegalArgumentException(error);
    }
}
