/*
 * Stand-in for io.realm.ProxyState: the per-object state of a generated proxy in app.data.realm.
 * This stand-in does not run the proxies; the class holds what they read and write.
 */
package io.realm;

import io.realm.internal.Row;

import java.util.List;

public final class ProxyState<E extends RealmModel> {

    public BaseRealm realm;
    public Row row;
    public boolean underConstruction = true;
    public boolean acceptDefaultValue;
    public List<String> excludeFields;

    public ProxyState(E model) {
    }

    public void setConstructionFinished() {
        underConstruction = false;
        excludeFields = null;
    }

    public void checkValidObject(RealmModel value) {
        if (!RealmObject.isValid(value) || !RealmObject.isManaged(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
    }
}
