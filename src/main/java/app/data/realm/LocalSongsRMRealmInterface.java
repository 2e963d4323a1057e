/*
 * Declares the get and set pairs for a locally stored song. Every pair takes and returns String
 * except sort, which is int, so ids, counts, duration, size and dates all travel as text.
 */
package app.data.realm;

/**
 * Accessor pairs for each LocalSongsRM column. The method suffixes match the stored column names,
 * so a rename must change both.
 */
public interface LocalSongsRMRealmInterface {

    public String realmGet$music_id();

    public void realmSet$music_id(String value);

    public String realmGet$music_title();

    public void realmSet$music_title(String value);

    public String realmGet$music_image();

    public void realmSet$music_image(String value);

    public String realmGet$music_thumbs();

    public void realmSet$music_thumbs(String value);

    /**
     * The view count, like music_downview, duration and size, is text, so a caller doing
     * arithmetic must parse it and handle null or empty first.
     */
    public String realmGet$music_view();

    public void realmSet$music_view(String value);

    public String realmGet$music_path();

    public void realmSet$music_path(String value);

    public String realmGet$music_duration();

    public void realmSet$music_duration(String value);

    public String realmGet$music_size();

    public void realmSet$music_size(String value);

    public String realmGet$music_downview();

    public void realmSet$music_downview(String value);

    public String realmGet$albums();

    public void realmSet$albums(String value);

    public String realmGet$singer_image();

    public void realmSet$singer_image(String value);

    public String realmGet$lyric();

    public void realmSet$lyric(String value);

    public String realmGet$update_date();

    public void realmSet$update_date(String value);

    public String realmGet$post_date();

    public void realmSet$post_date(String value);

    public String realmGet$singer_name();

    public void realmSet$singer_name(String value);

    public String realmGet$singer_id();

    public void realmSet$singer_id(String value);

    /**
     * sort is the only primitive column here, so unlike every other pair it has no null state.
     */
    public int realmGet$sort();

    public void realmSet$sort(int value);
}
