/*
 * Holds one playlist as a Realm model object with an int primary key id, a title, a status, an int
 * sort and a RealmList of AllMusicRM songs. As in the song model, the public getters and setters
 * go through realmGet$/realmSet$ pairs, which are the only code that touches the fields. The
 * no-argument constructor sets every default bit, so a fresh playlist has id 0, null strings and
 * an empty song list.
 */
package com.jalnorex.khmerplaymusic.models;

import app.data.realm.PlaylistRMRealmInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class PlaylistRM extends RealmObject implements PlaylistRMRealmInterface {

    /**
     * Unlike the defaults path, this constructor stores allMusic as given. Passing null leaves the
     * list null, and getAllMusic then returns null too.
     */
    public PlaylistRM(int id, String title, String status, int sort, RealmList<AllMusicRM> allMusic) {
        // A Realm proxy subclass sets up its object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$id(id);
        this.realmSet$title(title);
        this.realmSet$status(status);
        this.realmSet$sort(sort);
        this.realmSet$allMusic(allMusic);
    }

    // Each set bit of mask replaces the matching argument with its default
    public PlaylistRM(int id, String title, String status, int sort, RealmList<AllMusicRM> allMusic, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4 and 8 reset id, title, status and sort to 0 or null. Bit 0x10 gives
        // allMusic a new RealmList rather than null, so each default-built playlist gets its own list.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? null : title, (mask & 4) == 0 ? status : null, (mask & 8) == 0 ? sort : 0,
                (mask & 0x10) != 0 ? new RealmList<>() : allMusic);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public PlaylistRM() {
        // 31 is 0x1F, which sets all five bits. allMusic therefore starts as a fresh RealmList, not null.
        this(0, null, null, 0, null, 31, null);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @PrimaryKey
    private int id;
    private String title;
    private String status;
    private int sort;
    private RealmList<AllMusicRM> allMusic;

    public final int getId() {
        return this.realmGet$id();
    }

    public final void setId(int id) {
        this.realmSet$id(id);
    }

    public final String getTitle() {
        return this.realmGet$title();
    }

    public final void setTitle(String title) {
        this.realmSet$title(title);
    }

    public final String getStatus() {
        return this.realmGet$status();
    }

    public final void setStatus(String status) {
        this.realmSet$status(status);
    }

    public final int getSort() {
        return this.realmGet$sort();
    }

    public final void setSort(int sort) {
        this.realmSet$sort(sort);
    }

    public final RealmList<AllMusicRM> getAllMusic() {
        return this.realmGet$allMusic();
    }

    public final void setAllMusic(RealmList<AllMusicRM> allMusic) {
        // Throws on a null allMusic before any write, although the full constructor and
        // realmSet$allMusic both accept null.
        Intrinsics.checkNotNullParameter(allMusic, "<set-?>");
        this.realmSet$allMusic(allMusic);
    }

    public int realmGet$id() {
        return this.id;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    public String realmGet$title() {
        return this.title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public String realmGet$status() {
        return this.status;
    }

    public void realmSet$status(String status) {
        this.status = status;
    }

    public int realmGet$sort() {
        return this.sort;
    }

    public void realmSet$sort(int sort) {
        this.sort = sort;
    }

    /**
     * Returns the list object itself, so adding songs to the result changes this playlist's own
     * list.
     */
    public RealmList<AllMusicRM> realmGet$allMusic() {
        return this.allMusic;
    }

    public void realmSet$allMusic(RealmList<AllMusicRM> allMusic) {
        this.allMusic = allMusic;
    }
}
