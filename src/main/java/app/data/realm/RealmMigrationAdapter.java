/*
 * Lets a RealmMigration handle the low-level migration callback: it wraps the old shared realm in
 * a DynamicRealm and passes the old and new schema versions on.
 */
package app.data.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.internal.OsSharedRealm;

public class RealmMigrationAdapter implements OsSharedRealm.MigrationCallback {

  public final RealmMigration migration;

  public RealmMigrationAdapter(RealmMigration migration) {
    this.migration = migration;
  }

  @Override
  public void onMigrationNeeded(OsSharedRealm oldRealm, long oldVersion, long newVersion) {
    DynamicRealm realm = new DynamicRealm(oldRealm);
    migration.migrate(realm, oldVersion, newVersion);
  }
}
