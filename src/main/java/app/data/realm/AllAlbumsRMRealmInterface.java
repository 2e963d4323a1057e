/*
 * Declares the getter and setter pairs for each AllAlbumsRM column. AllAlbumsRMRealmProxy
 * implements them by routing every call to a table row. All nine columns are exposed as String,
 * including the flag-like isNew and is_state, so callers compare text rather than booleans.
 */
package app.data.realm;

public interface AllAlbumsRMRealmInterface {

    public String realmGet$id();

    public void realmSet$id(String value);

    public String realmGet$title_album();

    public void realmSet$title_album(String value);

    public String realmGet$images_album();

    public void realmSet$images_album(String value);

    public String realmGet$production_id();

    public void realmSet$production_id(String value);

    public String realmGet$post_date();

    public void realmSet$post_date(String value);

    public String realmGet$isNew();

    public void realmSet$isNew(String value);

    public String realmGet$is_state();

    public void realmSet$is_state(String value);

    public String realmGet$status();

    public void realmSet$status(String value);

    public String realmGet$update_date();

    public void realmSet$update_date(String value);
}
