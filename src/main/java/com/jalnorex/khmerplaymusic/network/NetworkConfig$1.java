package com.jalnorex.khmerplaymusic.network;

import com.jalnorex.khmerplaymusic.ApplicationKt;

import java.util.Objects;

import l.r.c.j_2;

import m.a0;
import m.f0;
import m.j0;

/**
 * Adds a fixed header set to every request made through the client that NetworkConfig builds.
 */
public final class NetworkConfig$1 implements a0 {
    @Override
    public final j0 intercept(a0.a chain) {
        j_2.e(chain, "chain");
        f0 request = chain.a();
        Objects.requireNonNull(request);
        f0.a requestBuilder = new f0.a(request);
        requestBuilder.b("Content-Type", "application/json");
        requestBuilder.b("X-Requested-With", "XMLHttpRequest");
        requestBuilder.b("channel", "GooglePlay");
        requestBuilder.b("device-name", "Android_KhmerSong");
        requestBuilder.b("device-Id", "Android_KhmerSong");
        requestBuilder.b("plat-form", "Android_KhmerSong");
        // Computed per request from Build values rather than cached.
        requestBuilder.b("device-model", NetworkConfig.INSTANCE.getDeviceName());
        requestBuilder.b("User-Agent", "Android");
        requestBuilder.b("x-android-version", "1.0.7");
        requestBuilder.b("accepts-version", "1.0.0");
        requestBuilder.b("Accept-Language", "En");
        String token = ApplicationKt.getAPP_PREFERENCES().getTokenValue();
        // A null token is still sent, as an empty token-access header, rather than omitted.
        if (token == null) {
            token = "";
        }
        requestBuilder.b("token-access", token);
        requestBuilder.b("client-id", "YWJjZXJmZTM0c2Rm");
        requestBuilder.b("client-secret", "amPvZJFoFTR6a5nxjOL1wIUbOOAbJPFmGSAbreE");
        return chain.b(requestBuilder.a());
    }
}
