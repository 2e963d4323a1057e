/*
 * Stand-in for io.realm.RealmConfiguration: the file (a name in the directory Realm.init gave),
 * its 64-byte encryption key, schema version and migration.
 */
package io.realm;

import io.realm.exceptions.RealmFileException;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

public class RealmConfiguration {

    public static final int KEY_LENGTH = 64;

    /**
     * Public here, unlike Realm, where this path is a private field read only through getPath.
     */
    public final String canonicalPath;
    private final byte[] key;
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        try {
            this.canonicalPath = new File(builder.directory, builder.fileName).getCanonicalPath();
        } catch (IOException e) {
            throw new RealmFileException("Could not resolve the path of " + builder.fileName + ": " + e, e);
        }
        this.key = builder.key;
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
    }

    public String getPath() {
        return canonicalPath;
    }

    public byte[] getEncryptionKey() {
        return key == null ? null : key.clone();
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    /** Whether an instance opened with this configuration can serve other (same key and version). */
    boolean isCompatibleWith(RealmConfiguration other) {
        return Arrays.equals(key, other.key) && schemaVersion == other.schemaVersion;
    }

    /**
     * Only name, encryptionKey, schemaVersion and migration can be set here; Realm's builder also
     * offers options such as directory, inMemory, readOnly, modules and
     * deleteRealmIfMigrationNeeded.
     */
    public static class Builder {
        private final File directory;
        private String fileName = "default.realm";
        private byte[] key;
        private long schemaVersion;
        private RealmMigration migration;

        public Builder() {
            this.directory = Realm.getDefaultDirectory();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) throw new IllegalArgumentException("A non-empty filename must be provided");
            this.fileName = filename;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            if (key == null) throw new IllegalArgumentException("A non-null key must be provided");
            if (key.length != KEY_LENGTH) {
                throw new IllegalArgumentException(String.format(Locale.US, "The provided key must be %s bytes. Yours was: %s", KEY_LENGTH, key.length));
            }
            this.key = key.clone();
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) throw new IllegalArgumentException("A non-null migration must be provided");
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
