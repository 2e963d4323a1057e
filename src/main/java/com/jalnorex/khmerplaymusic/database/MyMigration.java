/*
 * Realm schema migration that, when the target version is 2, creates the PlaylistRM class with a
 * primary-key id, title, status, sort and a list linking to AllMusicRM objects; any other target
 * version leaves the schema as it is.
 */
package com.jalnorex.khmerplaymusic.database;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import kotlin.jvm.internal.Intrinsics;

/**
 * Example migration adding a new class
 */
@SuppressWarnings({"NullableProblems", "JavaDoc"})
public final class MyMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        // Only the target version is tested, so this block runs for any migration ending at
        // version 2, whatever the old version.
        if (newVersion == 2L) {
            RealmObjectSchema playlistSchema = schema.create("PlaylistRM")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("title", String.class)
                    .addField("status", String.class)
                    .addField("sort", int.class);
            RealmObjectSchema allMusicSchema = schema.get("AllMusicRM");
            // Throws if AllMusicRM is missing from the schema, which stops the migration before
            // the playlist list field is added.
            Intrinsics.checkNotNull(allMusicSchema);

            playlistSchema.addRealmListField("allMusic", allMusicSchema);
        }
    }
}
