/*
 * Stand-in for io.realm.internal.ColumnIndices (the column info cache of a typed Realm), named by
 * AllMusicRMRealmProxy in app.data.realm. This stand-in keeps no column info; lookups throw.
 */
package io.realm.internal;

import io.realm.RealmModel;

public final class ColumnIndices {

    private ColumnIndices() {
    }

    public ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        throw Table.proxyOnly();
    }
}
