package app.data.realm;

import app.data.realm.ColumnInfo;
import app.data.realm.internal.RealmObjectProxy;
import app.data.realm.internal.Row;

import com.jalnorex.khmerplaymusic.models.AllMusicRM;
import com.jalnorex.khmerplaymusic.models.PlaylistRM;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;

/**
 * Proxy for PlaylistRM that reads and writes every field through the row in proxyState instead of
 * Java fields. Column positions come from columnInfo.
 */
@SuppressWarnings("all")
public class PlaylistRMProxy extends PlaylistRM
    implements RealmObjectProxy, PlaylistRMInterface {

  /**
   * Column indexes for the five PlaylistRM properties. Each is looked up by name in the schema, so
   * it follows the stored table and not the order of declaration.
   */
  public static final class PlaylistRMColumnInfo extends ColumnInfo {
    public long idColumnIndex;
    public long titleColumnIndex;
    public long statusColumnIndex;
    public long sortColumnIndex;
    public long allMusicColumnIndex;
    public long maxColumnIndexValue;

    public PlaylistRMColumnInfo(OsSchemaInfo schemaInfo) {
      // 5 is the property count and must match the array built in createExpectedObjectSchemaInfo.
      super(5, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("PlaylistRM");
      this.idColumnIndex = a("id", "id", objectSchemaInfo);
      this.titleColumnIndex = a("title", "title", objectSchemaInfo);
      this.statusColumnIndex = a("status", "status", objectSchemaInfo);
      this.sortColumnIndex = a("sort", "sort", objectSchemaInfo);
      this.allMusicColumnIndex = a("allMusic", "allMusic", objectSchemaInfo);
      this.maxColumnIndexValue = objectSchemaInfo.a();
    }

    /**
     * Every index is overwritten, including maxColumnIndexValue. A new column needs a line here or
     * dst keeps a stale index. Both arguments must be PlaylistRMColumnInfo or the casts throw.
     */
    @Override
    public final void copy(ColumnInfo src, ColumnInfo dst) {
      final PlaylistRMColumnInfo src_ = (PlaylistRMColumnInfo) src;
      final PlaylistRMColumnInfo dst_ = (PlaylistRMColumnInfo) dst;
      dst_.idColumnIndex = src_.idColumnIndex;
      dst_.titleColumnIndex = src_.titleColumnIndex;
      dst_.statusColumnIndex = src_.statusColumnIndex;
      dst_.sortColumnIndex = src_.sortColumnIndex;
      dst_.allMusicColumnIndex = src_.allMusicColumnIndex;
      dst_.maxColumnIndexValue = src_.maxColumnIndexValue;
    }
  }

  public PlaylistRMColumnInfo columnInfo;
  public ProxyState<PlaylistRM> proxyState;
  public RealmList<AllMusicRM> allMusicList;

  public PlaylistRMProxy() {
    proxyState.c();
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Binds only once: a set proxyState returns early, so later calls never rebind realm or row. The
   * thread-local context must be filled before this runs.
   */
  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) return;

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
    proxyState.realm.i();
    return (int) proxyState.row.k(columnInfo.idColumnIndex);
  }

  /**
   * Writes to the primary key are dropped while the object is under construction. Afterwards every
   * call throws, even with the current value.
   */
  public void realmSet$id(int value) {
    if (proxyState.underConstruction) {
      // default value of the primary key is always ignored.
      return;
    }

    // This is a primary key field.
    proxyState.realm.i();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  public String realmGet$title() {
    proxyState.realm.i();
    return proxyState.row.l(columnInfo.titleColumnIndex);
  }

  public void realmSet$title(String value) {
    // While under construction, values go straight to the table with the last flag true, and only
    // when acceptDefaultValue is set. Null and non-null values take separate table calls.
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.d().n(columnInfo.titleColumnIndex, row.a(), true);
      } else {
        row.d().o(columnInfo.titleColumnIndex, row.a(), value, true);
      }
      return;
    }

    proxyState.realm.i();
    // Null uses its own row call instead of being passed to the string setter.
    if (value == null) {
      proxyState.row.f(columnInfo.titleColumnIndex);
    } else {
      proxyState.row.b(columnInfo.titleColumnIndex, value);
    }
  }

  public String realmGet$status() {
    proxyState.realm.i();
    return proxyState.row.l(columnInfo.statusColumnIndex);
  }

  public void realmSet$status(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.d().n(columnInfo.statusColumnIndex, row.a(), true);
      } else {
        row.d().o(columnInfo.statusColumnIndex, row.a(), value, true);
      }
      return;
    }

    proxyState.realm.i();
    if (value == null) {
      proxyState.row.f(columnInfo.statusColumnIndex);
    } else {
      proxyState.row.b(columnInfo.statusColumnIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public int realmGet$sort() {
    proxyState.realm.i();
    return (int) proxyState.row.k(columnInfo.sortColumnIndex);
  }

  /**
   * The int is written through a long-valued native setter. There is no null branch because the
   * field is primitive.
   */
  public void realmSet$sort(int value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      final Table table = row.d();
      final long rowIndex = row.a();
      table.a();
      Table.nativeSetLong(table.e, columnInfo.sortColumnIndex, rowIndex, value, true);
      return;
    }

    proxyState.realm.i();
    proxyState.row.o(columnInfo.sortColumnIndex, value);
  }

  public RealmList<AllMusicRM> realmGet$allMusic() {
    proxyState.realm.i();
    // use the cached value if available
    if (allMusicList != null) {
      return allMusicList;
    } else {
      OsList osList = proxyState.row.n(columnInfo.allMusicColumnIndex);
      allMusicList = new RealmList<AllMusicRM>(AllMusicRM.class, osList, proxyState.realm);
      return allMusicList;
    }
  }

  public void realmSet$allMusic(RealmList<AllMusicRM> value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      if (proxyState.excludeFields.contains("allMusic")) {
        return;
      }
      // unmanaged items are copied into this Realm.
      if (value != null && !value.g()) {
        final Realm realm = (Realm) this.proxyState.realm;
        final RealmList<AllMusicRM> original = value;
        value = new RealmList<>();
        for (AllMusicRM item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.P(item));
          }
        }
      }
    }

    proxyState.realm.i();
    OsList osList = proxyState.row.n(columnInfo.allMusicColumnIndex);
    // With an equal size, positions are overwritten in place; otherwise the list is cleared and
    // refilled. For example, 3 stored and 3 given makes three set calls, while 3 stored and 2
    // given clears and adds two. Null leaves the list empty.
    if (value != null && value.size() == osList.b()) {
      // Update Mode
      final int objects = value.size();
      for (int i = 0; i < objects; i++) {
        AllMusicRM linkedObject = value.get(i);
        // Each item must be a RealmObjectProxy for the cast below. It passes through proxyState.a
        // before its row index is read.
        proxyState.a(linkedObject);
        OsList.nativeSetRow(osList.e, i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.a());
      }
    } else {
      OsList.nativeRemoveAll(osList.e);
      if (value == null) {
        return;
      }
      // Otherwise add objects one by one.
      final int objects = value.size();
      for (int i = 0; i < objects; i++) {
        AllMusicRM linkedObject = value.get(i);
        proxyState.a(linkedObject);
        OsList.nativeAddRow(osList.e, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.a());
      }
    }
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    final long[] propertyPtrs = new long[5];
    final long[] computedPropertyPtrs = new long[0];
    // Only id passes true for the last two flags, which matches the primary-key rule in
    // realmSet$id. The order here fixes the count used in the column info.
    propertyPtrs[0] = Property.nativeCreatePersistedProperty("id", Property.a(RealmFieldType.INTEGER, true), true, true);
    propertyPtrs[1] = Property.nativeCreatePersistedProperty("title", Property.a(RealmFieldType.STRING, false), false, false);
    propertyPtrs[2] = Property.nativeCreatePersistedProperty("status", Property.a(RealmFieldType.STRING, false), false, false);
    propertyPtrs[3] = Property.nativeCreatePersistedProperty("sort", Property.a(RealmFieldType.INTEGER, true), false, false);
    propertyPtrs[4] = Property.nativeCreatePersistedLinkProperty("allMusic", Property.a(RealmFieldType.LIST, false), "AllMusicRM");
    final OsObjectSchemaInfo info = new OsObjectSchemaInfo("PlaylistRM", null);
    OsObjectSchemaInfo.nativeAddProperties(info.e, propertyPtrs, computedPropertyPtrs);
    return info;
  }

  @Override
  public String toString() {
    // Returns fixed text before any getter runs, since every getter reads the row.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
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
    // The list prints only its size, e.g. "RealmList<AllMusicRM>[3]".
    stringBuilder.append("RealmList<AllMusicRM>[").append(realmGet$allMusic().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  @SuppressWarnings("cast")
  public boolean equals(Object o) {
    if (this == o) return true;
    // The exact class check means a subclass is never equal. Identity is realm path, table name
    // and row index, not field values.
    if (o == null || PlaylistRMProxy.class != o.getClass()) return false;

    PlaylistRMProxy aPlaylistRM = (PlaylistRMProxy)o;

    final String path = proxyState.realm.configuration.c_3;
    final String otherPath = aPlaylistRM.proxyState.realm.configuration.c_3;
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    final String tableName = proxyState.row.d().j();
    final String otherTableName = aPlaylistRM.proxyState.row.d().j();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.row.a() != aPlaylistRM.proxyState.row.a()) return false;

    return true;
  }

  @Override
  @SuppressWarnings("cast")
  public int hashCode() {
    final String realmName = proxyState.realm.configuration.c_3;
    final String tableName = proxyState.row.d().j();
    final long rowIndex = proxyState.row.a();

    // Hashes the same three parts as equals. The row index folds its high and low 32 bits
    // together, so index 5 contributes 5.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
}
