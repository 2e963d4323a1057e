package com.jalnorex.khmerplaymusic.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.reflect.TypeToken;
import com.jalnorex.khmerplaymusic.R;
import com.jalnorex.khmerplaymusic.helpers.VersioningHelper;
import com.jalnorex.khmerplaymusic.models.AllMusicRM;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes app settings in one SharedPreferences file. Keys come either from string
 * resources or from fixed literals, and renaming either strands values already saved under the old
 * key. Objects are stored as JSON strings.
 */
public final class AppPreferences {
    // Internal
    private final SharedPreferences mPrefs;
    private final Gson mGson;
    private final Type typeLastPlayedSong;
    private final Type typeLovedSongs;

    private final String prefsLatestVolume;
    private final String prefsLatestPlayedSong;
    private final String prefsLovedSongs;
    private final String prefsTheme;
    private final String prefsThemeDefault;
    private final String prefsAccent;
    private final String prefsEdgeToEdge;
    private final String prefsActiveFragments;
    private final String prefsArtistsSorting;
    private final String prefsFoldersSorting;
    private final String prefsPreciseVolume;
    private final String prefsFocus;
    private final String prefsHeadsetPlug;
    private final String prefsFilter;
    private final Set<String>prefsActiveFragmentsDefault;

    public AppPreferences(Context c){
        prefsLatestVolume = c.getString(R.string.latest_volume_pref);
        prefsLatestPlayedSong = c.getString(R.string.latest_played_song_pref);
        prefsLovedSongs = c.getString(R.string.loved_songs_pref);
        prefsTheme = c.getString(R.string.theme_pref);
        prefsThemeDefault = c.getString(R.string.theme_pref_light);
        prefsAccent = c.getString(R.string.accent_pref);
        prefsEdgeToEdge = c.getString(R.string.edge_pref);
        prefsActiveFragments = c.getString(R.string.active_fragments_pref);
        // The LinkedHashSet keeps the resource array's order and drops duplicate entries. That
        // order only holds while nothing has been saved, because a stored set comes back with no
        // guaranteed order.
        String[] activeFragmentsArray = c.getResources().getStringArray(R.array.activeFragmentsEntryArray);
        Set<String> activeFragmentsDefault = new LinkedHashSet<>();
        for (String fragment : activeFragmentsArray) {
            activeFragmentsDefault.add(fragment);
        }
        prefsActiveFragmentsDefault = activeFragmentsDefault;
        prefsArtistsSorting = c.getString(R.string.artists_sorting_pref);
        prefsFoldersSorting = c.getString(R.string.folders_sorting_pref);
        prefsPreciseVolume = c.getString(R.string.precise_volume_pref);
        prefsFocus = c.getString(R.string.focus_pref);
        prefsHeadsetPlug = c.getString(R.string.headset_pref);
        prefsFilter = c.getString(R.string.filter_pref);
        // This is the same file name the platform uses for default preferences, so keys written by
        // a preference screen that uses the defaults are read here too.
        mPrefs = c.getSharedPreferences(c.getPackageName() + "_preferences", Context.MODE_PRIVATE);

        mGson = new Gson();

        // The anonymous TypeToken subclasses keep their generic arguments. With a raw List, the
        // loved songs would deserialize into elements that are not AllMusicRM.
        typeLastPlayedSong = new TypeToken<AllMusicRM>() {}.getType();
        typeLovedSongs = new TypeToken<List<AllMusicRM>>() {}.getType();
    }

    /**
     * Returns null when the key is missing or holds the JSON literal null. Malformed JSON, or a
     * non-string value under the key, makes the read throw instead.
     */
    private <T> T getObject(String key, Type type){
        String json = mPrefs.getString(key, null);
        return json != null ? mGson.fromJson(json, type) : null;
    }

    /**
     * Serializes by the object's runtime class. A null object is written as the literal null
     * rather than removing the key, and getObject then returns null. An IOException from the
     * writer is rethrown unchecked.
     */
    private <T> void putObject(String key, T object){
        StringWriter string = new StringWriter();
        try {
            if (object == null) {
                mGson.toJson(JsonNull.INSTANCE, mGson.newJsonWriter(string));
            } else {
                mGson.toJson(object, object.getClass(), mGson.newJsonWriter(string));
            }
        }
        catch (IOException e){
            throw new JsonIOException(e);
        }
        String json = string.toString();
        // apply() updates memory at once and writes to disk in the background, so write failures
        // are not reported to the caller.
        mPrefs.edit().putString(key,json).apply();
    }

    // Getters & setters ↴

    public int getAccent(){
        // The default is a color resource id, not an ARGB value, so stored accents must be
        // resource ids too.
        return mPrefs.getInt(prefsAccent, R.color.deep_purple);
    }

    /**
     * The returned set may be the instance SharedPreferences holds, so copy it before changing it.
     */
    public Set<String> getActiveFragments(){
        return mPrefs.getStringSet(prefsActiveFragments, prefsActiveFragmentsDefault);
    }
    /**
     * The return is boxed but never null, since a missing key yields 3, which matches the setter's
     * fallback.
     */
    public Integer getAdsCountModeValue(){
        return mPrefs.getInt("display_ads_count_mode", 3);
    }

    public int getAdsNativeCountValue(){
        return mPrefs.getInt("ads_native_row_count", 100);
    }

    public boolean getAdsNativeModeValue(){
        return mPrefs.getBoolean("display_ads_native_mode", false);
    }

    /**
     * Never null, because a missing key yields 0, the same value the setter stores for null.
     */
    public Integer getAdsStyleModeValue(){
        return mPrefs.getInt("display_ads_style_mode", 0);
    }

    public int getArtistsSorting(){
        return mPrefs.getInt(prefsArtistsSorting, 1);
    }

    public boolean getBannerAdsValue(){
        return mPrefs.getBoolean("show_ads_banner_mode", true);
    }

    public boolean getFaceAdsMobModeValue(){
        return mPrefs.getBoolean("display_ads_mode", true);
    }

    /**
     * Returns an empty set when nothing was saved. Copy it before changing it.
     */
    public Set<String> getFilters(){
        return mPrefs.getStringSet(prefsFilter, Collections.emptySet());
    }

    public int getFoldersSorting(){
        return mPrefs.getInt(prefsFoldersSorting, 0);
    }

    public boolean getInterstitialAdsValue(){
        return mPrefs.getBoolean("show_ads_interstitial_mode", true);
    }

    public AllMusicRM getLatestPlayedSong(){
        return getObject(prefsLatestPlayedSong, typeLastPlayedSong);
    }

    public int getLatestVolume(){
        return mPrefs.getInt(prefsLatestVolume, 100);
    }

    public List<AllMusicRM> getLovedSongs(){
        return getObject(prefsLovedSongs, typeLovedSongs);
    }

    /**
     * This getter and its setter are tied only by the literal key "status_update_delete".
     */
    public String getSaveUpdateDated(){
        return mPrefs.getString("status_update_delete", "");
    }

    public String getTheme(){
        return mPrefs.getString(prefsTheme, prefsThemeDefault);
    }

    public String getTokenValue(){
        return mPrefs.getString("token-value", "");
    }

    /**
     * The key is supplied by the caller. A missing key, or a null read, both return the same fixed
     * default timestamp.
     */
    public String getUpdateDate(String key){
        String Default = "2020-01-01 00:00:00";
        String updateDate = mPrefs.getString(key, Default);
        if (updateDate != null){
            return updateDate;
        }
        return Default;
    }

    public String getUpdateStateAlbums(){
        return mPrefs.getString("status_update_albums", "");
    }

    public String getUpdateStateMusic(){
        return mPrefs.getString("status_update_music", "");
    }

    public String getUpdateStateProduction(){
        return mPrefs.getString("status_update_production", "");
    }

    public String getUpdateStateSinger(){
        return mPrefs.getString("status_update_singer", "");
    }

    /**
     * True only when the saved flag is set and VersioningHelper.isOreoMR1() also returns true. The
     * stored value alone never enables it.
     */
    public boolean isEdgeToEdge(){
        return mPrefs.getBoolean(prefsEdgeToEdge, false) && VersioningHelper.isOreoMR1();
    }

    public boolean isThumbnailModeValue(){
        return mPrefs.getBoolean("show_mode", false);
    }

    public boolean isFocusEnabled(){
        return mPrefs.getBoolean(prefsFocus, true);
    }

    public boolean isHeadsetPlugEnabled(){
        return mPrefs.getBoolean(prefsHeadsetPlug, true);
    }

    public boolean isPreciseVolumeEnabled(){
        return mPrefs.getBoolean(prefsPreciseVolume, true);
    }

    public void setAccent(int accent){
        mPrefs.edit().putInt(prefsAccent, accent).apply();
    }

    public void setActiveFragments(Set<String> fragments){
        mPrefs.edit().putStringSet(prefsActiveFragments, fragments).apply();
    }

    public void setAdsCountModeValue(Integer count){
        // A null count is stored as 3, the getter's default, so null never reaches int unboxing.
        mPrefs.edit().putInt("display_ads_count_mode", count !=null? count : 3 ).apply();
    }

    public void setAdsNativeCountValue(int count){
        mPrefs.edit().putInt("ads_native_row_count", count ).apply();
    }

    public void setAdsNativeModeValue(boolean value){
        mPrefs.edit().putBoolean("display_ads_native_mode", value ).apply();
    }

    public void setAdsStyleModeValue(Integer count){
        // A null count is stored as 0, the getter's default, so null never reaches int unboxing.
        mPrefs.edit().putInt("display_ads_style_mode", count !=null? count : 0 ).apply();
    }
    public void setArtistsSorting(int artistsSorting){
        mPrefs.edit().putInt(prefsArtistsSorting, artistsSorting).apply();
    }

    public void setBannerAdsValue(boolean value){
        mPrefs.edit().putBoolean("show_ads_banner_mode", value).apply();
    }

    public void setEdgeToEdge(boolean b){
        mPrefs.edit().putBoolean(prefsEdgeToEdge, b).apply();
    }

    public void setFaceAdsMobModeValue(boolean value){
        mPrefs.edit().putBoolean("display_ads_mode", value).apply();
    }

    public void setFilters(Set<String>filters){
        mPrefs.edit().putStringSet(prefsFilter, filters).apply();
    }

    public void setFocusEnabled(boolean b){
        mPrefs.edit().putBoolean(prefsFocus, b).apply();
    }

    public void setFoldersSorting(int foldersSorting){
        mPrefs.edit().putInt(prefsFoldersSorting, foldersSorting).apply();
    }

    public void setHeadsetPlugEnabled(boolean b){
        mPrefs.edit().putBoolean(prefsHeadsetPlug, b).apply();
    }

    public void setInterstitialAdsValue(boolean value){
        mPrefs.edit().putBoolean("show_ads_interstitial_mode", value).apply();
    }

    public void setLatestPlayedSong(AllMusicRM DataClass){
        putObject(prefsLatestPlayedSong, DataClass);
    }

    public void setLatestVolume(int volume){
        mPrefs.edit().putInt(prefsLatestVolume, volume).apply();
    }

    /**
     * Null stores the JSON literal null, which getLovedSongs returns as null rather than an empty
     * list.
     */
    public void setLovedSongs(List<AllMusicRM> lovedSongs){
        putObject(prefsLovedSongs, lovedSongs);
    }

    public void setPreciseVolumeEnabled(boolean b){
        mPrefs.edit().putBoolean(prefsPreciseVolume, b).apply();
    }

    public void setSaveUpdateDated(String value){
        mPrefs.edit().putString("status_update_delete", value).apply();
    }

    public void setTheme(String theme){
        mPrefs.edit().putString(prefsTheme, theme).apply();
    }

    public void setThumbnailModeValue(boolean value){
        mPrefs.edit().putBoolean("show_mode", value).apply();
    }

    public void setTokenValue(String token){
        mPrefs.edit().putString("token-value", token).apply();
    }


    public void setUpdateStateAlbums(String value){
        mPrefs.edit().putString("status_update_albums", value).apply();
    }

    public void setUpdateStateMusic(String value){
        mPrefs.edit().putString("status_update_music", value).apply();
    }

    public void setUpdateStateProduction(String value){
        mPrefs.edit().putString("status_update_production", value).apply();
    }

    public void setUpdateStateSinger(String value){
        mPrefs.edit().putString("status_update_singer", value).apply();
    }
}
