package com.jalnorex.khmerplaymusic.network;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.jalnorex.khmerplaymusic.ApplicationKt;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stateless singleton. Every getMusicService call builds a new client, Retrofit instance and
 * proxy; nothing is cached.
 */
public final class NetworkConfig {
    public static final NetworkConfig INSTANCE = new NetworkConfig();

    private NetworkConfig() {
    }

    // Prefixes the manufacturer unless the model name already starts with it
    final String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (StringsKt.startsWith(model, manufacturer, false)) {
            return StringsKt.capitalize(model, Locale.ROOT);
        }
        return StringsKt.capitalize(manufacturer, Locale.ROOT) + " " + model;
    }

    private final OkHttpClient getOkHttpClient() {
        // A default client is built only so that its settings can be copied into a builder. The
        // copy then gets the header interceptor and timeouts.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // Appended after any copied interceptors, so those run first.
        builder.addInterceptor(new HeaderInterceptor());
        TimeUnit unit = TimeUnit.SECONDS;
        // The same 20-second value is set as the connect timeout and the call timeout. All other
        // timeouts keep their copied values.
        long timeout = 20;
        builder.connectTimeout(timeout, unit);
        builder.callTimeout(timeout, unit);
        return builder.build();
    }

    private final Retrofit getRetrofit() {
        // The system property api.base.url, when set, points the app at another server.
        // The base path must end with an empty segment, meaning a trailing "/". A base ending in
        // "/api" has last segment "api" and is rejected by baseUrl.
        String baseUrl = System.getProperty("api.base.url", "https://music-api.example/");
        Gson gson = new Gson();
        // Callbacks run on the main thread, the executor Retrofit's Android platform picks; named
        // here so that a JVM host, where Retrofit would call back on OkHttp's threads, does the same.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Converter order is lookup order: Retrofit's built-in converters are consulted before the
        // Gson converter.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(mainHandler::post)
                .build();
    }

    public final MusicService getMusicService() {
        // Every service call goes through the dynamic proxy Retrofit builds for the interface,
        // which rejects a non-interface or a generic one.
        return getRetrofit().create(MusicService.class);
    }

    /**
     * Adds a fixed header set to every request made through the client that NetworkConfig builds.
     */
    static final class HeaderInterceptor implements Interceptor {
        @Override
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.addHeader("Content-Type", "application/json");
            requestBuilder.addHeader("X-Requested-With", "XMLHttpRequest");
            requestBuilder.addHeader("channel", "GooglePlay");
            requestBuilder.addHeader("device-name", "Android_KhmerSong");
            requestBuilder.addHeader("device-Id", "Android_KhmerSong");
            requestBuilder.addHeader("plat-form", "Android_KhmerSong");
            // Computed per request from Build values rather than cached.
            requestBuilder.addHeader("device-model", INSTANCE.getDeviceName());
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
}
