/*
 * Models one record of seven nullable String fields, keyed by id, as a Realm object. The
 * no-argument constructor passes an all-bits mask to the masked constructor. That constructor
 * nulls the flagged arguments and forwards them to the seven-argument constructor, which writes
 * each value through its realmSet$ accessor. Only the realmGet$ and realmSet$ accessors read or
 * write the fields. The public getters and setters are final wrappers over them.
 */
package com.jalnorex.khmerplaymusic.models;

import io.realm.RealmObject;
import app.data.realm.AllProductionRMRealmInterface;
import io.realm.annotations.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class AllProductionRM extends RealmObject implements AllProductionRMRealmInterface {

    /**
     * Realm uses id as the primary key, so two stored objects of this class cannot share an id.
     * Nothing here checks the id for null.
     */
    @PrimaryKey
    private String id;
    /**
     * All fields, created_date and update_date included, are plain Strings that are kept as given,
     * with no parsing.
     */
    private String production_name;
    private String production_image;
    private String created_date;
    private String optionView;
    private String status;
    private String update_date;

    /**
     * Realm needs a public no-argument constructor. The mask 127 is 2^7 - 1, one bit per field, so
     * all seven fields start as null.
     */
    public AllProductionRM() {
        this(null, null, null, null, null, null, null, 127, null);
    }

    /**
     * The arguments are positional Strings in declaration order, so passing two of them in the
     * wrong order compiles and swaps the stored values.
     */
    public AllProductionRM(String id, String production_name, String production_image, String created_date, String optionView, String status, String update_date) {
        realmSet$id(id);
        realmSet$production_name(production_name);
        realmSet$production_image(production_image);
        realmSet$created_date(created_date);
        realmSet$optionView(optionView);
        realmSet$status(status);
        realmSet$update_date(update_date);
    }

    /**
     * Bit k of mask (value 2^k) replaces the k-th argument with null. For example, mask = 16 nulls only
     * optionView. The last term is written inverted with the same effect. The marker is never
     * read.
     */
    public AllProductionRM(String id, String production_name, String production_image, String created_date, String optionView, String status, String update_date, int mask, DefaultConstructorMarker marker) {
        // Only bits 0 through 6 are tested. Mask 128 behaves like 0 and keeps every argument, and
        // mask 33 (1 + 32) nulls id and status.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : production_name, (mask & 4) != 0 ? null : production_image, (mask & 8) != 0 ? null : created_date, (mask & 16) != 0 ? null : optionView, (mask & 32) != 0 ? null : status, (mask & 64) == 0 ? update_date : null);
    }

    /**
     * Each realmGet$ and realmSet$ method below reads or assigns only its own field. The final
     * public accessors further down call these methods rather than the fields.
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
    public String realmGet$optionView() {
        return this.optionView;
    }

    @Override
    public String realmGet$production_image() {
        return this.production_image;
    }

    @Override
    public String realmGet$production_name() {
        return this.production_name;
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
    public void realmSet$optionView(String value) {
        this.optionView = value;
    }

    @Override
    public void realmSet$production_image(String value) {
        this.production_image = value;
    }

    @Override
    public void realmSet$production_name(String value) {
        this.production_name = value;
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
     * realmGet$ or realmSet$ method each one delegates to.
     */
    public final String getCreated_date() {
        return realmGet$created_date();
    }

    public final String getId() {
        return realmGet$id();
    }

    public final String getOptionView() {
        return realmGet$optionView();
    }

    public final String getProduction_image() {
        return realmGet$production_image();
    }

    public final String getProduction_name() {
        return realmGet$production_name();
    }

    public final String getStatus() {
        return realmGet$status();
    }

    public final String getUpdate_date() {
        return realmGet$update_date();
    }

    public final void setCreated_date(String value) {
        realmSet$created_date(value);
    }

    public final void setId(String value) {
        realmSet$id(value);
    }

    public final void setOptionView(String value) {
        realmSet$optionView(value);
    }

    public final void setProduction_image(String value) {
        realmSet$production_image(value);
    }

    public final void setProduction_name(String value) {
        realmSet$production_name(value);
    }

    public final void setStatus(String value) {
        realmSet$status(value);
    }

    public final void setUpdate_date(String value) {
        realmSet$update_date(value);
    }
}
