/*
 * Stand-in for io.realm.MutableRealmObjectSchema: a class of a DynamicRealm's schema that a
 * migration changes (in its write transaction).
 */
package io.realm;

import io.realm.internal.Table;

public class MutableRealmObjectSchema extends RealmObjectSchema {

    public MutableRealmObjectSchema(BaseRealm realm, RealmSchema schema, Table table) {
        super(table);
    }

    /** Adds a text or integer field; PRIMARY_KEY makes it the class's primary key. */
    @Override
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        RealmFieldType type = ModelInfo.fieldType(fieldType);
        if (type == null) throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        table.addColumn(type, fieldName, null);
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) table.setPrimaryKey(fieldName);
        }
        return this;
    }

    @Override
    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        table.addColumn(RealmFieldType.LIST, fieldName, objectSchema.getClassName());
        return this;
    }
}
