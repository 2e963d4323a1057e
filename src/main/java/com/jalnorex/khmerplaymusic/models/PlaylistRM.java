package com.jalnorex.khmerplaymusic.models;

import app.data.realm.b1;
import j.a.c1.n_2;
import app.data.realm.d0;
import app.data.realm.h0;

import l.r.c.f_2;
import l.r.c.j_2;

/**
 * Playlist model. Its songs are held in allMusic, and every value goes through the overridable
 * realmGet$/realmSet$ pair.
 */
public class PlaylistRM extends h0 implements b1 {

    public PlaylistRM(int id, String title, String status, int sort, d0<AllMusicRM> allMusic) {
        // A Realm proxy subclass sets up its object context here
        if (this instanceof n_2) {
            ((n_2) this).b();
        }
        this.realmSet$id(id);
        this.realmSet$title(title);
        this.realmSet$status(status);
        this.realmSet$sort(sort);
        this.realmSet$allMusic(allMusic);
    }

    // Each set bit of mask replaces the matching argument with its default
    public PlaylistRM(int id, String title, String status, int sort, d0 allMusic, int mask, f_2 marker) {
        // Bits 1, 2, 4 and 8 reset id, title, status and sort to 0 or null. Bit 0x10 gives
        // allMusic a new d0 rather than null, so each default-built playlist gets its own list.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? null : title, (mask & 4) == 0 ? status : null, (mask & 8) == 0 ? sort : 0,
                (mask & 0x10) != 0 ? new d0() : allMusic);
        if (this instanceof n_2) {
            ((n_2) this).b();
        }
    }

    public PlaylistRM() {
        // 31 is 0x1F, which sets all five bits. allMusic therefore starts as a fresh d0, not null.
        this(0, null, null, 0, null, 31, null);
        if (this instanceof n_2) {
            ((n_2) this).b();
        }
    }

    private int id;
    private String title;
    private String status;
    private int sort;
    private d0<AllMusicRM> allMusic;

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

    public final d0<AllMusicRM> getAllMusic() {
        return this.realmGet$allMusic();
    }

    public final void setAllMusic(d0<AllMusicRM> allMusic) {
        j_2.e(allMusic, "<set-?>");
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

    public d0 realmGet$allMusic() {
        return this.allMusic;
    }

    public void realmSet$allMusic(d0 allMusic) {
        this.allMusic = allMusic;
    }
}
