/*
 * Declares the paired getter and setter a Realm proxy implements for a playlist's id, title,
 * status, sort order and list of AllMusicRM tracks, each field read and written on its own.
 */
package app.data.realm;

import com.jalnorex.khmerplaymusic.models.AllMusicRM;
import io.realm.RealmList;

public interface PlaylistRMRealmInterface {

    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public int realmGet$sort();
    public void realmSet$sort(int value);
    public RealmList<AllMusicRM> realmGet$allMusic();
    public void realmSet$allMusic(RealmList<AllMusicRM> value);
}
