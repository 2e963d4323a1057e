package com.jalnorex.khmerplaymusic.network;

import com.jalnorex.khmerplaymusic.ApplicationKt;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds a fixed header set to every request made through the client that NetworkConfig builds.
 */
public final class NetworkConfig$1 implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.request();
        Objects.requireNonNull(request);
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.addHeader("Content-Type", "application/json");
        requestBuilder.addHeader("X-Requested-With", "XMLHttpRequest");
        requestBuilder.addHeader("channel", "GooglePlay");
        requestBuilder.addHeader("device-name", "Android_KhmerSong");
        requestBuilder.addHeader("device-Id", "Android_KhmerSong");
        requestBuilder.addHeader("plat-form", "Android_KhmerSong");
        // Computed per request from Build values rather than cached.
        requestBuilder.addHeader("device-model", NetworkConfig.INSTANCE.getDeviceName());
        requestBuilder.addHeader("User-Agent", "Android");
        requestBuilder.addHeader("x-android-version", "1.0.7");
        requestBuilder.addHeader("accepts-version", "1.0.0");
        requestBuilder.addHeader("Accept-Language", "En");
        String token = ApplicationKt.getAPP_PREFERENCES().getTokenValue();
        // A null token is still sent, as an empty token-access header, rather than omitted.
        if (token == null) {
            token = "";
        }
        requestBuilder.addHeader("token-access", token);
        requestBuilder.addHeader("client-id", "YWJjZXJmZTM0c2Rm");
        requestBuilder.addHeader("client-secret", "amPvZJFoFTR6a5nxjOL1wIUbOOAbJPFmGSAbreE");
        return chain.proceed(requestBuilder.build());
    }
}
