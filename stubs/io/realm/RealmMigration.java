/*
 * Stand-in for io.realm.RealmMigration: run when a file's stored schema version is lower than the
 * configured one, on a DynamicRealm of the old schema inside a write transaction.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
