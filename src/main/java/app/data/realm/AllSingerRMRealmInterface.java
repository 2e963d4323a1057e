package app.data.realm;

/**
 * Accessor pairs for each AllSingerRM column. The method suffixes match the stored column names,
 * so a rename must change both.
 */
public interface AllSingerRMRealmInterface {

    public String realmGet$id();

    public void realmSet$id(String value);

    public String realmGet$singer_name();

    public void realmSet$singer_name(String value);

    public String realmGet$imageAvatar();

    public void realmSet$imageAvatar(String value);

    public String realmGet$production_id();

    public void realmSet$production_id(String value);

    public String realmGet$created_date();

    public void realmSet$created_date(String value);

    public String realmGet$status();

    public void realmSet$status(String value);

    public String realmGet$isNew();

    public void realmSet$isNew(String value);

    public String realmGet$update_date();

    public void realmSet$update_date(String value);
}
