/*
 * Gathers the app's shared constants: sorting modes, playback states, notification action names,
 * fragment tags, setting names, base URLs and the database file name. Nearly every member is a
 * static final literal. The one mutable value, AM_PM, is static but is read and written through
 * instance methods, so callers reach it via INSTANCE. The private constructor leaves INSTANCE as
 * the only object of this class.
 */
package com.jalnorex.khmerplaymusic;

public final class Constants {
    /**
     * Sorting modes take the values 0 to 4, with DEFAULT_SORTING declared further down, so each
     * mode is distinct within its group.
     */
    public static final int ASCENDING_SORTING = 2;
    public static final String CHANNEL_ID = "com.khmedia.khmertopsong_CHANNEL_ID";
    public static final String CLOSE_ACTION = "CLOSE_GO";
    public static final int DESCENDING_SORTING = 1;
    public static final String DETAILS_FRAGMENT_TAG = "DETAILS_FRAGMENT";
    public static final String LOCAL_FRAGMENT_TAG = "LOCAL_FRAGMENT_TAG";
    public static final int NOTIFICATION_ID = 101;
    public static final String NEXT_ACTION = "NEXT_GO";
    public static final String PLAYLIST_FRAGMENT_TAG = "PLAYLIST_FRAGMENT_TAG";
    public static final String PLAY_PAUSE_ACTION = "PLAY_PAUSE_GO";
    /**
     * Playback states share numbers with the sorting modes, PAUSED and ASCENDING_SORTING both
     * being 2, so a state and a mode cannot be told apart by value alone.
     */
    public static final int PLAYING = 3;
    public static final int PAUSED = 2;
    public static final int RESUMED = 0;
    public static final String PREV_ACTION = "PREV_GO";
    public static final String PRODUCTION_FRAGMENT_TAG = "PRODUCTION_FRAGMENT_TAG";
    public static final String REMIX_FRAGMENT_TAG = "REMIX_FRAGMENT_TAG";
    public static final String REPEAT_ACTION = "REPEAT_GO";
    public static final String RESTORE_SETTINGS_FRAGMENT = "RESTORE_SETTINGS_FRAGMENT";
    public static final String SINGER_FRAGMENT_TAG = "SINGER_FRAGMENT_TAG";
    public static final int TRACK_SORTING = 3;
    public static final int TRACK_SORTING_INVERTED = 4;
    public static final String WEDDING_FRAGMENT_TAG = "WEDDING_FRAGMENT_TAG";
    /**
     * Starts null and is written only by setAM_PM; being static, the value is shared by every
     * caller.
     */
    private static String AM_PM;
    public static final String adsCountMode = "display_ads_count_mode";
    public static final String adsNativeMode = "display_ads_native_mode";
    public static final String adsNativeRowCount = "ads_native_row_count";
    public static final String displayAdsMode = "display_ads_mode";
    public static final String showBannerMode = "show_ads_banner_mode";
    public static final String showInterstitialMode = "show_ads_interstitial_mode";
    public static final String displayAdsStyleMode = "display_ads_style_mode";
    public static final String showIsThumbnailMode = "show_mode";
        public static final String Keychain = "Keychain";
        public static final int DEFAULT_SORTING = 0;
        public static final int PERMISSION_REQUEST_READ_EXTERNAL_STORAGE = 2909;
        public static final String status_albums = "status_update_albums";
        public static final String status_delete = "status_update_delete";
        public static final String status_music = "status_update_music";
        public static final String status_production = "status_update_production";
        public static final String status_radio = "status_update_radio";
        public static final String status_singer = "status_update_singer";
        /**
         * Each base URL ends with a slash, and each thumbnail base is its full-size base plus a
         * thumbs/ folder, so a file name can be appended directly.
         */
        public static final String LINK_HTTP = "http://media-site.example/";
        public static final String LINK_BIG = "http://media-site.example/site/assets/images/music/";
        public static final String LINK_SMALL = "http://media-site.example/site/assets/images/music/thumbs/";
        public static final String LINK_SINGER = "http://media-site.example/site/assets/images/singer/";
        public static final String LINK_SINGER_SMALL = "http://media-site.example/site/assets/images/singer/thumbs/";
        public static final String LINK_PRODUCTION = "http://media-site.example/site/assets/images/production/";
        public static final String LINK_URL = "http://media-site.example/site/assets/music/";
    public static final Constants INSTANCE = new Constants();

    /**
     * AppApplication uses this one name both for the asset it copies and for the file it writes
     * under the files directory, so renaming either side alone breaks the copy.
     */
    public static final String DataBaseName = "phloveu.db";
    public static final String KEY_DATA = "ejihDopF3AKXiuFnxUFl3pdq80W141Gl+hJuuM4Ivx8wbPXMwq8QdpqclvHE8sV2S71gp2qDSo8Yw8WWBud1zw==";
        public static final String iv = "0123456789abcdef";
        public static final String ClientID = "YWJjZXJmZTM0c2Rm";
        public static final String ClientSecretID = "amSqKDLcSBS4f7bctCT2jEEsSZCqQBIzKNUpnwC";
        public static final String SecretKey = "YOUR_SECRET_KEY";

    public static final String token = "token-value";

    /**
     * The TAG_ strings are all different from one another, so none can collide with another when
     * used as a key.
     */
    public static final String TAG_NO_PERMISSION = "NO_PERMISSION";

    public static final String TAG_NO_MUSIC = "NO_MUSIC";

    public static final String TAG_NO_MUSIC_INTENT = "NO_MUSIC_INTENT";

    public static final String TAG_SD_NOT_READY = "SD_NOT_READY";

    public static final String TAG_ARTISTS = "ARTISTS_FRAGMENT";

    public static final String TAG_FOLDERS = "FOLDERS_FRAGMENT";

    private Constants() {
    }

    public final String getAM_PM() {
            return AM_PM;
        }

        public final void setAM_PM(String amPm) {
            AM_PM = amPm;
        }
}
