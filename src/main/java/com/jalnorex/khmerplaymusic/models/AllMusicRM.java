/*
 * Models one record of seventeen nullable String fields, keyed by id, as a Realm object. Every
 * constructor ends in the seventeen-argument constructor, which writes each value through its
 * realmSet$ accessor. The no-argument constructor gets there through the masked constructor with
 * every bit set, which gives an object whose fields are all null. The realmGet$ and realmSet$
 * accessors are the only code that touches the fields. The public getters and setters are final
 * wrappers that call them.
 */
package com.jalnorex.khmerplaymusic.models;

import io.realm.RealmObject;
import app.data.realm.AllMusicRMRealmInterface;
import io.realm.annotations.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class AllMusicRM extends RealmObject implements AllMusicRMRealmInterface {

    /**
     * Realm uses id as the primary key, so two stored objects of this class cannot share an id.
     * This class itself accepts any id, including null.
     */
    @PrimaryKey
    private String id;
    /**
     * Every field is a String, including music_size, music_duration, music_view and music_down.
     * These values are stored as given, with no conversion or validation here.
     */
    private String music_title;
    private String music_files;
    private String image_album;
    private String music_size;
    private String metadata_id;
    private String singer_id;
    private String production_id;
    private String music_duration;
    private String post_date;
    private String music_view;
    private String is_request;
    private String music_down;
    private String update_date;
    private String isNew;
    private String lyric;
    private String status;

    /**
     * Realm needs a public no-argument constructor. The mask 131071 is 2^17 - 1, which sets one
     * bit for each of the seventeen fields, so all of them start as null. The final null only
     * fills the marker slot.
     */
    public AllMusicRM() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131071, null);
    }

    /**
     * The arguments are positional Strings in the same order as the field declarations. Swapping
     * two neighbours, such as music_files and image_album, still compiles and stores each value in
     * the other's field.
     */
    public AllMusicRM(String id, String music_title, String music_files, String image_album, String music_size, String metadata_id, String singer_id, String production_id, String music_duration, String post_date, String music_view, String is_request, String music_down, String update_date, String isNew, String lyric, String status) {
        realmSet$id(id);
        realmSet$music_title(music_title);
        realmSet$music_files(music_files);
        realmSet$image_album(image_album);
        realmSet$music_size(music_size);
        realmSet$metadata_id(metadata_id);
        realmSet$singer_id(singer_id);
        realmSet$production_id(production_id);
        realmSet$music_duration(music_duration);
        realmSet$post_date(post_date);
        realmSet$music_view(music_view);
        realmSet$is_request(is_request);
        realmSet$music_down(music_down);
        realmSet$update_date(update_date);
        realmSet$isNew(isNew);
        realmSet$lyric(lyric);
        realmSet$status(status);
    }

    /**
     * Bit k of mask (value 2^k) nulls the k-th argument, and a clear bit passes it through unchanged.
     * For example, mask = 65536 nulls only status, and mask = 16384 + 32768 = 49152 nulls isNew and
     * lyric. The marker only tags the signature and is never read.
     */
    public AllMusicRM(String id, String music_title, String music_files, String image_album, String music_size, String metadata_id, String singer_id, String production_id, String music_duration, String post_date, String music_view, String is_request, String music_down, String update_date, String isNew, String lyric, String status, int mask, DefaultConstructorMarker marker) {
        // Only bits 0 through 16 are tested, so a bit at 131072 or above is ignored. Mask 131072
        // keeps every argument, and mask 65537 (1 + 65536) nulls id and status.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : music_title, (mask & 4) != 0 ? null : music_files, (mask & 8) != 0 ? null : image_album, (mask & 16) != 0 ? null : music_size, (mask & 32) != 0 ? null : metadata_id, (mask & 64) != 0 ? null : singer_id, (mask & 128) != 0 ? null : production_id, (mask & 256) != 0 ? null : music_duration, (mask & 512) != 0 ? null : post_date, (mask & 1024) != 0 ? null : music_view, (mask & 2048) != 0 ? null : is_request, (mask & 4096) != 0 ? null : music_down, (mask & 8192) != 0 ? null : update_date, (mask & 16384) != 0 ? null : isNew, (mask & 32768) != 0 ? null : lyric, (mask & 65536) != 0 ? null : status);
    }

    /**
     * Each realmGet$ and realmSet$ method below only reads or assigns its own backing field. The
     * same instance value is what the public getters and setters later in the class return and
     * change.
     */
    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$image_album() {
        return this.image_album;
    }

    @Override
    public String realmGet$isNew() {
        return this.isNew;
    }

    @Override
    public String realmGet$is_request() {
        return this.is_request;
    }

    @Override
    public String realmGet$lyric() {
        return this.lyric;
    }

    @Override
    public String realmGet$metadata_id() {
        return this.metadata_id;
    }

    @Override
    public String realmGet$music_down() {
        return this.music_down;
    }

    @Override
    public String realmGet$music_duration() {
        return this.music_duration;
    }

    @Override
    public String realmGet$music_files() {
        return this.music_files;
    }

    @Override
    public String realmGet$music_size() {
        return this.music_size;
    }

    @Override
    public String realmGet$music_title() {
        return this.music_title;
    }

    @Override
    public String realmGet$music_view() {
        return this.music_view;
    }

    @Override
    public String realmGet$post_date() {
        return this.post_date;
    }

    @Override
    public String realmGet$production_id() {
        return this.production_id;
    }

    @Override
    public String realmGet$singer_id() {
        return this.singer_id;
    }

    @Override
    public String realmGet$status() {
        return this.status;
    }

    @Override
    public String realmGet$update_date() {
        return this.update_date;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public void realmSet$image_album(String value) {
        this.image_album = value;
    }

    @Override
    public void realmSet$isNew(String value) {
        this.isNew = value;
    }

    @Override
    public void realmSet$is_request(String value) {
        this.is_request = value;
    }

    @Override
    public void realmSet$lyric(String value) {
        this.lyric = value;
    }

    @Override
    public void realmSet$metadata_id(String value) {
        this.metadata_id = value;
    }

    @Override
    public void realmSet$music_down(String value) {
        this.music_down = value;
    }

    @Override
    public void realmSet$music_duration(String value) {
        this.music_duration = value;
    }

    @Override
    public void realmSet$music_files(String value) {
        this.music_files = value;
    }

    @Override
    public void realmSet$music_size(String value) {
        this.music_size = value;
    }

    @Override
    public void realmSet$music_title(String value) {
        this.music_title = value;
    }

    @Override
    public void realmSet$music_view(String value) {
        this.music_view = value;
    }

    @Override
    public void realmSet$post_date(String value) {
        this.post_date = value;
    }

    @Override
    public void realmSet$production_id(String value) {
        this.production_id = value;
    }

    @Override
    public void realmSet$singer_id(String value) {
        this.singer_id = value;
    }

    @Override
    public void realmSet$status(String value) {
        this.status = value;
    }

    @Override
    public void realmSet$update_date(String value) {
        this.update_date = value;
    }

    /**
     * The getters and setters from here on are final. A subclass can change their behaviour only
     * by overriding the realmGet$ or realmSet$ method each one delegates to.
     */
    public final String getId() {
        return realmGet$id();
    }

    public final String getImage_album() {
        return realmGet$image_album();
    }

    public final String getLyric() {
        return realmGet$lyric();
    }

    public final String getMetadata_id() {
        return realmGet$metadata_id();
    }

    public final String getMusic_down() {
        return realmGet$music_down();
    }

    public final String getMusic_duration() {
        return realmGet$music_duration();
    }

    public final String getMusic_files() {
        return realmGet$music_files();
    }

    public final String getMusic_size() {
        return realmGet$music_size();
    }

    public final String getMusic_title() {
        return realmGet$music_title();
    }

    public final String getMusic_view() {
        return realmGet$music_view();
    }

    public final String getPost_date() {
        return realmGet$post_date();
    }

    public final String getProduction_id() {
        return realmGet$production_id();
    }

    public final String getSinger_id() {
        return realmGet$singer_id();
    }

    public final String getStatus() {
        return realmGet$status();
    }

    public final String getUpdate_date() {
        return realmGet$update_date();
    }

    /**
     * The isNew field is read by isNew() and written by setNew, not by getIsNew or setIsNew. It
     * returns the stored String, not a boolean.
     */
    public final String isNew() {
        return realmGet$isNew();
    }

    /**
     * In the same way, the is_request field is read by is_request() and written by set_request
     * further down.
     */
    public final String is_request() {
        return realmGet$is_request();
    }

    public final void setId(String value) {
        realmSet$id(value);
    }

    public final void setImage_album(String value) {
        realmSet$image_album(value);
    }

    public final void setLyric(String value) {
        realmSet$lyric(value);
    }

    public final void setMetadata_id(String value) {
        realmSet$metadata_id(value);
    }

    public final void setMusic_down(String value) {
        realmSet$music_down(value);
    }

    public final void setMusic_duration(String value) {
        realmSet$music_duration(value);
    }

    public final void setMusic_files(String value) {
        realmSet$music_files(value);
    }

    public final void setMusic_size(String value) {
        realmSet$music_size(value);
    }

    public final void setMusic_title(String value) {
        realmSet$music_title(value);
    }

    public final void setMusic_view(String value) {
        realmSet$music_view(value);
    }

    /**
     * Writes the isNew field through realmSet$isNew. It is the partner of the isNew() getter
     * above.
     */
    public final void setNew(String value) {
        realmSet$isNew(value);
    }

    public final void setPost_date(String value) {
        realmSet$post_date(value);
    }

    public final void setProduction_id(String value) {
        realmSet$production_id(value);
    }

    public final void setSinger_id(String value) {
        realmSet$singer_id(value);
    }

    public final void setStatus(String value) {
        realmSet$status(value);
    }

    public final void setUpdate_date(String value) {
        realmSet$update_date(value);
    }

    /**
     * Writes the is_request field through realmSet$is_request. It is the partner of the
     * is_request() getter above.
     */
    public final void set_request(String value) {
        realmSet$is_request(value);
    }
}
