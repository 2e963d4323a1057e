package app.data.realm;

/**
 * Accessor pairs for the AllMusicRM columns, named after the stored columns.
 * Every field is typed String, including music_view, music_size and music_duration. Values
 * reach callers as text, so numeric use needs parsing and a null check.
 */
public interface AllMusicRMRealmInterface {

    public String realmGet$id();

    public void realmSet$id(String value);

    public String realmGet$singer_id();

    public void realmSet$singer_id(String value);

    public String realmGet$metadata_id();

    public void realmSet$metadata_id(String value);

    public String realmGet$production_id();

    public void realmSet$production_id(String value);

    public String realmGet$music_title();

    public void realmSet$music_title(String value);

    public String realmGet$music_view();

    public void realmSet$music_view(String value);

    public String realmGet$music_down();

    public void realmSet$music_down(String value);

    public String realmGet$music_files();

    public void realmSet$music_files(String value);

    public String realmGet$image_album();

    public void realmSet$image_album(String value);

    public String realmGet$music_size();

    public void realmSet$music_size(String value);

    public String realmGet$music_duration();

    public void realmSet$music_duration(String value);

    public String realmGet$lyric();

    public void realmSet$lyric(String value);

    public String realmGet$is_request();

    public void realmSet$is_request(String value);

    public String realmGet$post_date();

    public void realmSet$post_date(String value);

    public String realmGet$isNew();

    public void realmSet$isNew(String value);

    public String realmGet$status();

    public void realmSet$status(String value);

    public String realmGet$update_date();

    public void realmSet$update_date(String value);
}
