/*
 * Maps the AllMusicRM model onto a Realm table of 17 nullable string columns keyed by a string id,
 * so every property read or write goes straight to a database row instead of a Java field. A
 * static schema description and a per-schema column-index table (AllMusicRMColumnInfo) tell each
 * accessor which column its property lives in. A new proxy takes its realm, row and column info
 * from the thread-local BaseRealm.objectContext, which the static copy and JSON import methods
 * fill just before calling the constructor and clear right after. copyOrUpdate and
 * createOrUpdateUsingJsonObject either find an existing row by id or insert one, and
 * createDetachedCopy copies a managed row back into a plain AllMusicRM. Equality and hashing
 * compare realm path, table name and row index rather than field values.
 */
package app.data.realm;

import com.jalnorex.khmerplaymusic.models.AllMusicRM;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmSchema;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every realmGet$ and realmSet$ override below reads or writes proxyState.row, so the values live
 * in the database row and not in this object.
 */
public class AllMusicRMRealmProxy extends AllMusicRM implements RealmObjectProxy, AllMusicRMRealmInterface {

    /**
     * Expected shape of the AllMusicRM table: 17 persisted properties and no computed ones, in the
     * order the builder adds them below.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    static
    {
        // The 17 must equal the number of addPersistedProperty calls that follow; the 0 is the
        // count of computed properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AllMusicRM", 17, 0);
        // The three flags after the type are primary key, indexed and required, so id is the
        // indexed primary key and may still hold null because it is not required.
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, false);
        // This and each remaining property is a nullable string that is neither a key nor indexed.
        builder.addPersistedProperty("music_title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("music_files", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("image_album", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("music_size", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("metadata_id", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("singer_id", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("production_id", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("music_duration", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("post_date", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("music_view", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("is_request", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("music_down", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("update_date", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isNew", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lyric", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("status", RealmFieldType.STRING, false, false, false);
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Column indexes for this proxy's table, set by realm$injectObjectContext from the
     * thread-local context; every getter and setter reads them on each call.
     */
    public AllMusicRMColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; holds the realm, the row and the construction
     * flags that every accessor consults.
     */
    public ProxyState<AllMusicRM> proxyState;

    public AllMusicRMRealmProxy() {
        // proxyState must already be non-null when this line runs, or it throws
        // NullPointerException; once construction is marked finished, setters leave their
        // under-construction branch and write to the row, and realmSet$id starts to throw.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A proxy takes its context only once, so later calls keep the first realm and row.
        if (proxyState != null) {
            return;
        }
        // The context is per thread and is filled by the caller, such as copyOrUpdate, right
        // before it constructs a proxy, so it has to be read during construction, before that
        // caller clears it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the caller stored column info built for AllMusicRM; any other
        // ColumnInfo type throws ClassCastException here.
        columnInfo = (AllMusicRMColumnInfo) context.columnInfo;

        proxyState = new ProxyState<AllMusicRM>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        // Copied so setters called during construction know whether to store incoming values as
        // defaults or drop them.
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    /**
     * Lets copyOrUpdate, through the RealmObjectProxy interface, reach the realm and row behind an
     * object and tell managed proxies apart.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String realmGet$id() {
        // Each getter checks the realm before reading, so a read after the realm is closed or from
        // the wrong thread fails here instead of touching the row.
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value)
    {
        if (proxyState.underConstruction) {
            // Ignored while the object is under construction; cannot be changed afterwards.
            return;
        }

        // Outside construction the id is fixed: the validity check runs first so a closed realm is
        // reported as such, and otherwise every call throws, even when value equals the current
        // id.
        proxyState.realm.checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$music_title() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.music_titleIndex);
    }

    @Override
    public void realmSet$music_title(String value)
    {
        // During construction a value is written only when defaults are accepted, and then through
        // the table with the default flag set; otherwise it is dropped and the row keeps what
        // creation gave it.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                // A null value is stored as a database null through setNull rather than passed to
                // setString.
                if (value == null) {
                    row.getTable().setNull(columnInfo.music_titleIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.music_titleIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        // After construction every write first confirms the realm is still usable, then goes
        // directly to the row.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.music_titleIndex);
        } else {
            proxyState.row.setString(columnInfo.music_titleIndex, value);
        }
    }

    @Override
    public String realmGet$music_files() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.music_filesIndex);
    }

    @Override
    public void realmSet$music_files(String value)
    {
        // Same construction, default and null rules as realmSet$music_title, applied to column
        // music_filesIndex.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.music_filesIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.music_filesIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.music_filesIndex);
        } else {
            proxyState.row.setString(columnInfo.music_filesIndex, value);
        }
    }

    @Override
    public String realmGet$image_album() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.image_albumIndex);
    }

    @Override
    public void realmSet$image_album(String value)
    {
        // Same rules as the other setters, for column image_albumIndex; without acceptDefaultValue
        // a value set during construction is lost.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.image_albumIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.image_albumIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.image_albumIndex);
        } else {
            proxyState.row.setString(columnInfo.image_albumIndex, value);
        }
    }

    @Override
    public String realmGet$music_size() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.music_sizeIndex);
    }

    @Override
    public void realmSet$music_size(String value)
    {
        // Same rules as realmSet$music_title, for column music_sizeIndex.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.music_sizeIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.music_sizeIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.music_sizeIndex);
        } else {
            proxyState.row.setString(columnInfo.music_sizeIndex, value);
        }
    }

    @Override
    public String realmGet$metadata_id() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.metadata_idIndex);
    }

    @Override
    public void realmSet$metadata_id(String value)
    {
        // Same rules as realmSet$music_title, for column metadata_idIndex.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.metadata_idIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.metadata_idIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.metadata_idIndex);
        } else {
            proxyState.row.setString(columnInfo.metadata_idIndex, value);
        }
    }

    @Override
    public String realmGet$singer_id() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.singer_idIndex);
    }

    @Override
    public void realmSet$singer_id(String value)
    {
        // Same rules as realmSet$music_title, for column singer_idIndex.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.singer_idIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.singer_idIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.singer_idIndex);
        } else {
            proxyState.row.setString(columnInfo.singer_idIndex, value);
        }
    }

    @Override
    public String realmGet$production_id() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.production_idIndex);
    }

    @Override
    public void realmSet$production_id(String value)
    {
        // Same rules as realmSet$music_title, for column production_idIndex.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.production_idIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.production_idIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.production_idIndex);
        } else {
            proxyState.row.setString(columnInfo.production_idIndex, value);
        }
    }

    @Override
    public String realmGet$music_duration() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.music_durationIndex);
    }

    @Override
    public void realmSet$music_duration(String value)
    {
        // Same rules as realmSet$music_title, for column music_durationIndex.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.music_durationIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.music_durationIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.music_durationIndex);
        } else {
            proxyState.row.setString(columnInfo.music_durationIndex, value);
        }
    }

    @Override
    public String realmGet$post_date() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.post_dateIndex);
    }

    @Override
    public void realmSet$post_date(String value)
    {
        // Same rules as realmSet$music_title, for column post_dateIndex.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.post_dateIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.post_dateIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.post_dateIndex);
        } else {
            proxyState.row.setString(columnInfo.post_dateIndex, value);
        }
    }

    @Override
    public String realmGet$music_view() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.music_viewIndex);
    }

    @Override
    public void realmSet$music_view(String value)
    {
        // Same rules as realmSet$music_title, for column music_viewIndex.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.music_viewIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.music_viewIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.music_viewIndex);
        } else {
            proxyState.row.setString(columnInfo.music_viewIndex, value);
        }
    }

    @Override
    public String realmGet$is_request() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.is_requestIndex);
    }

    @Override
    public void realmSet$is_request(String value)
    {
        // Same rules as realmSet$music_title, for column is_requestIndex.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.is_requestIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.is_requestIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.is_requestIndex);
        } else {
            proxyState.row.setString(columnInfo.is_requestIndex, value);
        }
    }

    @Override
    public String realmGet$music_down() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.music_downIndex);
    }

    @Override
    public void realmSet$music_down(String value)
    {
        // Same rules as realmSet$music_title, for column music_downIndex.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.music_downIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.music_downIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.music_downIndex);
        } else {
            proxyState.row.setString(columnInfo.music_downIndex, value);
        }
    }

    @Override
    public String realmGet$update_date() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.update_dateIndex);
    }

    @Override
    public void realmSet$update_date(String value)
    {
        // Same rules as realmSet$music_title, for column update_dateIndex.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.update_dateIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.update_dateIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.update_dateIndex);
        } else {
            proxyState.row.setString(columnInfo.update_dateIndex, value);
        }
    }

    @Override
    public String realmGet$isNew() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.isNewIndex);
    }

    @Override
    public void realmSet$isNew(String value)
    {
        // Same rules as realmSet$music_title, for column isNewIndex.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.isNewIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.isNewIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.isNewIndex);
        } else {
            proxyState.row.setString(columnInfo.isNewIndex, value);
        }
    }

    @Override
    public String realmGet$lyric() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.lyricIndex);
    }

    @Override
    public void realmSet$lyric(String value)
    {
        // Same rules as realmSet$music_title, for column lyricIndex.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.lyricIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.lyricIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.lyricIndex);
        } else {
            proxyState.row.setString(columnInfo.lyricIndex, value);
        }
    }

    @Override
    public String realmGet$status() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.statusIndex);
    }

    @Override
    public void realmSet$status(String value)
    {
        // Same rules as realmSet$music_title, for column statusIndex.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.statusIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.statusIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.statusIndex);
        } else {
            proxyState.row.setString(columnInfo.statusIndex, value);
        }
    }

    /**
     * Maps each property name to its column index in the open table; a fresh instance is built
     * from the schema, and copy overwrites an existing one in place.
     */
    public static final class AllMusicRMColumnInfo extends ColumnInfo {
        public long idIndex;
        public long music_titleIndex;
        public long music_filesIndex;
        public long image_albumIndex;
        public long music_sizeIndex;
        public long metadata_idIndex;
        public long singer_idIndex;
        public long production_idIndex;
        public long music_durationIndex;
        public long post_dateIndex;
        public long music_viewIndex;
        public long is_requestIndex;
        public long music_downIndex;
        public long update_dateIndex;
        public long isNewIndex;
        public long lyricIndex;
        public long statusIndex;
        /**
         * Largest column index of the table, used by copyOrUpdate to size the OsObjectBuilder.
         */
        public long maxColumnIndex;

        public AllMusicRMColumnInfo(OsSchemaInfo schemaInfo) {
            // 17 matches the number of columns registered below.
            super(17, true);
            // Looks the table up by its class name, which must match the name given in
            // expectedObjectSchemaInfo.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AllMusicRM");
            // Each call registers a property under the same Java and database name and returns the
            // column index found for it in the schema.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.music_titleIndex = addColumnDetails("music_title", "music_title", objectSchemaInfo);
            this.music_filesIndex = addColumnDetails("music_files", "music_files", objectSchemaInfo);
            this.image_albumIndex = addColumnDetails("image_album", "image_album", objectSchemaInfo);
            this.music_sizeIndex = addColumnDetails("music_size", "music_size", objectSchemaInfo);
            this.metadata_idIndex = addColumnDetails("metadata_id", "metadata_id", objectSchemaInfo);
            this.singer_idIndex = addColumnDetails("singer_id", "singer_id", objectSchemaInfo);
            this.production_idIndex = addColumnDetails("production_id", "production_id", objectSchemaInfo);
            this.music_durationIndex = addColumnDetails("music_duration", "music_duration", objectSchemaInfo);
            this.post_dateIndex = addColumnDetails("post_date", "post_date", objectSchemaInfo);
            this.music_viewIndex = addColumnDetails("music_view", "music_view", objectSchemaInfo);
            this.is_requestIndex = addColumnDetails("is_request", "is_request", objectSchemaInfo);
            this.music_downIndex = addColumnDetails("music_down", "music_down", objectSchemaInfo);
            this.update_dateIndex = addColumnDetails("update_date", "update_date", objectSchemaInfo);
            this.isNewIndex = addColumnDetails("isNew", "isNew", objectSchemaInfo);
            this.lyricIndex = addColumnDetails("lyric", "lyric", objectSchemaInfo);
            this.statusIndex = addColumnDetails("status", "status", objectSchemaInfo);
            // Read after the lookups and stored with the other indexes so copy carries it along.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be AllMusicRMColumnInfo instances, or the casts throw
            // ClassCastException.
            final AllMusicRMColumnInfo src = (AllMusicRMColumnInfo) rawSrc;
            final AllMusicRMColumnInfo dst = (AllMusicRMColumnInfo) rawDst;
            // Every index field, maxColumnIndex included, is copied so dst ends up equal to src.
            dst.idIndex = src.idIndex;
            dst.music_titleIndex = src.music_titleIndex;
            dst.music_filesIndex = src.music_filesIndex;
            dst.image_albumIndex = src.image_albumIndex;
            dst.music_sizeIndex = src.music_sizeIndex;
            dst.metadata_idIndex = src.metadata_idIndex;
            dst.singer_idIndex = src.singer_idIndex;
            dst.production_idIndex = src.production_idIndex;
            dst.music_durationIndex = src.music_durationIndex;
            dst.post_dateIndex = src.post_dateIndex;
            dst.music_viewIndex = src.music_viewIndex;
            dst.is_requestIndex = src.is_requestIndex;
            dst.music_downIndex = src.music_downIndex;
            dst.update_dateIndex = src.update_dateIndex;
            dst.isNewIndex = src.isNewIndex;
            dst.lyricIndex = src.lyricIndex;
            dst.statusIndex = src.statusIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Returns a managed AllMusicRM for object: object itself when it is already managed by a realm
     * at the same path, a proxy cached earlier in the same copy, the existing row with that id
     * rewritten from object when update is true, or a newly inserted row otherwise.
     */
    @SuppressWarnings("all")
    public static AllMusicRM copyOrUpdate(Realm realm, AllMusicRMColumnInfo columnInfo, AllMusicRM object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Plain model objects skip this block; only proxies already bound to some realm are
        // checked.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().realm != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().realm;
                // Threads are compared before paths, so a proxy from another thread is rejected
                // even when it points at the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same file on the same thread means the object is already stored there, so it is
                // returned unchanged, without copying or updating its fields.
                if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return object;
                }
            }
        }
        final ThreadLocal<BaseRealm.RealmObjectContext> objectContext = BaseRealm.objectContext;
        final BaseRealm.RealmObjectContext realmContext = objectContext.get();
        // The cache maps source objects to the proxies made for them, so the same object reached
        // twice in one copy yields a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AllMusicRM) cachedRealmObject;
        }

        AllMusicRM realmObject = null;
        boolean canUpdate = update;
        // With update on, the row whose id equals object's id is looked up; a null id matches the
        // first row whose id is null.
        if (canUpdate) {
            Table table = realm.schema.getTable(AllMusicRM.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // No matching row turns update off, so control falls through to the insert branch
            // below.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                // The context is filled only for the proxy constructor and cleared in finally, so
                // an exception while building the proxy still leaves the thread's context empty.
                try {
                    realmContext.realm = realm;
                    realmContext.row = table.getUncheckedRow(rowIndex);
                    realmContext.columnInfo = columnInfo;
                    // Defaults are refused because this proxy wraps an existing row that must not
                    // be overwritten during construction.
                    realmContext.acceptDefaultValue = false;
                    realmContext.excludeFields = Collections.emptyList();
                    realmObject = new AllMusicRMRealmProxy();
                    // Cached before the fields are written, so a repeated lookup of object during
                    // the same copy returns this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    realmContext.clear();
                }
            }
        }

        // Update path: all 17 columns, id included, go to the builder and are written over the
        // found row, so a null field in object clears that column.
        if (canUpdate) {
            Table table = realm.schema.getTable(AllMusicRM.class);
            // maxColumnIndex sizes the builder; flags are passed through unchanged.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

            // Add all non-"object reference" fields

            builder.addString(columnInfo.idIndex, object.realmGet$id());
            builder.addString(columnInfo.music_titleIndex, object.realmGet$music_title());
            builder.addString(columnInfo.music_filesIndex, object.realmGet$music_files());
            builder.addString(columnInfo.image_albumIndex, object.realmGet$image_album());
            builder.addString(columnInfo.music_sizeIndex, object.realmGet$music_size());
            builder.addString(columnInfo.metadata_idIndex, object.realmGet$metadata_id());
            builder.addString(columnInfo.singer_idIndex, object.realmGet$singer_id());
            builder.addString(columnInfo.production_idIndex, object.realmGet$production_id());
            builder.addString(columnInfo.music_durationIndex, object.realmGet$music_duration());
            builder.addString(columnInfo.post_dateIndex, object.realmGet$post_date());
            builder.addString(columnInfo.music_viewIndex, object.realmGet$music_view());
            builder.addString(columnInfo.is_requestIndex, object.realmGet$is_request());
            builder.addString(columnInfo.music_downIndex, object.realmGet$music_down());
            builder.addString(columnInfo.update_dateIndex, object.realmGet$update_date());
            builder.addString(columnInfo.isNewIndex, object.realmGet$isNew());
            builder.addString(columnInfo.lyricIndex, object.realmGet$lyric());
            builder.addString(columnInfo.statusIndex, object.realmGet$status());

            // Writes the collected values into the existing row that has the same id.
            builder.updateExistingObject();
        } else {
            // Insert path: the cache is consulted again before a row is created.
            RealmObjectProxy cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                realmObject = (AllMusicRM) cachedCopy;
            } else {
                Table table = realm.schema.getTable(AllMusicRM.class);
                // Same field list, in the same order, as the update path above.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

                // Add all non-"object reference" fields

                builder.addString(columnInfo.idIndex, object.realmGet$id());
                builder.addString(columnInfo.music_titleIndex, object.realmGet$music_title());
                builder.addString(columnInfo.music_filesIndex, object.realmGet$music_files());
                builder.addString(columnInfo.image_albumIndex, object.realmGet$image_album());
                builder.addString(columnInfo.music_sizeIndex, object.realmGet$music_size());
                builder.addString(columnInfo.metadata_idIndex, object.realmGet$metadata_id());
                builder.addString(columnInfo.singer_idIndex, object.realmGet$singer_id());
                builder.addString(columnInfo.production_idIndex, object.realmGet$production_id());
                builder.addString(columnInfo.music_durationIndex, object.realmGet$music_duration());
                builder.addString(columnInfo.post_dateIndex, object.realmGet$post_date());
                builder.addString(columnInfo.music_viewIndex, object.realmGet$music_view());
                builder.addString(columnInfo.is_requestIndex, object.realmGet$is_request());
                builder.addString(columnInfo.music_downIndex, object.realmGet$music_down());
                builder.addString(columnInfo.update_dateIndex, object.realmGet$update_date());
                builder.addString(columnInfo.isNewIndex, object.realmGet$isNew());
                builder.addString(columnInfo.lyricIndex, object.realmGet$lyric());
                builder.addString(columnInfo.statusIndex, object.realmGet$status());

                // Inserts the row, with the id added above as its primary key.
                UncheckedRow row = builder.createNewObject();
                final BaseRealm.RealmObjectContext newObjectContext = objectContext.get();
                RealmSchema schema = realm.schema;
                // Column indexes for the new proxy are read again from the schema rather than
                // taken from the columnInfo parameter.
                schema.checkIndices();
                ColumnInfo newColumnInfo = schema.columnIndices.getColumnInfo(AllMusicRM.class);
                newObjectContext.realm = realm;
                newObjectContext.row = row;
                newObjectContext.columnInfo = newColumnInfo;
                newObjectContext.acceptDefaultValue = false;
                newObjectContext.excludeFields = Collections.emptyList();
                realmObject = new AllMusicRMRealmProxy();
                // Cleared right after construction so the next proxy built on this thread does not
                // inherit this row.
                newObjectContext.clear();
                // Cached so a later reference to the same source object in this copy returns this
                // new row instead of inserting another.
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        return realmObject;
    }

    // Copies into an unmanaged object; a cached copy is reused unless it was made at a greater depth.
    public static AllMusicRM createDetachedCopy(AllMusicRM realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null when realmObject is null or currentDepth exceeds maxDepth; with maxDepth 0,
        // for example, only a call at depth 0 produces a copy.
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
            AllMusicRM unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new AllMusicRM();
                // The depth is stored as minDepth so later visits can tell whether this copy was
                // made at a shallower level.
                cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
            } else {
                // Example: a copy cached at minDepth 2 is reused as is at currentDepth 2 or 3, but
                // a visit at depth 1 refills the same object and lowers minDepth to 1.
                if (currentDepth >= cachedObject.minDepth) {
                    return (AllMusicRM) cachedObject.object;
                }
                unmanagedObject = (AllMusicRM) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
            // All 17 properties are copied, id included, each read going to the managed source
            // row.
            unmanagedObject.realmSet$id(realmObject.realmGet$id());
            unmanagedObject.realmSet$music_title(realmObject.realmGet$music_title());
            unmanagedObject.realmSet$music_files(realmObject.realmGet$music_files());
            unmanagedObject.realmSet$image_album(realmObject.realmGet$image_album());
            unmanagedObject.realmSet$music_size(realmObject.realmGet$music_size());
            unmanagedObject.realmSet$metadata_id(realmObject.realmGet$metadata_id());
            unmanagedObject.realmSet$singer_id(realmObject.realmGet$singer_id());
            unmanagedObject.realmSet$production_id(realmObject.realmGet$production_id());
            unmanagedObject.realmSet$music_duration(realmObject.realmGet$music_duration());
            unmanagedObject.realmSet$post_date(realmObject.realmGet$post_date());
            unmanagedObject.realmSet$music_view(realmObject.realmGet$music_view());
            unmanagedObject.realmSet$is_request(realmObject.realmGet$is_request());
            unmanagedObject.realmSet$music_down(realmObject.realmGet$music_down());
            unmanagedObject.realmSet$update_date(realmObject.realmGet$update_date());
            unmanagedObject.realmSet$isNew(realmObject.realmGet$isNew());
            unmanagedObject.realmSet$lyric(realmObject.realmGet$lyric());
            unmanagedObject.realmSet$status(realmObject.realmGet$status());
            return unmanagedObject;
        }
        return null;
    }

    // Finds the row by primary key when updating, otherwise creates it, then sets the fields present in the JSON.
    public static AllMusicRM createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Every row created here gets an empty exclusion list, so no field is skipped at creation.
        final List<String> excludeFields = Collections.emptyList();
        AllMusicRMRealmProxy obj;
        // With update false the lookup is skipped and a new row is always created.
        if (update) {
            Table table = realm.schema.getTable(AllMusicRM.class);
            RealmSchema schema = realm.schema;
            schema.checkIndices();
            long pkColumnIndex = ((AllMusicRMColumnInfo) schema.columnIndices.getColumnInfo(AllMusicRM.class)).idIndex;
            long rowIndex;
            // json.isNull is also true when the id key is absent, so with update on, a JSON
            // without id looks for a row whose id is null, and if one exists it is updated without
            // reaching the missing-key check below.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // Only a found row gets a proxy here; no match leaves obj null so the block below
            // creates the row.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The context is cleared in finally so a failure while constructing the proxy does
                // not leave this row on the thread.
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    RealmSchema rowSchema = realm.schema;
                    rowSchema.checkIndices();
                    ColumnInfo rowColumnInfo = rowSchema.columnIndices.getColumnInfo(AllMusicRM.class);
                    objectContext.realm = realm;
                    objectContext.row = row;
                    objectContext.columnInfo = rowColumnInfo;
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = Collections.emptyList();
                    obj = new AllMusicRMRealmProxy();
                } finally {
                    objectContext.clear();
                }
            } else {
                obj = null;
            }
        } else {
            obj = null;
        }
        if (obj == null) {
            // Creation needs the id key: a missing key throws IllegalArgumentException, while an
            // explicit JSON null creates a row whose id is null.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                obj = (AllMusicRMRealmProxy) realm.createObjectInternal(AllMusicRM.class, null, true, excludeFields);
            } else {
                // The id is passed at creation because realmSet$id refuses changes once the object
                // exists.
                obj = (AllMusicRMRealmProxy) realm.createObjectInternal(AllMusicRM.class, json.getString("id"), true, excludeFields);
            }
        }
        // Each property is touched only when its key is present: an absent key leaves the column
        // as it was, an explicit null clears it, and any other value is stored through getString.
        if (json.has("music_title")) {
            if (json.isNull("music_title")) {
                obj.realmSet$music_title(null);
            } else {
                obj.realmSet$music_title(json.getString("music_title"));
            }
        }
        if (json.has("music_files")) {
            if (json.isNull("music_files")) {
                obj.realmSet$music_files(null);
            } else {
                obj.realmSet$music_files(json.getString("music_files"));
            }
        }
        if (json.has("image_album")) {
            if (json.isNull("image_album")) {
                obj.realmSet$image_album(null);
            } else {
                obj.realmSet$image_album(json.getString("image_album"));
            }
        }
        if (json.has("music_size")) {
            if (json.isNull("music_size")) {
                obj.realmSet$music_size(null);
            } else {
                obj.realmSet$music_size(json.getString("music_size"));
            }
        }
        if (json.has("metadata_id")) {
            if (json.isNull("metadata_id")) {
                obj.realmSet$metadata_id(null);
            } else {
                obj.realmSet$metadata_id(json.getString("metadata_id"));
            }
        }
        if (json.has("singer_id")) {
            if (json.isNull("singer_id")) {
                obj.realmSet$singer_id(null);
            } else {
                obj.realmSet$singer_id(json.getString("singer_id"));
            }
        }
        if (json.has("production_id")) {
            if (json.isNull("production_id")) {
                obj.realmSet$production_id(null);
            } else {
                obj.realmSet$production_id(json.getString("production_id"));
            }
        }
        if (json.has("music_duration")) {
            if (json.isNull("music_duration")) {
                obj.realmSet$music_duration(null);
            } else {
                obj.realmSet$music_duration(json.getString("music_duration"));
            }
        }
        if (json.has("post_date")) {
            if (json.isNull("post_date")) {
                obj.realmSet$post_date(null);
            } else {
                obj.realmSet$post_date(json.getString("post_date"));
            }
        }
        if (json.has("music_view")) {
            if (json.isNull("music_view")) {
                obj.realmSet$music_view(null);
            } else {
                obj.realmSet$music_view(json.getString("music_view"));
            }
        }
        if (json.has("is_request")) {
            if (json.isNull("is_request")) {
                obj.realmSet$is_request(null);
            } else {
                obj.realmSet$is_request(json.getString("is_request"));
            }
        }
        if (json.has("music_down")) {
            if (json.isNull("music_down")) {
                obj.realmSet$music_down(null);
            } else {
                obj.realmSet$music_down(json.getString("music_down"));
            }
        }
        if (json.has("update_date")) {
            if (json.isNull("update_date")) {
                obj.realmSet$update_date(null);
            } else {
                obj.realmSet$update_date(json.getString("update_date"));
            }
        }
        if (json.has("isNew")) {
            if (json.isNull("isNew")) {
                obj.realmSet$isNew(null);
            } else {
                obj.realmSet$isNew(json.getString("isNew"));
            }
        }
        if (json.has("lyric")) {
            if (json.isNull("lyric")) {
                obj.realmSet$lyric(null);
            } else {
                obj.realmSet$lyric(json.getString("lyric"));
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                obj.realmSet$status(null);
            } else {
                obj.realmSet$status(json.getString("status"));
            }
        }
        // Returns the proxy bound to the found or newly created row, with the JSON values applied.
        return obj;
    }

    @Override
    public String toString() {
        // A deleted object or closed realm gives this fixed text instead of letting the getters
        // below fail.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like AllMusicRM = proxy[{id:7},{music_title:null},...,{status:1}], with
        // fields in schema order and a null field printed as the word null.
        StringBuilder stringBuilder = new StringBuilder("AllMusicRM = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{music_title:");
        stringBuilder.append(realmGet$music_title() != null ? realmGet$music_title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{music_files:");
        stringBuilder.append(realmGet$music_files() != null ? realmGet$music_files() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image_album:");
        stringBuilder.append(realmGet$image_album() != null ? realmGet$image_album() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{music_size:");
        stringBuilder.append(realmGet$music_size() != null ? realmGet$music_size() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{metadata_id:");
        stringBuilder.append(realmGet$metadata_id() != null ? realmGet$metadata_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{singer_id:");
        stringBuilder.append(realmGet$singer_id() != null ? realmGet$singer_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{production_id:");
        stringBuilder.append(realmGet$production_id() != null ? realmGet$production_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{music_duration:");
        stringBuilder.append(realmGet$music_duration() != null ? realmGet$music_duration() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{post_date:");
        stringBuilder.append(realmGet$post_date() != null ? realmGet$post_date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{music_view:");
        stringBuilder.append(realmGet$music_view() != null ? realmGet$music_view() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_request:");
        stringBuilder.append(realmGet$is_request() != null ? realmGet$is_request() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{music_down:");
        stringBuilder.append(realmGet$music_down() != null ? realmGet$music_down() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{update_date:");
        stringBuilder.append(realmGet$update_date() != null ? realmGet$update_date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isNew:");
        stringBuilder.append(realmGet$isNew() != null ? realmGet$isNew() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lyric:");
        stringBuilder.append(realmGet$lyric() != null ? realmGet$lyric() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status() != null ? realmGet$status() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash uses only the file path, table name and row index, so two proxies for the same
        // row hash alike whatever their field values, and the hash moves if the row index does.
        String realmName = proxyState.realm.configuration.canonicalPath;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();

        // Starts from 17 and multiplies by 31 before each term, the usual way to combine several
        // field hashes.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits: index 5 adds 5, while index 2^32 + 3 XORs its high
        // word 1 into the low word 3 and adds 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class check, so a plain AllMusicRM or any other subclass is never equal to a
        // proxy, even with identical field values.
        if (o == null || AllMusicRMRealmProxy.class != o.getClass()) return false;

        AllMusicRMRealmProxy aAllMusicRM = (AllMusicRMRealmProxy)o;

        String path = proxyState.realm.configuration.canonicalPath;
        String otherPath = aAllMusicRM.proxyState.realm.configuration.canonicalPath;
        // Two null paths count as equal; a null and a non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aAllMusicRM.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and table but a different row index means a different object.
        if (proxyState.row.getIndex() != aAllMusicRM.proxyState.row.getIndex()) return false;

        return true;
    }
}
