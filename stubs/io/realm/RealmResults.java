/*
 * Stand-in for io.realm.RealmResults: the live result of a query. It is evaluated again when read
 * after the Realm's data changed, and its change listeners run on the Realm's Looper after a
 * commit that changed it.
 */
package io.realm;

import app.data.realm.RealmChangeListener;

import io.realm.internal.Store;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final BaseRealm realm;
    private final RealmQuery<E> query;
    final Class<E> clazz;
    private final int sortColumn;
    private final Sort sortOrder;
    private long stamp = -1;
    private long[] keys;
    private Object[] objects;
    private List<RealmChangeListener<RealmResults<E>>> listeners;
    private List<Object> delivered;

    RealmResults(BaseRealm realm, RealmQuery<E> query, String sortField, Sort sortOrder) {
        this.realm = realm;
        this.query = query;
        this.clazz = query.clazz;
        this.sortColumn = sortField == null ? -1 : query.model.column(sortField);
        this.sortOrder = sortOrder;
    }

    long[] keys() {
        Store.State state = realm.state();
        if (state.stamp != stamp) {
            List<Long> found = query.keys(state);
            if (sortColumn >= 0) {
                Store.TableData table = state.table(query.model.name);
                @SuppressWarnings("unchecked")
                Comparator<Long> order = Comparator.comparing(key -> (Comparable<Object>) table.rows.get(key)[sortColumn],
                        Comparator.nullsFirst(Comparator.naturalOrder()));
                found.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
            }
            keys = found.stream().mapToLong(Long::longValue).toArray();
            objects = new Object[keys.length];
            stamp = state.stamp;
        }
        return keys;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int location) {
        long[] current = keys();
        if (objects[location] == null) objects[location] = realm.get(clazz, current[location]);
        return (E) objects[location];
    }

    @Override
    public int size() {
        return keys().length;
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        realm.checkIfValid();
        return new RealmResults<>(realm, query, fieldName, sortOrder);
    }

    /** Throws IndexOutOfBoundsException when there are no results. */
    public E first() {
        if (size() == 0) throw new IndexOutOfBoundsException("No results were found.");
        return get(0);
    }

    /** Deletes every object in the results; in a write transaction. */
    public boolean deleteAllFromRealm() {
        Store.State state = realm.writable();
        long[] current = keys();
        for (long key : current) state.delete(query.model.name, key);
        return current.length > 0;
    }

    /** Called on this thread's Looper after each commit that changes these results. */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        // Listeners here can only be added; Realm's results also have removeChangeListener and
        // removeAllChangeListeners.
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        realm.checkIfValid();
        if (realm.handler == null) {
            throw new IllegalStateException("You can't register a listener from a non-Looper or IntentService thread.");
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
            delivered = contents();
            realm.observed.add(this);
        }
        listeners.add(listener);
    }

    /** The result's keys and rows as stored now (a changed row is a new array). */
    private List<Object> contents() {
        long[] current = keys();
        Store.TableData table = realm.state().table(query.model.name);
        List<Object> contents = new ArrayList<>();
        for (long key : current) {
            contents.add(key);
            contents.add(table.rows.get(key));
        }
        return contents;
    }

    void notifyIfChanged() {
        List<Object> now = contents();
        if (now.size() == delivered.size()) {
            boolean same = true;
            for (int i = 0; i < now.size() && same; i++) same = i % 2 == 0 ? now.get(i).equals(delivered.get(i)) : now.get(i) == delivered.get(i);
            if (same) return;
        }
        delivered = now;
        for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) listener.onChange(this);
    }
}
