/*
 * Stand-in for io.realm.RealmFieldType: the column types this stand-in stores (text, integers and
 * lists of links to other objects).
 */
package io.realm;

public enum RealmFieldType {
    INTEGER,
    STRING,
    LIST
}
