/*
 * Stand-in for io.realm.RealmObjectSchema: one class of a Realm's schema.
 */
package io.realm;

import io.realm.internal.Table;

/**
 * Realm's class also removes, renames and indexes fields.
 */
public abstract class RealmObjectSchema {

    protected final Table table;

    RealmObjectSchema(Table table) {
        this.table = table;
    }

    public String getClassName() {
        return table.getClassName();
    }

    public abstract RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes);

    public abstract RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema);
}
