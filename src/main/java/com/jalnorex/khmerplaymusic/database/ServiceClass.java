/*
 * Runs the app's network calls through one shared instance, each call enqueued asynchronously and
 * handled in callbacks. A token request stores the returned token in preferences and then starts
 * the full data fetch. That fetch sends the stored update date for each content type and hands
 * each returned payload to a SecretKeyAsyncData task whose result is saved into the Realm
 * database. Ad settings are copied from the first element of the ads response into preferences,
 * and state changes are posted through GlobalStateChange so observers can react. View counts are
 * reported without any handling of the reply.
 */
package com.jalnorex.khmerplaymusic.database;

import android.content.Context;
import android.text.TextUtils;

import com.jalnorex.khmerplaymusic.ApplicationKt;
import com.jalnorex.khmerplaymusic.Constants;
import com.jalnorex.khmerplaymusic.network.MusicBody;
import com.jalnorex.khmerplaymusic.network.NetworkConfig;
import com.jalnorex.khmerplaymusic.network.ResponseAdsMode;
import com.jalnorex.khmerplaymusic.network.ResponseResult;
import com.jalnorex.khmerplaymusic.network.ResponseToken;
import com.jalnorex.khmerplaymusic.network.TokenBody;
import com.jalnorex.khmerplaymusic.network.ViewBody;
import com.jalnorex.khmerplaymusic.util.GlobalStateChange;
import com.jalnorex.khmerplaymusic.util.GlobalStateChangeEnum;
import com.jalnorex.khmerplaymusic.util.SecretKeyAsyncData;

import java.util.ArrayList;

import kotlin.Pair;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings({"NullableProblems", "JavaDoc"})
public class ServiceClass {
    // Volatile so that a thread reading a non-null reference outside the lock sees a fully built
    // instance.
    private static volatile ServiceClass INSTANCE;

    public static ServiceClass getInstance() {
        // Read once into a local so the common path after creation costs a single volatile read
        // and takes no lock.
        ServiceClass instance = ServiceClass.INSTANCE;
        if (instance != null) return instance;
        synchronized(ServiceClass.class) {
            // Checked again under the lock, so a thread that waited keeps the instance made meanwhile
            instance = ServiceClass.INSTANCE;
            if (instance == null) {
                instance = new ServiceClass();
                ServiceClass.INSTANCE = instance;
            }
        }
        return instance;
    }

    public void fetchData(final Context context) {
        // One update date per content type (music, albums, production, singer, delete, radio) is
        // read from preferences and sent together in one request body.
        MusicBody body = new MusicBody(
                ApplicationKt.getAPP_PREFERENCES().getUpdateDate(Constants.status_music),
                ApplicationKt.getAPP_PREFERENCES().getUpdateDate(Constants.status_albums),
                ApplicationKt.getAPP_PREFERENCES().getUpdateDate(Constants.status_production),
                ApplicationKt.getAPP_PREFERENCES().getUpdateDate(Constants.status_singer),
                ApplicationKt.getAPP_PREFERENCES().getUpdateDate(Constants.status_delete),
                ApplicationKt.getAPP_PREFERENCES().getUpdateDate(Constants.status_radio));
        NetworkConfig.INSTANCE.getMusicService().fetchAllData(body).
                enqueue(new Callback<ResponseResult>() {
            @Override
            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                // Retrofit gives a null body for unsuccessful responses, so an error status saves
                // nothing and posts no state change.
                ResponseResult body = response.body();
                if (body != null) {
                    // Each encoded payload gets its own task tagged with its type; the listener's
                    // switch matches that tag, so a task only triggers the save for its own type.
                    if (!TextUtils.isEmpty(body.getResultMusic())) {
                        SecretKeyAsyncData asyncData = new SecretKeyAsyncData(body.getResultMusic(), Constants.status_music);
                        asyncData.setListener(new SecretKeyAsyncData.AsyncTaskListener() {
                            @Override
                            public void onAsyncTaskFinished(JSONArray resultData, String type) {
                                if (resultData != null) {
                                    switch (type) {
                                        case Constants.status_music: {
                                            // The status_update value from this same response is
                                            // stored with the music rows, and only music saves
                                            // post NEW_SONG_STATE_CHANGE, with an empty string as
                                            // its payload.
                                            RealmDatabaseAll.Companion.getInstance(context).saveAllMusics(resultData, body.getStatus_update_music());
                                            GlobalStateChange.INSTANCE.getStateCallback().setValue(new Pair<>(GlobalStateChangeEnum.NEW_SONG_STATE_CHANGE, ""));
                                            break;
                                        }
                                    }
                                }
                            }
                        });
                        // The task runs on its own, so this callback goes on to start the other
                        // content types without waiting for the music save.
                        asyncData.execute();
                    }
                    if (!TextUtils.isEmpty(body.getResultAlbums())) {
                        SecretKeyAsyncData asyncData = new SecretKeyAsyncData(body.getResultAlbums(), Constants.status_albums);
                        asyncData.setListener(new SecretKeyAsyncData.AsyncTaskListener() {
                            @Override
                            public void onAsyncTaskFinished(JSONArray resultData, String type) {
                                if (resultData != null) {
                                    switch (type) {
                                        case Constants.status_albums:
                                            // Albums are saved with their own status_update value
                                            // and post no state change, unlike music.
                                            RealmDatabaseAll.Companion.getInstance(context).saveAllAlbums(resultData, body.getStatus_update_albums());
                                            break;
                                    }
                                }
                            }
                        });
                        asyncData.execute();
                    }
                    if (!TextUtils.isEmpty(body.getResultProduction())) {
                        SecretKeyAsyncData asyncData = new SecretKeyAsyncData(body.getResultProduction(), Constants.status_production);
                        asyncData.setListener(new SecretKeyAsyncData.AsyncTaskListener() {
                            @Override
                            public void onAsyncTaskFinished(JSONArray resultData, String type) {
                                if (resultData != null) {
                                    switch (type) {
                                        case Constants.status_production: {
                                            // Production data is saved with its matching
                                            // status_update value; no observers are notified.
                                            RealmDatabaseAll.Companion.getInstance(context).saveAllProduction(resultData, body.getStatus_update_production());
                                        }
                                        break;
                                    }
                                }
                            }
                        });
                        asyncData.execute();
                    }
                    if (!TextUtils.isEmpty(body.getResultSinger())) {
                        SecretKeyAsyncData asyncData = new SecretKeyAsyncData(body.getResultSinger(), Constants.status_singer);
                        asyncData.setListener(new SecretKeyAsyncData.AsyncTaskListener() {
                            @Override
                            public void onAsyncTaskFinished(JSONArray resultData, String type) {
                                if (resultData != null) {
                                    switch (type) {
                                        case Constants.status_singer: {
                                            // Singers are saved with their own status_update
                                            // value; no state change is posted.
                                            RealmDatabaseAll.Companion.getInstance(context).saveAllSingers(resultData, body.getStatus_update_singer());
                                        }
                                        break;
                                    }
                                }
                            }
                        });
                        asyncData.execute();
                    }
                    // Unlike the other payloads, the delete list is parsed as plain JSON here in
                    // the callback, so the deletion can finish before the asynchronous saves
                    // started above.
                    if (!TextUtils.isEmpty(body.getResultDeleteAll())) {
                        try {
                            final JSONArray deleteList = new JSONArray(body.getResultDeleteAll());
                            RealmDatabaseAll.Companion.getInstance(context).deleteDataBase(deleteList, body.getStatus_update_delete());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // A failed request leaves every stored update date unchanged, so the next fetch sends
            // the same dates again.
            @Override
            public void onFailure(Call<ResponseResult> call, Throwable t) {
            }
        });
    }

    // Only the first element of the ads response is used; any further elements are ignored.
    public void getAdsMode(final Context context) {
        NetworkConfig.INSTANCE.getMusicService().viewAdsMode().enqueue(new Callback<ArrayList<ResponseAdsMode>>() {
            @Override
            public void onFailure(Call<ArrayList<ResponseAdsMode>> call, Throwable t) {
                // The state change is posted on failure too, so observers re-read the ad
                // preferences already stored.
                GlobalStateChange.INSTANCE.getStateCallback().setValue(new Pair<>(GlobalStateChangeEnum.UPDATE_ADS_STATE_CHANGE, true));
            }

            @Override
            public void onResponse(Call<ArrayList<ResponseAdsMode>> call, Response<ArrayList<ResponseAdsMode>> response) {
                ArrayList<ResponseAdsMode> list = response.body();
                // A null or empty list leaves every ad preference unchanged and posts no state change.
                if (list != null && !list.isEmpty()) {
                    ResponseAdsMode adsMode = list.get(0);
                    // The thumbnail flag is stored as true unless the server value is exactly 15:
                    // null gives true, 15 gives false, 1 gives true.
                    ApplicationKt.getAPP_PREFERENCES().setThumbnailModeValue(!(adsMode.getThumbnailMode() != null && 15 == adsMode.getThumbnailMode()));
                    // This flag and the three below are true only when the server value is exactly
                    // 1, so null, 0 or 2 all give false.
                    ApplicationKt.getAPP_PREFERENCES().setInterstitialAdsValue(adsMode.getInterstitialAdsMode() != null && adsMode.getInterstitialAdsMode() == 1);
                    ApplicationKt.getAPP_PREFERENCES().setBannerAdsValue(adsMode.getBannerAdsMode() != null && adsMode.getBannerAdsMode() == 1);
                    ApplicationKt.getAPP_PREFERENCES().setFaceAdsMobModeValue(adsMode.getFaceAdsMobMode() != null && adsMode.getFaceAdsMobMode() == 1);
                    ApplicationKt.getAPP_PREFERENCES().setAdsNativeModeValue(adsMode.getNativeAdsMode() != null && adsMode.getNativeAdsMode() == 1);
                    // Style and both counts are copied exactly as received, with no range or null
                    // check here.
                    ApplicationKt.getAPP_PREFERENCES().setAdsStyleModeValue(adsMode.getAdsStyle());
                    ApplicationKt.getAPP_PREFERENCES().setAdsCountModeValue(adsMode.getAdsCount());
                    ApplicationKt.getAPP_PREFERENCES().setAdsNativeCountValue(adsMode.getNativeRowCount());
                    GlobalStateChange.INSTANCE.getStateCallback().setValue(new Pair<>(GlobalStateChangeEnum.UPDATE_ADS_STATE_CHANGE, true));
                }
            }
        });
    }

    public void getToken(final Context context) {
        // The token request body is built with no arguments.
        NetworkConfig.INSTANCE.getMusicService().getToken(new TokenBody()).enqueue(new Callback<ResponseToken>() {
            @Override
            public void onResponse(Call<ResponseToken> call, Response<ResponseToken> response) {
                // A missing body stores null as the token rather than keeping the previous one.
                ApplicationKt.getAPP_PREFERENCES().setTokenValue(response.body() != null? response.body().getToken() : null);
                // Called only after the token is stored, and even when it was null; a failed token
                // request never starts the data fetch.
                fetchData(context);
            }
            @Override
            public void onFailure(Call<ResponseToken> call, Throwable t) {
            }
        });
    }

    // Wraps the music ID in a ViewBody and sends it once.
    public void updateView(final Context context, final String musicID) {
        // The response and any failure are ignored, so the caller gets no confirmation either way.
        NetworkConfig.INSTANCE.getMusicService().updateViewSong(new ViewBody(musicID)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
