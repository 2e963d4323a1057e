/*
 * Wraps one private SharedPreferences file with typed getters and setters for playback,
 * appearance, sorting, ad and update-status settings. Most keys are read from string resources
 * once in the constructor, while the ad, token and update-status keys come from Constants. Plain
 * values go straight to SharedPreferences. The last played song and the loved-songs list are
 * stored as JSON text, written by putObject and read back by getObject with the matching Gson
 * type. Every setter uses apply(), so the write to disk is queued while later getters see the new
 * value at once.
 */
package com.jalnorex.khmerplaymusic.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.reflect.TypeToken;
import com.jalnorex.khmerplaymusic.Constants;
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

public final class AppPreferences {
    // Internal
    private final SharedPreferences mPrefs;
    /**
     * One Gson instance is shared by getObject and putObject, so both sides use the same
     * serialization settings.
     */
    private final Gson mGson;
    /**
     * TypeToken subclasses keep the generic parameters, so Gson rebuilds a List<AllMusicRM> with
     * typed elements; the class object alone would lose them through erasure.
     */
    private final Type typeLastPlayedSong;
    private final Type typeLovedSongs;

    /**
     * Key names are resolved once from string resources, so changing a resource string changes the
     * stored key and leaves values saved under the old key unread.
     */
    private final String prefsLatestVolume;
    private final String prefsLatestPlayedSong;
    private final String prefsLovedSongs;
    private final String prefsTheme;
    /**
     * This is not a key but the value getTheme returns when no theme has been stored.
     */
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
    /**
     * This is the fallback set for getActiveFragments, built in the constructor from a resource
     * array.
     */
    private final Set<String>prefsActiveFragmentsDefault;

    public AppPreferences(Context context){
        prefsLatestVolume = context.getString(R.string.latest_volume_pref);
        prefsLatestPlayedSong = context.getString(R.string.latest_played_song_pref);
        prefsLovedSongs = context.getString(R.string.loved_songs_pref);
        prefsTheme = context.getString(R.string.theme_pref);
        prefsThemeDefault = context.getString(R.string.theme_pref_light);
        prefsAccent = context.getString(R.string.accent_pref);
        prefsEdgeToEdge = context.getString(R.string.edge_pref);
        prefsActiveFragments = context.getString(R.string.active_fragments_pref);
        String[] activeFragmentsArray = context.getResources().getStringArray(R.array.activeFragmentsEntryArray);
        // LinkedHashSet keeps the resource array's order and silently drops repeated entries.
        Set<String> activeFragmentsDefault = new LinkedHashSet<>();
        for (String fragment : activeFragmentsArray) {
            activeFragmentsDefault.add(fragment);
        }
        prefsActiveFragmentsDefault = activeFragmentsDefault;
        prefsArtistsSorting = context.getString(R.string.artists_sorting_pref);
        prefsFoldersSorting = context.getString(R.string.folders_sorting_pref);
        prefsPreciseVolume = context.getString(R.string.precise_volume_pref);
        prefsFocus = context.getString(R.string.focus_pref);
        prefsHeadsetPlug = context.getString(R.string.headset_pref);
        prefsFilter = context.getString(R.string.filter_pref);
        // The package name plus "_preferences" is the name of the default preferences file, so
        // these values are the same ones seen through the default SharedPreferences.
        mPrefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);

        mGson = new Gson();

        typeLastPlayedSong = new TypeToken<AllMusicRM>() {}.getType();
        typeLovedSongs = new TypeToken<List<AllMusicRM>>() {}.getType();
    }

    /**
     * This returns null when the key is absent or holds the literal JSON null. Otherwise Gson
     * parses the text with the given type, and the result is cast to T unchecked. Malformed stored
     * text makes Gson throw instead.
     */
    private <T> T getObject(String key, Type type){
        String json = mPrefs.getString(key, null);
        return json != null ? mGson.fromJson(json, type) : null;
    }

    /**
     * The object is serialized by its runtime class, so a List is written by its concrete class. A
     * null object is written as the JSON text null rather than removing the key, and getObject
     * turns that back into null.
     */
    private <T> void putObject(String key, T object){
        StringWriter writer = new StringWriter();
        try {
            if (object == null) {
                mGson.toJson(JsonNull.INSTANCE, mGson.newJsonWriter(writer));
            } else {
                mGson.toJson(object, object.getClass(), mGson.newJsonWriter(writer));
            }
        }
        catch (IOException e){
            // The writer's checked IOException is rethrown as the unchecked JsonIOException, so
            // the public setters declare no exceptions.
            throw new JsonIOException(e);
        }
        String json = writer.toString();
        mPrefs.edit().putString(key,json).apply();
    }

    // Getters & setters ↴

    public int getAccent(){
        // The default is the resource id R.color.deep_purple itself, not a resolved color value.
        return mPrefs.getInt(prefsAccent, R.color.deep_purple);
    }

    public Set<String> getActiveFragments(){
        // The set from getStringSet must not be modified in place. Callers should pass a new set
        // to setActiveFragments instead.
        return mPrefs.getStringSet(prefsActiveFragments, prefsActiveFragmentsDefault);
    }
    public Integer getAdsCountModeValue(){
        // The default 3 matches the value setAdsCountModeValue stores for a null argument.
        return mPrefs.getInt(Constants.adsCountMode, 3);
    }

    public int getAdsNativeCountValue(){
        return mPrefs.getInt(Constants.adsNativeRowCount, 100);
    }

    public boolean getAdsNativeModeValue(){
        return mPrefs.getBoolean(Constants.adsNativeMode, false);
    }

    public Integer getAdsStyleModeValue(){
        return mPrefs.getInt(Constants.displayAdsStyleMode, 0);
    }

    public int getArtistsSorting(){
        return mPrefs.getInt(prefsArtistsSorting, Constants.DESCENDING_SORTING);
    }

    public boolean getBannerAdsValue(){
        return mPrefs.getBoolean(Constants.showBannerMode, true);
    }

    public boolean getFaceAdsMobModeValue(){
        return mPrefs.getBoolean(Constants.displayAdsMode, true);
    }

    public Set<String> getFilters(){
        // When no filters are stored, this returns an immutable empty set.
        return mPrefs.getStringSet(prefsFilter, Collections.emptySet());
    }

    public int getFoldersSorting(){
        return mPrefs.getInt(prefsFoldersSorting, Constants.DEFAULT_SORTING);
    }

    public boolean getInterstitialAdsValue(){
        return mPrefs.getBoolean(Constants.showInterstitialMode, true);
    }

    public AllMusicRM getLatestPlayedSong(){
        return getObject(prefsLatestPlayedSong, typeLastPlayedSong);
    }

    public int getLatestVolume(){
        return mPrefs.getInt(prefsLatestVolume, 100);
    }

    public List<AllMusicRM> getLovedSongs(){
        // This returns null, not an empty list, when no loved songs have been saved.
        return getObject(prefsLovedSongs, typeLovedSongs);
    }

    public String getUpdateStateDelete(){
        return mPrefs.getString(Constants.status_delete, "");
    }

    public String getTheme(){
        return mPrefs.getString(prefsTheme, prefsThemeDefault);
    }

    public String getTokenValue(){
        return mPrefs.getString(Constants.token, "");
    }

    public String getUpdateDate(String key){
        // A key that has never been written yields this fixed timestamp. The null check below
        // makes the result non-null in every case.
        String defaultDate = "2020-01-01 00:00:00";
        String updateDate = mPrefs.getString(key, defaultDate);
        if (updateDate != null){
            return updateDate;
        }
        return defaultDate;
    }

    public String getUpdateStateAlbums(){
        return mPrefs.getString(Constants.status_albums, "");
    }

    public String getUpdateStateMusic(){
        return mPrefs.getString(Constants.status_music, "");
    }

    public String getUpdateStateProduction(){
        return mPrefs.getString(Constants.status_production, "");
    }

    public String getUpdateStateSinger(){
        return mPrefs.getString(Constants.status_singer, "");
    }

    public boolean isEdgeToEdge(){
        // This is true only when the stored flag is set and VersioningHelper.isOreoMR1() also
        // returns true. So setEdgeToEdge(true) can still be followed by false here, while the
        // stored flag stays unchanged.
        return mPrefs.getBoolean(prefsEdgeToEdge, false) && VersioningHelper.isOreoMR1();
    }

    public boolean isThumbnailModeValue(){
        return mPrefs.getBoolean(Constants.showIsThumbnailMode, false);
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
        // A null count is stored as 3, the same value the getter falls back to.
        mPrefs.edit().putInt(Constants.adsCountMode, count !=null? count : 3 ).apply();
    }

    public void setAdsNativeCountValue(int count){
        mPrefs.edit().putInt(Constants.adsNativeRowCount, count ).apply();
    }

    public void setAdsNativeModeValue(boolean value){
        mPrefs.edit().putBoolean(Constants.adsNativeMode, value ).apply();
    }

    public void setAdsStyleModeValue(Integer count){
        // A null count is stored as 0, matching the getter's default.
        mPrefs.edit().putInt(Constants.displayAdsStyleMode, count !=null? count : 0 ).apply();
    }
    public void setArtistsSorting(int artistsSorting){
        mPrefs.edit().putInt(prefsArtistsSorting, artistsSorting).apply();
    }

    public void setBannerAdsValue(boolean value){
        mPrefs.edit().putBoolean(Constants.showBannerMode, value).apply();
    }

    public void setEdgeToEdge(boolean enabled){
        mPrefs.edit().putBoolean(prefsEdgeToEdge, enabled).apply();
    }

    public void setFaceAdsMobModeValue(boolean value){
        mPrefs.edit().putBoolean(Constants.displayAdsMode, value).apply();
    }

    public void setFilters(Set<String>filters){
        mPrefs.edit().putStringSet(prefsFilter, filters).apply();
    }

    public void setFocusEnabled(boolean enabled){
        mPrefs.edit().putBoolean(prefsFocus, enabled).apply();
    }

    public void setFoldersSorting(int foldersSorting){
        mPrefs.edit().putInt(prefsFoldersSorting, foldersSorting).apply();
    }

    public void setHeadsetPlugEnabled(boolean enabled){
        mPrefs.edit().putBoolean(prefsHeadsetPlug, enabled).apply();
    }

    public void setInterstitialAdsValue(boolean value){
        mPrefs.edit().putBoolean(Constants.showInterstitialMode, value).apply();
    }

    public void setLatestPlayedSong(AllMusicRM song){
        // Passing null stores JSON null, after which getLatestPlayedSong returns null.
        putObject(prefsLatestPlayedSong, song);
    }

    public void setLatestVolume(int volume){
        mPrefs.edit().putInt(prefsLatestVolume, volume).apply();
    }

    public void setLovedSongs(List<AllMusicRM> lovedSongs){
        // The list is written with its runtime class and read back by getLovedSongs with the
        // List<AllMusicRM> token.
        putObject(prefsLovedSongs, lovedSongs);
    }

    public void setPreciseVolumeEnabled(boolean enabled){
        mPrefs.edit().putBoolean(prefsPreciseVolume, enabled).apply();
    }

    public void setUpdateStateDelete(String value){
        mPrefs.edit().putString(Constants.status_delete, value).apply();
    }

    public void setTheme(String theme){
        mPrefs.edit().putString(prefsTheme, theme).apply();
    }

    public void setThumbnailModeValue(boolean value){
        mPrefs.edit().putBoolean(Constants.showIsThumbnailMode, value).apply();
    }

    public void setTokenValue(String token){
        mPrefs.edit().putString(Constants.token, token).apply();
    }


    public void setUpdateStateAlbums(String value){
        mPrefs.edit().putString(Constants.status_albums, value).apply();
    }

    public void setUpdateStateMusic(String value){
        mPrefs.edit().putString(Constants.status_music, value).apply();
    }

    public void setUpdateStateProduction(String value){
        mPrefs.edit().putString(Constants.status_production, value).apply();
    }

    public void setUpdateStateSinger(String value){
        mPrefs.edit().putString(Constants.status_singer, value).apply();
    }
}
