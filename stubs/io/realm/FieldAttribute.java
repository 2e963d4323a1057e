/*
 * Stand-in for io.realm.FieldAttribute: attributes of a field added through RealmObjectSchema.
 * This stand-in keeps PRIMARY_KEY; an index or a required flag changes nothing it stores.
 */
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
