/*
 * Stand-in for io.realm.RealmList: a list of model objects. Unmanaged, it is a plain list; managed
 * (a field of a managed object), it reads and changes the stored links of its row. Adding an
 * object stores it too (replacing the row with the same primary key).
 */
package io.realm;

import io.realm.internal.OsList;
import io.realm.internal.Table;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Only indexed reads, size, set, add and remove are implemented; Realm's list also offers where,
 * move, deleteFromRealm, deleteAllFromRealm and change listeners.
 */
public class RealmList<E> extends AbstractList<E> {

    private final List<E> unmanaged;
    private final BaseRealm realm;
    private final Class<E> clazz;
    private final String ownerClass;
    private final long ownerKey;
    private final int column;

    public RealmList() {
        this.unmanaged = new ArrayList<>();
        this.realm = null;
        this.clazz = null;
        this.ownerClass = null;
        this.ownerKey = 0;
        this.column = -1;
    }

    /** The constructor the generated proxies use; this stand-in does not run them. */
    public RealmList(Class<E> clazz, OsList osList, BaseRealm realm) {
        throw Table.proxyOnly();
    }

    @SuppressWarnings("unchecked")
    RealmList(BaseRealm realm, Class<?> clazz, String ownerClass, long ownerKey, int column) {
        this.unmanaged = null;
        this.realm = realm;
        this.clazz = (Class<E>) clazz;
        this.ownerClass = ownerClass;
        this.ownerKey = ownerKey;
        this.column = column;
    }

    public boolean isManaged() {
        return realm != null;
    }

    private long[] links() {
        Object[] row = realm.state().table(ownerClass).rows.get(ownerKey);
        if (row == null) throw new IllegalStateException("Access to invalidated List object");
        return (long[]) row[column];
    }

    private void store(long[] links) {
        realm.writable().set(ownerClass, ownerKey, column, links);
        modCount++;
    }

    private long link(E object) {
        if (object == null) throw new IllegalArgumentException("RealmList does not accept null values.");
        return realm.upsert(realm.writable(), object, true, new IdentityHashMap<>());
    }

    @Override
    public E get(int location) {
        return isManaged() ? realm.get(clazz, links()[location]) : unmanaged.get(location);
    }

    @Override
    public int size() {
        return isManaged() ? links().length : unmanaged.size();
    }

    @Override
    public E set(int location, E object) {
        if (!isManaged()) return unmanaged.set(location, object);
        E previous = get(location);
        long[] links = links().clone();
        links[location] = link(object);
        store(links);
        return previous;
    }

    @Override
    public void add(int location, E object) {
        if (!isManaged()) {
            unmanaged.add(location, object);
            return;
        }
        long key = link(object);
        long[] links = links();
        if (location < 0 || location > links.length) throw new IndexOutOfBoundsException("Invalid index " + location + ", size is " + links.length);
        long[] added = new long[links.length + 1];
        System.arraycopy(links, 0, added, 0, location);
        added[location] = key;
        System.arraycopy(links, location, added, location + 1, links.length - location);
        store(added);
    }

    @Override
    public E remove(int location) {
        if (!isManaged()) return unmanaged.remove(location);
        E previous = get(location);
        long[] links = links();
        long[] kept = new long[links.length - 1];
        System.arraycopy(links, 0, kept, 0, location);
        System.arraycopy(links, location + 1, kept, location, links.length - location - 1);
        store(kept);
        return previous;
    }

    /** On a managed list, a managed object of the same file is found by its row. */
    @Override
    public boolean remove(Object object) {
        if (isManaged() && clazz.isInstance(object) && ((RealmObject) object).realm != null
                && ((RealmObject) object).realm.sharedRealm.store == realm.sharedRealm.store) {
            long[] links = links();
            for (int i = 0; i < links.length; i++) {
                if (links[i] == ((RealmObject) object).rowKey) {
                    remove(i);
                    return true;
                }
            }
            return false;
        }
        return super.remove(object);
    }
}
