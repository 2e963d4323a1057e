/*
 * Backs a PlaylistRM with a database row, so every getter and setter reads or writes that row
 * through ProxyState, using column indexes held in PlaylistRMColumnInfo. realm$injectObjectContext
 * has to fill proxyState and columnInfo before any accessor runs, because all of them use both.
 * Each setter has two paths: a construction path that writes defaults only when acceptDefaultValue
 * is set, and a normal path that checks the realm is valid and then writes. The schema built at
 * the end declares the same five column names the column info looks up.
 */
package app.data.realm;

import com.jalnorex.khmerplaymusic.models.AllMusicRM;
import com.jalnorex.khmerplaymusic.models.PlaylistRM;

import io.realm.BaseRealm;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

@SuppressWarnings("all")
public class PlaylistRMRealmProxy extends PlaylistRM
    implements RealmObjectProxy, PlaylistRMRealmInterface {

  /**
   * Maps each of the five PlaylistRM properties to its column index in the current schema, so
   * accessors never look columns up by name.
   */
  public static final class PlaylistRMColumnInfo extends ColumnInfo {
    public long idColumnIndex;
    public long titleColumnIndex;
    public long statusColumnIndex;
    public long sortColumnIndex;
    public long allMusicColumnIndex;
    public long maxColumnIndexValue;

    public PlaylistRMColumnInfo(OsSchemaInfo schemaInfo) {
      // The 5 matches the five addColumnDetails calls below.
      super(5, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PlaylistRM");
      this.idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.titleColumnIndex = addColumnDetails("title", "title", objectSchemaInfo);
      this.statusColumnIndex = addColumnDetails("status", "status", objectSchemaInfo);
      this.sortColumnIndex = addColumnDetails("sort", "sort", objectSchemaInfo);
      this.allMusicColumnIndex = addColumnDetails("allMusic", "allMusic", objectSchemaInfo);
      // Records the highest column index the schema reports for this type, alongside the per-field
      // indexes.
      this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
    }

    @Override
    public final void copy(ColumnInfo src, ColumnInfo dst) {
      final PlaylistRMColumnInfo srcInfo = (PlaylistRMColumnInfo) src;
      final PlaylistRMColumnInfo dstInfo = (PlaylistRMColumnInfo) dst;
      dstInfo.idColumnIndex = srcInfo.idColumnIndex;
      dstInfo.titleColumnIndex = srcInfo.titleColumnIndex;
      dstInfo.statusColumnIndex = srcInfo.statusColumnIndex;
      dstInfo.sortColumnIndex = srcInfo.sortColumnIndex;
      dstInfo.allMusicColumnIndex = srcInfo.allMusicColumnIndex;
      dstInfo.maxColumnIndexValue = srcInfo.maxColumnIndexValue;
    }
  }

  /**
   * columnInfo and proxyState stay null until realm$injectObjectContext fills them; allMusicList
   * caches the list wrapper built on the first realmGet$allMusic call.
   */
  public PlaylistRMColumnInfo columnInfo;
  public ProxyState<PlaylistRM> proxyState;
  public RealmList<AllMusicRM> allMusicList;

  public PlaylistRMRealmProxy() {
    // Ends the construction phase, after which the setters stop taking their underConstruction
    // branches.
    proxyState.setConstructionFinished();
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  @Override
  public void realm$injectObjectContext() {
    // Returning early when proxyState is already set makes injection run at most once per proxy.
    if (this.proxyState != null) return;

    // Copies the realm, row, column info, default-value flag and excluded field names from the
    // current object context into this proxy.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (PlaylistRMColumnInfo) context.columnInfo;
    this.proxyState = new ProxyState<PlaylistRM>(this);
    proxyState.realm = context.realm;
    proxyState.row = context.row;
    proxyState.acceptDefaultValue = context.acceptDefaultValue;
    proxyState.excludeFields = context.excludeFields;
  }

  @SuppressWarnings("cast")
  public int realmGet$id() {
    proxyState.realm.checkIfValid();
    // The column holds a long that is narrowed to int, so only the low 32 bits survive; a stored
    // 4294967301 (2^32 + 5) reads back as 5.
    return (int) proxyState.row.getLong(columnInfo.idColumnIndex);
  }

  public void realmSet$id(int value) {
    if (proxyState.underConstruction) {
      // default value of the primary key is always ignored.
      return;
    }

    // This is a primary key field.
    proxyState.realm.checkIfValid();
    // Outside construction the call always throws once the realm is confirmed valid, so id can
    // never be changed through this setter.
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  public String realmGet$title() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.titleColumnIndex);
  }

  public void realmSet$title(String value) {
    // During construction the value goes to the table by row index, skipping checkIfValid; when
    // acceptDefaultValue is false the default is dropped and nothing is written.
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      // Null clears the column, which the schema allows because title is not required.
      if (value == null) {
        row.getTable().setNull(columnInfo.titleColumnIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.titleColumnIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.setNull(columnInfo.titleColumnIndex);
    } else {
      proxyState.row.setString(columnInfo.titleColumnIndex, value);
    }
  }

  public String realmGet$status() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.statusColumnIndex);
  }

  public void realmSet$status(String value) {
    // Same two-path logic as realmSet$title, applied to the nullable status column.
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.statusColumnIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.statusColumnIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.setNull(columnInfo.statusColumnIndex);
    } else {
      proxyState.row.setString(columnInfo.statusColumnIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public int realmGet$sort() {
    proxyState.realm.checkIfValid();
    return (int) proxyState.row.getLong(columnInfo.sortColumnIndex);
  }

  public void realmSet$sort(int value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      final Table table = row.getTable();
      final long rowIndex = row.getIndex();
      // The int widens to long, so there is no null branch; the schema marks sort as required.
      table.setLong(columnInfo.sortColumnIndex, rowIndex, value, true);
      return;
    }

    proxyState.realm.checkIfValid();
    proxyState.row.setLong(columnInfo.sortColumnIndex, value);
  }

  /**
   * The first call wraps the row's list column in a RealmList and caches it, so later calls return
   * the same instance.
   */
  public RealmList<AllMusicRM> realmGet$allMusic() {
    proxyState.realm.checkIfValid();
    // use the cached value if available
    if (allMusicList != null) {
      return allMusicList;
    } else {
      OsList osList = proxyState.row.getModelList(columnInfo.allMusicColumnIndex);
      allMusicList = new RealmList<AllMusicRM>(AllMusicRM.class, osList, proxyState.realm);
      return allMusicList;
    }
  }

  public void realmSet$allMusic(RealmList<AllMusicRM> value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      // During construction the list is skipped both when defaults are refused and when allMusic
      // is among the excluded fields.
      if (proxyState.excludeFields.contains("allMusic")) {
        return;
      }
      // unmanaged items are copied into this Realm.
      if (value != null && !value.isManaged()) {
        // Builds a new list in which null and already-managed items are kept as they are and every
        // unmanaged item is replaced by its copy in this realm; the construction branch then falls
        // through to the write below.
        final Realm realm = (Realm) this.proxyState.realm;
        final RealmList<AllMusicRM> original = value;
        value = new RealmList<>();
        for (AllMusicRM item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    proxyState.realm.checkIfValid();
    OsList osList = proxyState.row.getModelList(columnInfo.allMusicColumnIndex);
    // With equal sizes each slot is overwritten in place; a current list of 3 and a new list of 3
    // give three setRow calls and nothing is removed.
    if (value != null && value.size() == osList.size()) {
      // Update Mode
      final int objects = value.size();
      for (int i = 0; i < objects; i++) {
        AllMusicRM linkedObject = value.get(i);
        // Each item must be a RealmObjectProxy for the cast below. It passes through checkValidObject
        // before its row index is read.
        proxyState.checkValidObject(linkedObject);
        osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getIndex());
      }
    } else {
      // With different sizes the stored list is cleared and then refilled; a null value leaves it
      // empty, and a new list of 2 over an old list of 3 gives two addRow calls.
      osList.removeAll();
      if (value == null) {
        return;
      }
      // Otherwise add objects one by one.
      final int objects = value.size();
      for (int i = 0; i < objects; i++) {
        AllMusicRM linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getIndex());
      }
    }
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // 5 persisted properties and 0 computed ones; the boolean flags mean primary key, indexed and
    // required, in that order.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("PlaylistRM", 5, 0);
    // Only id passes true for the primary-key and indexed flags, which matches the primary-key
    // rule in realmSet$id. The order here fixes the count used in the column info.
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
    // title and status are nullable strings, sort is a required integer, and allMusic links to a
    // list of AllMusicRM rows.
    builder.addPersistedProperty("title", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("status", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("sort", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedLinkProperty("allMusic", RealmFieldType.LIST, "AllMusicRM");
    return builder.build();
  }

  @Override
  public String toString() {
    // An invalid object returns a fixed text without touching its row.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // The result looks like PlaylistRM =
    // proxy[{id:1},{title:Rock},{status:null},{sort:2},{allMusic:RealmList<AllMusicRM>[3]}]; for
    // the list only its size is printed.
    StringBuilder stringBuilder = new StringBuilder("PlaylistRM = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{title:");
    stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{status:");
    stringBuilder.append(realmGet$status() != null ? realmGet$status() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{sort:");
    stringBuilder.append(realmGet$sort());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{allMusic:");
    stringBuilder.append("RealmList<AllMusicRM>[").append(realmGet$allMusic().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  @SuppressWarnings("cast")
  public boolean equals(Object o) {
    if (this == o) return true;
    // The exact-class check means a plain PlaylistRM or a subclass is never equal to a proxy.
    if (o == null || PlaylistRMRealmProxy.class != o.getClass()) return false;

    PlaylistRMRealmProxy aPlaylistRM = (PlaylistRMRealmProxy)o;

    // Equality is by location, meaning the same realm file path, table name and row index, not by
    // field values, so two proxies for the same row compare equal.
    final String path = proxyState.realm.configuration.canonicalPath;
    final String otherPath = aPlaylistRM.proxyState.realm.configuration.canonicalPath;
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    final String tableName = proxyState.row.getTable().getName();
    final String otherTableName = aPlaylistRM.proxyState.row.getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.row.getIndex() != aPlaylistRM.proxyState.row.getIndex()) return false;

    return true;
  }

  @Override
  @SuppressWarnings("cast")
  public int hashCode() {
    final String realmName = proxyState.realm.configuration.canonicalPath;
    final String tableName = proxyState.row.getTable().getName();
    final long rowIndex = proxyState.row.getIndex();

    // Hashes the same three parts equals compares, so equal proxies get equal hash codes.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row index into an int by XOR-ing its high and low halves; row 5 contributes
    // 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Built once when the class is initialized, from createExpectedObjectSchemaInfo.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
}
