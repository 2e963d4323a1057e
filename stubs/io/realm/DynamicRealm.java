/*
 * Stand-in for io.realm.DynamicRealm: a Realm without the typed models, whose schema can be
 * changed in a write transaction. A migration gets one over the file being migrated.
 */
package io.realm;

import app.data.realm.DynamicRealmSchema;

import io.realm.internal.OsSharedRealm;
import io.realm.internal.Store;

public class DynamicRealm extends BaseRealm {

    private final RealmSchema schema;

    public DynamicRealm(OsSharedRealm sharedRealm) {
        super(sharedRealm);
        schema = new DynamicRealmSchema(this);
    }

    /** Opens the file as it is stored; a new file is created empty at the configured version. */
    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        OsSharedRealm sharedRealm = OsSharedRealm.getInstance(configuration);
        if (sharedRealm.state().schemaVersion == Store.UNVERSIONED) {
            sharedRealm.beginTransaction();
            sharedRealm.state().schemaVersion = configuration.getSchemaVersion();
            sharedRealm.commitTransaction();
        }
        DynamicRealm realm = new DynamicRealm(sharedRealm);
        realm.register();
        return realm;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
