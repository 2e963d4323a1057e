/*
 * Models one record of nine nullable String fields, keyed by id, as a Realm object. Every
 * constructor ends in the nine-argument constructor. The no-argument form reaches it through the
 * masked constructor, which nulls the flagged arguments before forwarding them. The fields are
 * only ever read and written by the realmGet$ and realmSet$ accessors. The constructor and the
 * public getters and setters all go through those accessors.
 */
package com.jalnorex.khmerplaymusic.models;

import io.realm.RealmObject;
import app.data.realm.AllAlbumsRMRealmInterface;
import io.realm.annotations.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class AllAlbumsRM extends RealmObject implements AllAlbumsRMRealmInterface {

    /**
     * Realm uses id as the primary key, so two stored objects of this class cannot share an id.
     * Nothing in this class rejects a null or repeated id before storage.
     */
    @PrimaryKey
    private String id;
    /**
     * This field and every other field, including post_date, update_date and isNew, are held as
     * raw Strings. Nothing here parses or validates them.
     */
    private String title_album;
    private String images_album;
    private String production_id;
    private String post_date;
    private String isNew;
    private String is_state;
    private String status;
    private String update_date;

    /**
     * Realm needs a public no-argument constructor. The mask 511 is 2^9 - 1, which sets all nine
     * bits, so every field starts as null. The trailing null fills the marker slot.
     */
    public AllAlbumsRM() {
        this(null, null, null, null, null, null, null, null, null, 511, null);
    }

    /**
     * Writes each argument through its realmSet$ accessor in declaration order rather than
     * assigning fields directly. Any argument may be null, and none is checked.
     */
    public AllAlbumsRM(String id, String title_album, String images_album, String production_id, String post_date, String isNew, String is_state, String status, String update_date) {
        realmSet$id(id);
        realmSet$title_album(title_album);
        realmSet$images_album(images_album);
        realmSet$production_id(production_id);
        realmSet$post_date(post_date);
        realmSet$isNew(isNew);
        realmSet$is_state(is_state);
        realmSet$status(status);
        realmSet$update_date(update_date);
    }

    /**
     * Bit k of mask (value 2^k) replaces the k-th argument with null, and a clear bit keeps it. For
     * example, mask = 6 nulls title_album and images_album. The last term is written inverted but has
     * the same effect. The marker only tags the signature and is never read.
     */
    public AllAlbumsRM(String id, String title_album, String images_album, String production_id, String post_date, String isNew, String is_state, String status, String update_date, int mask, DefaultConstructorMarker marker) {
        // Only bits 0 through 8 are tested, so higher bits change nothing. Mask 512 keeps every
        // argument like 0 does, and mask 1023 nulls all nine like 511.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : title_album, (mask & 4) != 0 ? null : images_album, (mask & 8) != 0 ? null : production_id, (mask & 16) != 0 ? null : post_date, (mask & 32) != 0 ? null : isNew, (mask & 64) != 0 ? null : is_state, (mask & 128) != 0 ? null : status, (mask & 256) == 0 ? update_date : null);
    }

    /**
     * Each realmGet$ and realmSet$ method below reads or writes its backing field and nothing
     * else. The public accessors further down delegate to them instead of touching the fields.
     */
    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$images_album() {
        return this.images_album;
    }

    @Override
    public String realmGet$isNew() {
        return this.isNew;
    }

    @Override
    public String realmGet$is_state() {
        return this.is_state;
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
    public String realmGet$status() {
        return this.status;
    }

    @Override
    public String realmGet$title_album() {
        return this.title_album;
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
    public void realmSet$images_album(String value) {
        this.images_album = value;
    }

    @Override
    public void realmSet$isNew(String value) {
        this.isNew = value;
    }

    @Override
    public void realmSet$is_state(String value) {
        this.is_state = value;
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
    public void realmSet$status(String value) {
        this.status = value;
    }

    @Override
    public void realmSet$title_album(String value) {
        this.title_album = value;
    }

    @Override
    public void realmSet$update_date(String value) {
        this.update_date = value;
    }

    /**
     * These getters and setters are final, so a subclass can change what they return only by
     * overriding the realmGet$ or realmSet$ method each one calls.
     */
    public final String getId() {
        return realmGet$id();
    }

    public final String getImages_album() {
        return realmGet$images_album();
    }

    public final String getPost_date() {
        return realmGet$post_date();
    }

    public final String getProduction_id() {
        return realmGet$production_id();
    }

    public final String getStatus() {
        return realmGet$status();
    }

    public final String getTitle_album() {
        return realmGet$title_album();
    }

    public final String getUpdate_date() {
        return realmGet$update_date();
    }

    /**
     * The isNew field is read by isNew() and written by setNew, not by getIsNew or setIsNew.
     * Despite the name, it returns the stored String, not a boolean.
     */
    public final String isNew() {
        return realmGet$isNew();
    }

    /**
     * In the same way, is_state() reads is_state and set_state writes it.
     */
    public final String is_state() {
        return realmGet$is_state();
    }

    public final void setId(String value) {
        realmSet$id(value);
    }

    public final void setImages_album(String value) {
        realmSet$images_album(value);
    }

    public final void setNew(String value) {
        realmSet$isNew(value);
    }

    public final void setPost_date(String value) {
        realmSet$post_date(value);
    }

    public final void setProduction_id(String value) {
        realmSet$production_id(value);
    }

    public final void setStatus(String value) {
        realmSet$status(value);
    }

    public final void setTitle_album(String value) {
        realmSet$title_album(value);
    }

    public final void setUpdate_date(String value) {
        realmSet$update_date(value);
    }

    public final void set_state(String value) {
        realmSet$is_state(value);
    }
}
