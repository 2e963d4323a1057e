/*
 * Stand-in for io.realm.RealmObject: the base of the models. A managed object is a model instance
 * bound to a row of a Realm; the binding is kept in transient fields, so Gson and the like do not
 * see it.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    transient BaseRealm realm;
    transient long rowKey;
    /** The row as last read or written through this object; commit writes the fields that differ. */
    transient Object[] snapshot;

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    public final boolean isValid() {
        return isValid(this);
    }

    /** Deletes the object's row (and every link to it); in a write transaction. */
    public static <E extends RealmModel> void deleteFromRealm(E object) {
        if (!isManaged(object)) throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        RealmObject managed = (RealmObject) object;
        String className = ModelInfo.of(object.getClass()).name;
        io.realm.internal.Store.State state = managed.realm.writable();
        if (!state.table(className).rows.containsKey(managed.rowKey)) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        state.delete(className, managed.rowKey);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return object instanceof RealmObject && ((RealmObject) object).realm != null;
    }

    /** An unmanaged object is valid; a managed one while its Realm is open and its row exists. */
    public static <E extends RealmModel> boolean isValid(E object) {
        if (!isManaged(object)) return true;
        RealmObject managed = (RealmObject) object;
        return !managed.realm.isClosed()
                && managed.realm.sharedRealm.state().table(ModelInfo.of(object.getClass()).name).rows.containsKey(managed.rowKey);
    }
}
