/*
 * Models one record of eight nullable String fields, keyed by id, as a Realm object. The
 * no-argument constructor sends an all-bits mask to the masked constructor. That constructor nulls
 * each flagged argument and forwards all eight to the plain constructor, which writes them through
 * the realmSet$ accessors. Only those accessors and their realmGet$ partners touch the fields. The
 * public getters and setters are final wrappers over them.
 */
package com.jalnorex.khmerplaymusic.models;

import io.realm.RealmObject;
import app.data.realm.AllSingerRMRealmInterface;
import io.realm.annotations.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class AllSingerRM extends RealmObject implements AllSingerRMRealmInterface {

    /**
     * Realm uses id as the primary key, so two stored objects of this class cannot share an id.
     * This class itself accepts a null or repeated id.
     */
    @PrimaryKey
    private String id;
    /**
     * Every field, including created_date, isNew and update_date, is a String stored as given,
     * without parsing or validation.
     */
    private String singer_name;
    private String imageAvatar;
    private String production_id;
    private String created_date;
    private String status;
    private String isNew;
    private String update_date;

    /**
     * Realm needs a public no-argument constructor. The mask 255 is 2^8 - 1, which sets one bit
     * per field, so all eight fields start as null.
     */
    public AllSingerRM() {
        this(null, null, null, null, null, null, null, null, 255, null);
    }

    /**
     * The arguments are positional and share one type, so passing two of them in the wrong order
     * still compiles and stores them swapped.
     */
    public AllSingerRM(String id, String singer_name, String imageAvatar, String production_id, String created_date, String status, String isNew, String update_date) {
        realmSet$id(id);
        realmSet$singer_name(singer_name);
        realmSet$imageAvatar(imageAvatar);
        realmSet$production_id(production_id);
        realmSet$created_date(created_date);
        realmSet$status(status);
        realmSet$isNew(isNew);
        realmSet$update_date(update_date);
    }

    /**
     * Bit k of mask (value 2^k) nulls the k-th argument, and a clear bit keeps it. For example, mask = 3
     * nulls id and singer_name. The last term is written inverted with the same effect. The marker
     * is never read.
     */
    public AllSingerRM(String id, String singer_name, String imageAvatar, String production_id, String created_date, String status, String isNew, String update_date, int mask, DefaultConstructorMarker marker) {
        // Only bits 0 through 7 are tested, so mask 256 keeps every argument. Mask 64 nulls only
        // isNew.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : singer_name, (mask & 4) != 0 ? null : imageAvatar, (mask & 8) != 0 ? null : production_id, (mask & 16) != 0 ? null : created_date, (mask & 32) != 0 ? null : status, (mask & 64) != 0 ? null : isNew, (mask & 128) == 0 ? update_date : null);
    }

    /**
     * Each realmGet$ and realmSet$ method below reads or assigns its own field and nothing else.
     * The public final accessors further down call these methods rather than the fields.
     */
    @Override
    public String realmGet$created_date() {
        return this.created_date;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$imageAvatar() {
        return this.imageAvatar;
    }

    @Override
    public String realmGet$isNew() {
        return this.isNew;
    }

    @Override
    public String realmGet$production_id() {
        return this.production_id;
    }

    @Override
    public String realmGet$singer_name() {
        return this.singer_name;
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
    public void realmSet$created_date(String value) {
        this.created_date = value;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public void realmSet$imageAvatar(String value) {
        this.imageAvatar = value;
    }

    @Override
    public void realmSet$isNew(String value) {
        this.isNew = value;
    }

    @Override
    public void realmSet$production_id(String value) {
        this.production_id = value;
    }

    @Override
    public void realmSet$singer_name(String value) {
        this.singer_name = value;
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
     * These getters and setters are final, so a subclass can alter them only by overriding the
     * realmGet$ or realmSet$ method each one calls.
     */
    public final String getCreated_date() {
        return realmGet$created_date();
    }

    public final String getId() {
        return realmGet$id();
    }

    public final String getImageAvatar() {
        return realmGet$imageAvatar();
    }

    public final String getProduction_id() {
        return realmGet$production_id();
    }

    public final String getSinger_name() {
        return realmGet$singer_name();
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

    public final void setCreated_date(String value) {
        realmSet$created_date(value);
    }

    public final void setId(String value) {
        realmSet$id(value);
    }

    public final void setImageAvatar(String value) {
        realmSet$imageAvatar(value);
    }

    /**
     * Writes the isNew field through realmSet$isNew. It is the partner of the isNew() getter
     * above.
     */
    public final void setNew(String value) {
        realmSet$isNew(value);
    }

    public final void setProduction_id(String value) {
        realmSet$production_id(value);
    }

    public final void setSinger_name(String value) {
        realmSet$singer_name(value);
    }

    public final void setStatus(String value) {
        realmSet$status(value);
    }

    public final void setUpdate_date(String value) {
        realmSet$update_date(value);
    }
}
