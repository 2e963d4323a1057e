/*
 * Stand-in for io.realm.internal.OsSharedRealm (Realm's handle on an open file): one per Realm
 * instance, over the shared Store of its file. It holds that instance's write transaction, and
 * gives the table lookups that app.data.realm.DynamicRealmSchema uses.
 */
package io.realm.internal;

import io.realm.RealmConfiguration;

import java.io.Closeable;

public final class OsSharedRealm implements Closeable {

    public interface MigrationCallback {
        void onMigrationNeeded(OsSharedRealm sharedRealm, long oldVersion, long newVersion);
    }

    public interface InitializationCallback {
        void onInit(OsSharedRealm sharedRealm);
    }

    public final RealmConfiguration configuration;
    public final Store store;
    private Store.State working;
    private boolean closed;

    private OsSharedRealm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static OsSharedRealm getInstance(RealmConfiguration configuration) {
        return new OsSharedRealm(configuration, Store.acquire(configuration.getPath(), configuration.getEncryptionKey()));
    }

    /** What this instance reads: its own write transaction, or else the last commit. */
    public Store.State state() {
        return working != null ? working : store.committed();
    }

    /** The State to change; only inside a write transaction. */
    public Store.State writableState() {
        if (working == null) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        return working;
    }

    public boolean isInTransaction() {
        return working != null;
    }

    /** Waits while another thread writes to this file. */
    public void beginTransaction() {
        working = store.beginWrite();
    }

    public void commitTransaction() {
        try {
            store.publish(working);
        } finally {
            working = null;
            store.writeLock.unlock();
        }
    }

    public void cancelTransaction() {
        working = null;
        store.writeLock.unlock();
    }

    public boolean hasTable(String tableName) {
        return state().tables.containsKey(Table.getClassNameForTable(tableName));
    }

    public Table getTable(String tableName) {
        if (!hasTable(tableName)) {
            throw new IllegalArgumentException("The class '" + Table.getClassNameForTable(tableName) + "' doesn't exist in this Realm.");
        }
        return new Table(this, tableName);
    }

    public Table createTable(String tableName) {
        Store.State state = writableState();
        if (hasTable(tableName)) {
            throw new IllegalArgumentException("The class '" + Table.getClassNameForTable(tableName) + "' already exists.");
        }
        state.createTable(Table.getClassNameForTable(tableName));
        return new Table(this, tableName);
    }

    public void removeTable(String tableName) {
        getTable(tableName);
        writableState().removeTable(Table.getClassNameForTable(tableName));
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (closed) return;
        closed = true;
        if (working != null) cancelTransaction();
        store.release();
    }
}
