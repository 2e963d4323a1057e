package com.jalnorex.khmerplaymusic.database;

import app.data.realm.e0;
import app.data.realm.h_2;
import app.data.realm.j0;
import app.data.realm.l0;

import l.r.c.j_2;

/**
 * Example migration adding a new class
 */
@SuppressWarnings({"NullableProblems", "JavaDoc"})
public final class MyMigration implements e0 {
    @Override
    public void migrate(h_2 realm, long oldVersion, long newVersion) {
        j_2.e(realm, "realm");
        l0 schema = realm.n;
        // Runs only when the target version is exactly 2; any other newVersion leaves the schema
        // untouched, and oldVersion is never read.
        if (newVersion == 2L) {
            j0 playlistSchema = schema.c("PlaylistRM")
                    .a("id", long.class, j.a.j_2.PRIMARY_KEY)
                    .a("title", String.class)
                    .a("status", String.class)
                    .a("sort", int.class);
            j0 allMusicSchema = schema.d("AllMusicRM");
            j_2.c(allMusicSchema);

            playlistSchema.b("allMusic", allMusicSchema);
        }
    }
}
