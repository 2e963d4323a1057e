/*
 * Stand-in for io.realm.internal.OsList (a stored link list), named by PlaylistRMRealmProxy in
 * app.data.realm. This stand-in keeps link lists in io.realm.RealmList and does not run the
 * proxies; every call throws.
 */
package io.realm.internal;

public class OsList {

    private OsList() {
    }

    public long size() {
        throw Table.proxyOnly();
    }

    public void setRow(long index, long rowIndex) {
        throw Table.proxyOnly();
    }

    public void addRow(long rowIndex) {
        throw Table.proxyOnly();
    }

    public void removeAll() {
        throw Table.proxyOnly();
    }
}
