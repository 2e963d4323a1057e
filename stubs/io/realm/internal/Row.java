/*
 * Stand-in for io.realm.internal.Row: the row interface the generated proxies in app.data.realm
 * are written against. This stand-in does not run them, so nothing implements it for real.
 */
package io.realm.internal;

public interface Row {

    long getLong(long columnIndex);

    String getString(long columnIndex);

    void setNull(long columnIndex);

    void setString(long columnIndex, String value);

    void setLong(long columnIndex, long value);

    OsList getModelList(long columnIndex);

    Table getTable();

    long getIndex();
}
