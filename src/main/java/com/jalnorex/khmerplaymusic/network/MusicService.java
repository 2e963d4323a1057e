/*
 * Declares four POST endpoints of the music backend for Retrofit. Three send a serialized body,
 * and viewAdsMode sends none. Each returns a Call that the caller must execute or enqueue.
 */
package com.jalnorex.khmerplaymusic.network;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MusicService {
    @POST("khmersongweb/web_khmerfreepro/checkUpdateByDateNew")
    Call<ResponseResult> fetchAllData(@Body MusicBody body);

    @POST("khmersongweb/auth/getnewTokenAndroidAccess")
    Call<ResponseToken> getToken(@Body TokenBody body);

    @POST("khmersongweb/web_khmerfreepro/updateViewer")
    Call<ResponseBody> updateViewSong(@Body ViewBody body);

    @POST("khmersongweb/web_khmerfreepro/viewNewViewAdsMode")
    Call<ArrayList<ResponseAdsMode>> viewAdsMode();
}
