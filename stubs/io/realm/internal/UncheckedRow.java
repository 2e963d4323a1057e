/*
 * Stand-in for io.realm.internal.UncheckedRow, named by the generated proxies in app.data.realm.
 * This stand-in does not run them (it reads and writes models by reflection); every call throws.
 */
package io.realm.internal;

public class UncheckedRow implements Row {

    private UncheckedRow() {
    }

    @Override
    public long getLong(long columnIndex) {
        throw Table.proxyOnly();
    }

    @Override
    public String getString(long columnIndex) {
        throw Table.proxyOnly();
    }

    @Override
    public void setNull(long columnIndex) {
        throw Table.proxyOnly();
    }

    @Override
    public void setString(long columnIndex, String value) {
        throw Table.proxyOnly();
    }

    @Override
    public void setLong(long columnIndex, long value) {
        throw Table.proxyOnly();
    }

    @Override
    public OsList getModelList(long columnIndex) {
        throw Table.proxyOnly();
    }

    @Override
    public Table getTable() {
        throw Table.proxyOnly();
    }

    @Override
    public long getIndex() {
        throw Table.proxyOnly();
    }
}
