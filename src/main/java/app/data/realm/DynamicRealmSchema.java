/*
 * Schema for a realm whose classes are created and fetched by name at runtime. create converts the
 * class name to a table name, rejects names over Table.CLASS_NAME_MAX_LENGTH, and creates the
 * table. get returns null when no table exists for the name. Both wrap the table in a
 * MutableRealmObjectSchema.
 */
package app.data.realm;

import io.realm.BaseRealm;
import io.realm.MutableRealmObjectSchema;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.internal.Table;

import java.util.Locale;

public class DynamicRealmSchema extends RealmSchema {

    public DynamicRealmSchema(BaseRealm realm) {
        super(realm, null);
    }

    @Override
    public RealmObjectSchema create(String className) {
        checkNotEmpty(className, "Null or empty class names are not allowed");
        String tableName = Table.getTableNameForClass(className);
        // The limit applies to the class name as given, not to the derived table name.
        if (className.length() > Table.CLASS_NAME_MAX_LENGTH) {
            throw new IllegalArgumentException(
                    String.format(Locale.US, "Class name is too long. Limit is %1$d characters: %2$s",
                            Table.CLASS_NAME_MAX_LENGTH, className));
        }
        return new MutableRealmObjectSchema(realm, this, realm.sharedRealm.createTable(tableName));
    }

    @Override
    public RealmObjectSchema get(String className) {
        checkNotEmpty(className, "Null or empty class names are not allowed");
        String tableName = Table.getTableNameForClass(className);
        if (!realm.sharedRealm.hasTable(tableName)) {
            return null;
        }
        Table table = realm.sharedRealm.getTable(tableName);
        return new MutableRealmObjectSchema(realm, this, table);
    }
}
