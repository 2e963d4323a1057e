/*
 * Stand-in for io.realm.internal.objectstore.OsObjectBuilder, named by AllMusicRMRealmProxy in
 * app.data.realm. This stand-in does not run the generated proxies; every call throws.
 */
package io.realm.internal.objectstore;

import io.realm.ImportFlag;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.Set;

public class OsObjectBuilder {

    public OsObjectBuilder(Table table, long maxColumnIndex, Set<ImportFlag> flags) {
        throw Table.proxyOnly();
    }

    public void addString(long columnIndex, String value) {
        throw Table.proxyOnly();
    }

    public UncheckedRow createNewObject() {
        throw Table.proxyOnly();
    }

    public void updateExistingObject() {
        throw Table.proxyOnly();
    }
}
