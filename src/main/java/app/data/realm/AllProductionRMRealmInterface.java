package app.data.realm;

/**
 * Accessor pairs for each AllProductionRM column. The method suffixes match the stored column
 * names the proxy registers, so a rename must change both.
 */
public interface AllProductionRMRealmInterface {

    public String realmGet$id();

    public void realmSet$id(String value);

    public String realmGet$production_name();

    public void realmSet$production_name(String value);

    public String realmGet$production_image();

    public void realmSet$production_image(String value);

    public String realmGet$created_date();

    public void realmSet$created_date(String value);

    public String realmGet$optionView();

    public void realmSet$optionView(String value);

    public String realmGet$status();

    public void realmSet$status(String value);

    public String realmGet$update_date();

    public void realmSet$update_date(String value);
}
