/*
 * Stand-in for io.realm.Realm (the typed Realm). getInstance returns one instance per thread and
 * file, counted: each getInstance needs a close. Opening checks the stored schema against the
 * models: a new file gets every model's table, a file at a lower schema version is migrated
 * through the configured RealmMigration (via app.data.realm.RealmMigrationAdapter), and a schema
 * that still differs throws RealmMigrationNeededException.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;

import app.data.realm.RealmMigrationAdapter;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Store;
import io.realm.internal.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm extends BaseRealm {

    private static File defaultDirectory;
    private static final ThreadLocal<Map<String, Realm>> INSTANCES = ThreadLocal.withInitial(HashMap::new);

    /** The typed schema. It cannot be changed; lookups on it are for the generated proxies only. */
    public final RealmSchema schema;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public Realm(OsSharedRealm sharedRealm) {
        super(sharedRealm);
        schema = new RealmSchema(this, null) {
            @Override
            public RealmObjectSchema create(String className) {
                throw new UnsupportedOperationException("This 'RealmSchema' is immutable.");
            }

            // In this stub, looking up a class on the typed schema always throws. Realm instead
            // returns that class's read-only RealmObjectSchema.
            @Override
            public RealmObjectSchema get(String className) {
                throw Table.proxyOnly();
            }
        };
    }

    /** Files go to the context's filesDir. */
    public static synchronized void init(Context context, String userAgent) {
        // The stub only keeps the context's filesDir and ignores userAgent. Realm's init also
        // loads its native library and sets a default RealmConfiguration, which nothing here does.
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        defaultDirectory = context.getFilesDir();
    }

    static synchronized File getDefaultDirectory() {
        if (defaultDirectory == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return defaultDirectory;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        Map<String, Realm> instances = INSTANCES.get();
        Realm realm = instances.get(configuration.getPath());
        if (realm != null) {
            if (!realm.configuration.isCompatibleWith(configuration)) {
                throw new IllegalArgumentException("Configurations cannot be different if used to open the same file. " + configuration.getPath());
            }
            realm.referenceCount++;
            return realm;
        }
        OsSharedRealm sharedRealm = OsSharedRealm.getInstance(configuration);
        try {
            prepareSchema(sharedRealm);
        } catch (RuntimeException | Error e) {
            sharedRealm.close();
            throw e;
        }
        realm = new Realm(sharedRealm);
        realm.register();
        instances.put(configuration.getPath(), realm);
        return realm;
    }

    private static void prepareSchema(OsSharedRealm sharedRealm) {
        RealmConfiguration configuration = sharedRealm.configuration;
        long version = configuration.getSchemaVersion();
        sharedRealm.beginTransaction();
        try {
            Store.State state = sharedRealm.state();
            long stored = state.schemaVersion;
            long stamp = state.stamp;
            if (stored == Store.UNVERSIONED) {
                for (ModelInfo model : ModelInfo.all()) model.createTable(state);
            } else if (stored > version) {
                throw new IllegalArgumentException("Provided schema version " + version + " is less than last set version " + stored + ".");
            } else if (stored < version) {
                if (configuration.getMigration() == null) {
                    throw new RealmMigrationNeededException(configuration.getPath(), "Realm on disk need to migrate from v" + stored + " to v" + version);
                }
                new RealmMigrationAdapter(configuration.getMigration()).onMigrationNeeded(sharedRealm, stored, version);
            }
            ModelInfo.validate(state, configuration.getPath());
            if (stored != version || state.stamp != stamp) {
                state.schemaVersion = version;
                sharedRealm.commitTransaction();
            }
        } finally {
            if (sharedRealm.isInTransaction()) sharedRealm.cancelTransaction();
        }
    }

    @Override
    void onClosed() {
        INSTANCES.get().remove(configuration.getPath());
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /** Runs the transaction and commits it; if it throws, the changes are dropped and it rethrows. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
            if (isInTransaction()) commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
    }

    /**
     * Here the async overloads return nothing. Realm returns a RealmAsyncTask that lets the caller
     * cancel the pending transaction.
     */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * Runs the transaction on asyncTaskExecutor with that thread's own Realm instance, then posts
     * onSuccess or onError to this thread's Looper. A failure with no onError is rethrown there.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess, final Transaction.OnError onError) {
        checkIfValid();
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        if (handler == null && (onSuccess != null || onError != null)) {
            throw new IllegalStateException("Your Realm is opened from a thread without a Looper. Async transaction with callback is not possible.");
        }
        final Handler callbacks = handler;
        final RealmConfiguration config = configuration;
        asyncTaskExecutor.execute(() -> {
            Throwable failure = null;
            Realm realm = getInstance(config);
            try {
                realm.executeTransaction(transaction);
            } catch (Throwable e) {
                failure = e;
            } finally {
                realm.close();
            }
            final Throwable error = failure;
            if (callbacks == null) return;
            callbacks.post(() -> {
                if (error == null) {
                    if (onSuccess != null) onSuccess.onSuccess();
                } else if (onError != null) {
                    onError.onError(error);
                } else {
                    throw new RealmException("Async transaction failed", error);
                }
            });
        });
    }

    /**
     * Unlike Realm, neither copy method here takes ImportFlag arguments. Realm's copyToRealm and
     * copyToRealmOrUpdate both accept ImportFlag varargs, such as CHECK_SAME_VALUES_BEFORE_SET.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        return copy(object, false);
    }

    /** Stores the object and its lists, replacing the rows with the same primary keys. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (object != null) requirePrimaryKey(object.getClass());
        return copy(object, true);
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E copy(E object, boolean update) {
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        long key = upsert(writable(), object, update, new IdentityHashMap<>());
        return (E) get(object.getClass(), key);
    }

    /**
     * Imports a JSON array of objects by primary key, as the generated createOrUpdateUsingJsonObject
     * does: an object whose key matches a row updates only the fields it names (an explicit null
     * clears one); otherwise it creates a row, and must then name the key.
     */
    public <E extends RealmModel> void createOrUpdateAllFromJson(Class<E> clazz, String json) {
        if (clazz == null || json == null || json.length() == 0) return;
        ModelInfo model = requirePrimaryKey(clazz);
        Store.State state = writable();
        JSONArray array;
        try {
            array = new JSONArray(json);
        } catch (JSONException e) {
            throw new RealmException("Could not create JSON array from string", e);
        }
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String keyName = model.names[model.pk];
                Long key = state.table(model.name).findByPrimaryKey(object.isNull(keyName) ? null : model.fromJson(object, model.pk));
                if (key == null) {
                    if (!object.has(keyName)) {
                        throw new IllegalArgumentException("JSON object doesn't have the primary key field '" + keyName + "'.");
                    }
                    Object[] row = model.defaults();
                    row[model.pk] = object.isNull(keyName) ? null : model.fromJson(object, model.pk);
                    key = state.put(model.name, null, row);
                }
                Object[] row = state.table(model.name).rows.get(key).clone();
                for (int c = 0; c < row.length; c++) {
                    if (c == model.pk || model.types[c] == RealmFieldType.LIST || !object.has(model.names[c])) continue;
                    row[c] = object.isNull(model.names[c]) ? null : model.fromJson(object, c);
                }
                state.put(model.name, key, row);
            }
        } catch (JSONException e) {
            throw new RealmException("Could not map JSON", e);
        }
    }

    /** A new row with the model's default values, for a class without a primary key. */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkIfValid();
        ModelInfo model = ModelInfo.of(clazz);
        if (model.pk >= 0) {
            throw new RealmException("'" + model.name + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        return createObjectInternal(clazz, null, true, new ArrayList<>());
    }

    public <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue, List<String> excludeFields) {
        Store.State state = writable();
        ModelInfo model = ModelInfo.of(clazz);
        Object[] row = model.defaults();
        if (model.pk >= 0) {
            Object key = model.key(primaryKeyValue);
            if (state.table(model.name).findByPrimaryKey(key) != null) {
                throw new io.realm.exceptions.RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
            }
            row[model.pk] = key;
        }
        return get(clazz, state.put(model.name, null, row));
    }

    /** Unmanaged copies of managed objects, lists included. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        if (realmObjects == null) return new ArrayList<>(0);
        checkIfValid();
        List<E> copies = new ArrayList<>();
        if (realmObjects instanceof RealmResults) {
            RealmResults<E> results = (RealmResults<E>) realmObjects;
            for (long key : results.keys()) copies.add(detach(results.clazz, key));
            return copies;
        }
        for (E object : realmObjects) {
            if (!RealmObject.isManaged(object) || !RealmObject.isValid(object)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            @SuppressWarnings("unchecked")
            Class<E> clazz = (Class<E>) object.getClass();
            copies.add(detach(clazz, ((RealmObject) object).rowKey));
        }
        return copies;
    }

    private static ModelInfo requirePrimaryKey(Class<?> clazz) {
        ModelInfo model = ModelInfo.of(clazz);
        if (model.pk < 0) throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        return model;
    }
}
