/*
 * Stand-in for io.realm.RealmQuery: conditions on one model class, all of which must hold.
 */
package io.realm;

import io.realm.internal.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Only equalTo and contains, all joined by and; Realm's query also offers or, not, groups and
 * ranges.
 */
public class RealmQuery<E> {

    private final BaseRealm realm;
    final Class<E> clazz;
    final ModelInfo model;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(BaseRealm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.model = ModelInfo.of(clazz);
    }

    /** A null value matches a null field. */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, false, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, false, value == null ? null : value.longValue());
    }

    /** Case-sensitive; a null field never matches. */
    public RealmQuery<E> contains(String fieldName, String value) {
        if (value == null) throw new IllegalArgumentException("Non-null 'value' required");
        return add(fieldName, true, value);
    }

    private RealmQuery<E> add(String fieldName, boolean contains, Object value) {
        realm.checkIfValid();
        conditions.add(new Object[]{model.column(fieldName), contains, value});
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        if (realm.isInTransaction()) realm.flushManaged();
        return new RealmResults<>(realm, this, null, null);
    }

    /** Evaluated when first read, as findAll is. */
    public RealmResults<E> findAllAsync() {
        // Realm runs this on a worker thread and loads results later; here it returns findAll's
        // result, never pending.
        return findAll();
    }

    public E findFirst() {
        List<Long> keys = keys(stateForQuery());
        return keys.isEmpty() ? null : realm.get(clazz, keys.get(0));
    }

    /** The largest value of an integer field among the matches, or null if none. */
    public Number max(String fieldName) {
        int column = model.column(fieldName);
        // Only integer fields are accepted here; Realm's max also takes float, double and date
        // fields.
        if (model.types[column] != RealmFieldType.INTEGER) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was INTEGER, got " + model.types[column] + ".");
        }
        Store.State state = stateForQuery();
        Long max = null;
        for (long key : keys(state)) {
            Long value = (Long) state.table(model.name).rows.get(key)[column];
            if (value != null && (max == null || value > max)) max = value;
        }
        return max;
    }

    private Store.State stateForQuery() {
        realm.checkIfValid();
        if (realm.isInTransaction()) realm.flushManaged();
        return realm.state();
    }

    /** The keys of the matching rows, in insertion order. */
    List<Long> keys(Store.State state) {
        List<Long> keys = new ArrayList<>();
        for (Map.Entry<Long, Object[]> row : state.table(model.name).rows.entrySet()) {
            if (matches(row.getValue())) keys.add(row.getKey());
        }
        return keys;
    }

    private boolean matches(Object[] row) {
        for (Object[] condition : conditions) {
            Object value = row[(Integer) condition[0]];
            if ((Boolean) condition[1]) {
                if (!(value instanceof String) || !((String) value).contains((String) condition[2])) return false;
            } else if (!Objects.equals(value, condition[2])) {
                return false;
            }
        }
        return true;
    }
}
