/*
 * Holds one song record as a Realm model object: sixteen string properties plus an int sort, with
 * no primary key declared. Every public getter and setter calls a matching realmGet$/realmSet$
 * pair, and only those pairs touch the private fields. A Realm proxy subclass that overrides the
 * pairs therefore redirects all access, while a plain instance just uses its fields. The three
 * constructors chain. The no-argument one calls the mask constructor with all bits set. That
 * constructor swaps each masked argument for null or 0 and hands the result to the full
 * constructor, which writes every value through the realmSet$ methods.
 */
package com.jalnorex.khmerplaymusic.models;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;
import app.data.realm.LocalSongsRMRealmInterface;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class LocalSongsRM extends RealmObject implements LocalSongsRMRealmInterface {

    /**
     * Stores each argument through its realmSet$ method after the proxy hook, in parameter order,
     * so a subclass overriding those setters receives every initial value. Nothing is validated,
     * and null strings are stored as given.
     */
    public LocalSongsRM(String music_id, String music_title, String music_image, String music_thumbs, String music_view, String music_path, String music_duration, String music_size, String music_downview, String albums, String singer_image, String lyric, String update_date, String post_date, String singer_name, String singer_id, int sort) {
        // A Realm proxy subclass sets up its object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$music_id(music_id);
        this.realmSet$music_title(music_title);
        this.realmSet$music_image(music_image);
        this.realmSet$music_thumbs(music_thumbs);
        this.realmSet$music_view(music_view);
        this.realmSet$music_path(music_path);
        this.realmSet$music_duration(music_duration);
        this.realmSet$music_size(music_size);
        this.realmSet$music_downview(music_downview);
        this.realmSet$albums(albums);
        this.realmSet$singer_image(singer_image);
        this.realmSet$lyric(lyric);
        this.realmSet$update_date(update_date);
        this.realmSet$post_date(post_date);
        this.realmSet$singer_name(singer_name);
        this.realmSet$singer_id(singer_id);
        this.realmSet$sort(sort);
    }

    // Each set bit of mask replaces the matching argument with its default (null or 0)
    public LocalSongsRM(String music_id, String music_title, String music_image, String music_thumbs, String music_view, String music_path, String music_duration, String music_size, String music_downview, String albums, String singer_image, String lyric, String update_date, String post_date, String singer_name, String singer_id, int sort, int mask, DefaultConstructorMarker marker) {
        // Bits run in parameter order, from 1 for music_id to 0x10000 for sort. For example, mask
        // 0x10002 turns music_title into null and sort into 0, while the other fifteen arguments
        // pass through unchanged; mask 0 passes all seventeen through.
        this((mask & 1) != 0 ? null : music_id, (mask & 2) != 0 ? null : music_title, (mask & 4) != 0 ? null : music_image, (mask & 8) != 0 ? null : music_thumbs,
                (mask & 0x10) != 0 ? null : music_view, (mask & 0x20) != 0 ? null : music_path, (mask & 0x40) != 0 ? null : music_duration,
                (mask & 0x80) != 0 ? null : music_size, (mask & 0x100) != 0 ? null : music_downview, (mask & 0x200) != 0 ? null : albums,
                (mask & 0x400) != 0 ? null : singer_image, (mask & 0x800) != 0 ? null : lyric, (mask & 0x1000) != 0 ? null : update_date,
                (mask & 0x2000) != 0 ? null : post_date, (mask & 0x4000) != 0 ? null : singer_name, (mask & 0x8000) != 0 ? null : singer_id,
                (mask & 0x10000) != 0 ? 0 : sort);
        // The delegated constructor has already made this call, so realm$injectObjectContext() runs twice on this path.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Yields a song with every string null and sort 0, ready to be filled through the setters.
     */
    public LocalSongsRM() {
        // 131071 is 0x1FFFF, the low seventeen bits, one for each parameter, so every string
        // becomes null and sort becomes 0. The null and 0 literals given here are replaced anyway.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0, 131071, null);
        // Runs the proxy hook once more after the delegated constructors have returned; on a plain
        // instance the instanceof test is false and nothing happens.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Backing storage for the seventeen properties. Only the realmGet$/realmSet$ methods below
     * read or write these fields; the constructors and public accessors go through those methods.
     */
    private String music_id;
    private String music_title;
    private String music_image;
    private String music_thumbs;
    private String music_view;
    private String music_path;
    private String music_duration;
    private String music_size;
    private String music_downview;
    private String albums;
    private String singer_image;
    private String lyric;
    private String update_date;
    private String post_date;
    private String singer_name;
    private String singer_id;
    /**
     * The only primitive property: it defaults to 0 and can never be null, unlike the strings
     * above.
     */
    private int sort;


    /**
     * Reads through realmGet$music_id rather than the field so that an overriding proxy accessor
     * is used. Every getter and setter down to setSort follows the same pattern, and the final
     * modifier keeps subclasses from replacing these public methods.
     */
    public final String getMusic_id() {
        return this.realmGet$music_id();
    }

    /**
     * Accepts null and stores it as is; no setter in this class checks its argument.
     */
    public final void setMusic_id(String music_id) {
        this.realmSet$music_id(music_id);
    }

    public final String getMusic_title() {
        return this.realmGet$music_title();
    }

    public final void setMusic_title(String music_title) {
        this.realmSet$music_title(music_title);
    }

    public final String getMusic_image() {
        return this.realmGet$music_image();
    }

    public final void setMusic_image(String music_image) {
        this.realmSet$music_image(music_image);
    }

    public final String getMusic_thumbs() {
        return this.realmGet$music_thumbs();
    }

    public final void setMusic_thumbs(String music_thumbs) {
        this.realmSet$music_thumbs(music_thumbs);
    }

    public final String getMusic_view() {
        return this.realmGet$music_view();
    }

    public final void setMusic_view(String music_view) {
        this.realmSet$music_view(music_view);
    }

    public final String getMusic_path() {
        return this.realmGet$music_path();
    }

    public final void setMusic_path(String music_path) {
        this.realmSet$music_path(music_path);
    }

    public final String getMusic_duration() {
        return this.realmGet$music_duration();
    }

    public final void setMusic_duration(String music_duration) {
        this.realmSet$music_duration(music_duration);
    }

    public final String getMusic_size() {
        return this.realmGet$music_size();
    }

    public final void setMusic_size(String music_size) {
        this.realmSet$music_size(music_size);
    }

    public final String getMusic_downview() {
        return this.realmGet$music_downview();
    }

    public final void setMusic_downview(String music_downview) {
        this.realmSet$music_downview(music_downview);
    }

    /**
     * albums is a single String, not a list, and like the other string properties it may be null.
     */
    public final String getAlbums() {
        return this.realmGet$albums();
    }

    public final void setAlbums(String albums) {
        this.realmSet$albums(albums);
    }

    public final String getSinger_image() {
        return this.realmGet$singer_image();
    }

    public final void setSinger_image(String singer_image) {
        this.realmSet$singer_image(singer_image);
    }

    public final String getLyric() {
        return this.realmGet$lyric();
    }

    public final void setLyric(String lyric) {
        this.realmSet$lyric(lyric);
    }

    public final String getUpdate_date() {
        return this.realmGet$update_date();
    }

    public final void setUpdate_date(String update_date) {
        this.realmSet$update_date(update_date);
    }

    public final String getPost_date() {
        return this.realmGet$post_date();
    }

    public final void setPost_date(String post_date) {
        this.realmSet$post_date(post_date);
    }

    public final String getSinger_name() {
        return this.realmGet$singer_name();
    }

    public final void setSinger_name(String singer_name) {
        this.realmSet$singer_name(singer_name);
    }

    /**
     * singer_id is held as a String, so comparisons must use equals rather than numeric checks.
     */
    public final String getSinger_id() {
        return this.realmGet$singer_id();
    }

    public final void setSinger_id(String singer_id) {
        this.realmSet$singer_id(singer_id);
    }

    /**
     * Returns 0 for a default-built song, since the defaults path resets sort to 0.
     */
    public final int getSort() {
        return this.realmGet$sort();
    }

    public final void setSort(int sort) {
        this.realmSet$sort(sort);
    }

    /**
     * On a plain instance each realmGet$/realmSet$ pair just returns or assigns its field. Realm's
     * proxy subclass can override the pair, which is why every other member calls these methods
     * instead of the fields.
     */
    public String realmGet$music_id() {
        return this.music_id;
    }

    public void realmSet$music_id(String music_id) {
        this.music_id = music_id;
    }

    public String realmGet$music_title() {
        return this.music_title;
    }

    public void realmSet$music_title(String music_title) {
        this.music_title = music_title;
    }

    public String realmGet$music_image() {
        return this.music_image;
    }

    public void realmSet$music_image(String music_image) {
        this.music_image = music_image;
    }

    public String realmGet$music_thumbs() {
        return this.music_thumbs;
    }

    public void realmSet$music_thumbs(String music_thumbs) {
        this.music_thumbs = music_thumbs;
    }

    public String realmGet$music_view() {
        return this.music_view;
    }

    public void realmSet$music_view(String music_view) {
        this.music_view = music_view;
    }

    public String realmGet$music_path() {
        return this.music_path;
    }

    public void realmSet$music_path(String music_path) {
        this.music_path = music_path;
    }

    public String realmGet$music_duration() {
        return this.music_duration;
    }

    public void realmSet$music_duration(String music_duration) {
        this.music_duration = music_duration;
    }

    public String realmGet$music_size() {
        return this.music_size;
    }

    public void realmSet$music_size(String music_size) {
        this.music_size = music_size;
    }

    public String realmGet$music_downview() {
        return this.music_downview;
    }

    public void realmSet$music_downview(String music_downview) {
        this.music_downview = music_downview;
    }

    public String realmGet$albums() {
        return this.albums;
    }

    public void realmSet$albums(String albums) {
        this.albums = albums;
    }

    public String realmGet$singer_image() {
        return this.singer_image;
    }

    public void realmSet$singer_image(String singer_image) {
        this.singer_image = singer_image;
    }

    public String realmGet$lyric() {
        return this.lyric;
    }

    public void realmSet$lyric(String lyric) {
        this.lyric = lyric;
    }

    public String realmGet$update_date() {
        return this.update_date;
    }

    public void realmSet$update_date(String update_date) {
        this.update_date = update_date;
    }

    public String realmGet$post_date() {
        return this.post_date;
    }

    public void realmSet$post_date(String post_date) {
        this.post_date = post_date;
    }

    public String realmGet$singer_name() {
        return this.singer_name;
    }

    public void realmSet$singer_name(String singer_name) {
        this.singer_name = singer_name;
    }

    public String realmGet$singer_id() {
        return this.singer_id;
    }

    public void realmSet$singer_id(String singer_id) {
        this.singer_id = singer_id;
    }

    /**
     * Any int, negative included, round-trips unchanged; no code here keeps sort values distinct
     * or in range.
     */
    public int realmGet$sort() {
        return this.sort;
    }

    public void realmSet$sort(int sort) {
        this.sort = sort;
    }
}
