package com.jalnorex.khmerplaymusic.network;

import java.util.ArrayList;

import m.k0;

import o.d_2;
import o.i0.a;
import o.i0.o_2;

/**
 * Paths are relative to the base URL set in NetworkConfig, which must end in "/" for them to
 * resolve.
 */
public interface MusicService {
    @o_2("khmersongweb/web_khmerfreepro/checkUpdateByDateNew")
    d_2<ResponseResult> fetchAllData(@a MusicBody body);

    @o_2("khmersongweb/auth/getnewTokenAndroidAccess")
    d_2<ResponseToken> getToken(@a TokenBody body);

    @o_2("khmersongweb/web_khmerfreepro/updateViewer")
    d_2<k0> updateViewSong(@a ViewBody body);

    @o_2("khmersongweb/web_khmerfreepro/viewNewViewAdsMode")
    d_2<ArrayList<ResponseAdsMode>> viewAdsMode();
}
