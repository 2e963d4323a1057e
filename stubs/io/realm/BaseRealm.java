/*
 * Stand-in for io.realm.BaseRealm: what Realm and DynamicRealm share. An instance belongs to the
 * thread that opened it, reads its file's last commit (or its own write transaction), and hands
 * out managed objects: plain model instances bound to a row. Their field changes are written to
 * the row when the transaction commits (only the fields changed since they were read). Change
 * listeners are called on the instance's Looper after each commit on the file.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.exceptions.RealmFileException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Store;
import io.realm.internal.UncheckedRow;

import java.io.Closeable;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseRealm implements Closeable {

    static final String CLOSED_REALM_MESSAGE = "This Realm instance has already been closed, making it unusable.";

    /** Runs executeTransactionAsync's transactions, one at a time, each on its own Realm instance. */
    public static final ExecutorService asyncTaskExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "RealmAsyncTask");
        thread.setDaemon(true);
        return thread;
    });

    /** Where the generated proxies in app.data.realm take their row from while they are built. */
    public static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);

    public static final class RealmObjectContext {
        public BaseRealm realm;
        public UncheckedRow row;
        public ColumnInfo columnInfo;
        public boolean acceptDefaultValue;
        public List<String> excludeFields;

        public void clear() {
            realm = null;
            row = null;
            columnInfo = null;
            acceptDefaultValue = false;
            excludeFields = null;
        }
    }

    public final RealmConfiguration configuration;
    public final long threadId;
    public final OsSharedRealm sharedRealm;
    final Handler handler;
    final List<RealmResults<?>> observed = new ArrayList<>();
    int referenceCount = 1;
    private boolean closed;
    private final List<WeakReference<RealmObject>> managed = new ArrayList<>();
    private int pruneAt = 64;
    private boolean notifyPending;
    private final Runnable notifier = this::scheduleNotify;

    BaseRealm(OsSharedRealm sharedRealm) {
        this.sharedRealm = sharedRealm;
        this.configuration = sharedRealm.configuration;
        this.threadId = Thread.currentThread().getId();
        Looper looper = Looper.myLooper();
        this.handler = looper == null ? null : new Handler(looper);
    }

    /** Starts receiving commit notices for this instance's change listeners. */
    void register() {
        sharedRealm.store.commitListeners.add(notifier);
    }

    public void checkIfValid() {
        if (closed || sharedRealm.isClosed()) throw new IllegalStateException(CLOSED_REALM_MESSAGE);
        if (threadId != Thread.currentThread().getId()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public boolean isInTransaction() {
        return !closed && sharedRealm.isInTransaction();
    }

    /** Blocks while another thread is in a write transaction on the same file. */
    public void beginTransaction() {
        checkIfValid();
        if (sharedRealm.isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        sharedRealm.beginTransaction();
    }

    public void commitTransaction() {
        checkIfValid();
        if (!sharedRealm.isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        flushManaged();
        sharedRealm.commitTransaction();
        for (Runnable listener : sharedRealm.store.commitListeners) listener.run();
    }

    /** Drops the transaction's changes; managed objects read their rows again. */
    public void cancelTransaction() {
        checkIfValid();
        if (!sharedRealm.isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        sharedRealm.cancelTransaction();
        Store.State state = sharedRealm.state();
        for (WeakReference<RealmObject> reference : managed) {
            RealmObject object = reference.get();
            if (object == null) continue;
            ModelInfo model = ModelInfo.of(object.getClass());
            Object[] row = state.table(model.name).rows.get(object.rowKey);
            if (row == null) continue;
            for (int i = 0; i < row.length; i++) {
                if (model.types[i] != RealmFieldType.LIST) model.set(object, i, row[i]);
            }
            object.snapshot = row;
        }
    }

    public boolean isClosed() {
        return closed;
    }

    /** Each getInstance needs its own close; the last one closes the instance. */
    @Override
    public void close() {
        if (threadId != Thread.currentThread().getId()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (closed || --referenceCount > 0) return;
        closed = true;
        observed.clear();
        sharedRealm.store.commitListeners.remove(notifier);
        sharedRealm.close();
        onClosed();
    }

    void onClosed() {
    }

    /** Writes the committed data to a new file, encrypted with key (null: not encrypted). */
    public void writeEncryptedCopyTo(File destination, byte[] key) {
        if (destination == null) throw new IllegalArgumentException("The destination argument cannot be null");
        checkIfValid();
        if (destination.exists()) throw new RealmFileException("File at path '" + destination.getPath() + "' already exists.");
        if (key != null && key.length != RealmConfiguration.KEY_LENGTH) {
            throw new IllegalArgumentException("The provided key must be " + RealmConfiguration.KEY_LENGTH + " bytes. Yours was: " + key.length);
        }
        Store.writeFile(destination, sharedRealm.store.committed(), key);
    }

    /** What this instance reads now. */
    Store.State state() {
        checkIfValid();
        return sharedRealm.state();
    }

    /** The State to change; throws outside a write transaction. */
    Store.State writable() {
        checkIfValid();
        return sharedRealm.writableState();
    }

    /** A managed object for a row of the model class. */
    <E> E get(Class<E> clazz, long key) {
        ModelInfo model = ModelInfo.of(clazz);
        Object[] row = state().table(model.name).rows.get(key);
        E object = clazz.cast(model.newInstance());
        for (int i = 0; i < row.length; i++) {
            model.set(object, i, model.types[i] == RealmFieldType.LIST ? new RealmList<>(this, model.targets[i], model.name, key, i) : row[i]);
        }
        RealmObject realmObject = (RealmObject) object;
        realmObject.realm = this;
        realmObject.rowKey = key;
        realmObject.snapshot = row;
        managed.add(new WeakReference<>(realmObject));
        if (managed.size() > pruneAt) {
            managed.removeIf(reference -> reference.get() == null);
            pruneAt = Math.max(64, managed.size() * 2);
        }
        return object;
    }

    /** An unmanaged copy of a row, its lists copied too. */
    <E> E detach(Class<E> clazz, long key) {
        ModelInfo model = ModelInfo.of(clazz);
        Object[] row = state().table(model.name).rows.get(key);
        E copy = clazz.cast(model.newInstance());
        for (int i = 0; i < row.length; i++) {
            if (model.types[i] == RealmFieldType.LIST) {
                RealmList<Object> list = new RealmList<>();
                for (long link : (long[]) row[i]) list.add(detach(model.targets[i], link));
                model.set(copy, i, list);
            } else {
                model.set(copy, i, row[i]);
            }
        }
        return copy;
    }

    /** Writes the fields of managed objects changed since they were read (or last written). */
    void flushManaged() {
        Store.State state = sharedRealm.writableState();
        Iterator<WeakReference<RealmObject>> iterator = managed.iterator();
        while (iterator.hasNext()) {
            RealmObject object = iterator.next().get();
            if (object == null) {
                iterator.remove();
                continue;
            }
            ModelInfo model = ModelInfo.of(object.getClass());
            Object[] row = state.table(model.name).rows.get(object.rowKey);
            if (row == null) continue;
            Object[] now = model.read(object);
            Object[] changed = null;
            for (int i = 0; i < now.length; i++) {
                if (i == model.pk || model.types[i] == RealmFieldType.LIST || Objects.equals(now[i], object.snapshot[i])) continue;
                if (changed == null) changed = row.clone();
                changed[i] = now[i];
            }
            if (changed != null) {
                state.put(model.name, object.rowKey, changed);
                object.snapshot = changed;
            }
        }
    }

    /**
     * Stores object as a row (its lists as links, each element stored too) and returns its key. An
     * object this file already manages is linked as it is. With a primary key, update replaces the
     * row that has it, and without update such a row is an error.
     */
    long upsert(Store.State state, Object object, boolean update, Map<Object, Long> done) {
        Long seen = done.get(object);
        if (seen != null) return seen;
        ModelInfo model = ModelInfo.of(object.getClass());
        RealmObject realmObject = (RealmObject) object;
        if (realmObject.realm != null && realmObject.realm.sharedRealm.store == sharedRealm.store
                && state.table(model.name).rows.containsKey(realmObject.rowKey)) {
            return realmObject.rowKey;
        }
        Object[] row = model.read(object);
        for (int i = 0; i < row.length; i++) {
            if (model.types[i] != RealmFieldType.LIST) continue;
            List<Long> links = new ArrayList<>();
            if (row[i] != null) {
                for (Object element : (Iterable<?>) row[i]) {
                    if (element == null) throw new IllegalArgumentException("RealmList does not accept null values.");
                    links.add(upsert(state, element, update, done));
                }
            }
            row[i] = links.stream().mapToLong(Long::longValue).toArray();
        }
        Long key = model.pk < 0 ? null : state.table(model.name).findByPrimaryKey(row[model.pk]);
        if (key != null && !update) {
            throw new io.realm.exceptions.RealmPrimaryKeyConstraintException("Primary key value already exists: " + row[model.pk] + " .");
        }
        key = state.put(model.name, key, row);
        done.put(object, key);
        return key;
    }

    private void scheduleNotify() {
        if (handler == null) return;
        synchronized (this) {
            if (notifyPending) return;
            notifyPending = true;
        }
        handler.post(() -> {
            synchronized (this) {
                notifyPending = false;
            }
            if (closed) return;
            for (RealmResults<?> results : new ArrayList<>(observed)) results.notifyIfChanged();
        });
    }
}
