/*
 * Stand-in for io.realm.exceptions.RealmMigrationNeededException: the stored schema differs from
 * the models and no migration (or not enough of one) brought it up to date.
 */
package io.realm.exceptions;

public final class RealmMigrationNeededException extends RuntimeException {

    private final String canonicalRealmPath;

    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage);
        this.canonicalRealmPath = canonicalRealmPath;
    }

    public String getPath() {
        return canonicalRealmPath;
    }
}
