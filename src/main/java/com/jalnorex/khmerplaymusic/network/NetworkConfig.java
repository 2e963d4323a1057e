package com.jalnorex.khmerplaymusic.network;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.internal.Excluder;

import d.e.c.r;
import d.f.a.q;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import l.r.c.j_2;
import l.x.f_2;

import m.d0;
import m.o0.c;
import m.z;

import o.b0;
import o.c0;
import o.e;
import o.g_2;
import o.h0.a.a;
import o.i_2;
import o.t;
import o.x;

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
        j_2.d(model, "model");
        j_2.d(manufacturer, "manufacturer");
        if (f_2.v(model, manufacturer, false, 2)) {
            Locale locale = Locale.ROOT;
            j_2.d(locale, "Locale.ROOT");
            return f_2.a(model, locale);
        }
        Locale locale = Locale.ROOT;
        j_2.d(locale, "Locale.ROOT");
        return f_2.a(manufacturer, locale) + " " + model;
    }

    private final d0 getInterceptor() {
        // A default client is built only so that its settings can be copied into a builder. The
        // copy then gets the header interceptor and timeouts.
        d0 okHttpClient = new d0(new d0.a());
        j_2.e(okHttpClient, "okHttpClient");
        d0.a builder = new d0.a();
        builder.a = okHttpClient.e;
        builder.b = okHttpClient.f;
        q.b(builder.c_3, okHttpClient.g);
        q.b(builder.d, okHttpClient.h);
        builder.e = okHttpClient.i;
        builder.f = okHttpClient.j;
        builder.g = okHttpClient.k;
        builder.h = okHttpClient.l_3;
        builder.i = okHttpClient.m_3;
        builder.j = okHttpClient.n;
        builder.k = okHttpClient.o;
        builder.l_3 = okHttpClient.p;
        builder.m_3 = okHttpClient.q_2;
        builder.n = okHttpClient.r;
        builder.o = okHttpClient.s;
        builder.p = okHttpClient.t_2;
        builder.q_2 = okHttpClient.u_2;
        builder.r = okHttpClient.v;
        builder.s = okHttpClient.w;
        builder.t_2 = okHttpClient.x;
        builder.u_2 = okHttpClient.y;
        builder.v = okHttpClient.z;
        builder.w = okHttpClient.A;
        builder.x = okHttpClient.B;
        builder.y = okHttpClient.C;
        builder.z = okHttpClient.D;
        builder.A = okHttpClient.E;
        builder.B = okHttpClient.F;
        builder.C = okHttpClient.G;
        NetworkConfig$1 headerInterceptor = new NetworkConfig$1();
        j_2.e(headerInterceptor, "interceptor");
        // Appended after any copied interceptors, so those run first.
        builder.c_3.add(headerInterceptor);
        TimeUnit unit = TimeUnit.SECONDS;
        j_2.e(unit, "unit");
        // The same 20-second value is set on builder fields y and x. All other timeouts keep their
        // copied values.
        long timeout = 20;
        builder.y = c.b("timeout", timeout, unit);
        j_2.e(unit, "unit");
        builder.x = c.b("timeout", timeout, unit);
        return new d0(builder);
    }

    private final c0 getRetrofit() {
        x platform = x.c;
        List converterFactories = new ArrayList<Object>();
        ArrayList customCallAdapterFactories = new ArrayList<Object>();
        j_2.e("https://music-api.example/", "$this$toHttpUrl");
        z.a urlBuilder = new z.a();
        urlBuilder.d((z) null, "https://music-api.example/");
        z baseUrl = urlBuilder.a();
        List<String> pathSegments = baseUrl.g;
        // The base path must end with an empty segment, meaning a trailing "/". A base ending in
        // "/api" has last segment "api" and is rejected here.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        d0 client = getInterceptor();

        Objects.requireNonNull(client, "client == null");

        Gson gson = new Gson(Excluder.j, d.e.c.c.IDENTITY, Collections.emptyMap(), false, false, false, true, false, false, false, r.DEFAULT, null, 2, 2, Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
        converterFactories.add(new a(gson));
        Executor executor = platform.a();
        ArrayList callAdapterFactories = new ArrayList(customCallAdapterFactories);
        i_2 defaultCallAdapterFactory = new i_2(executor);
        callAdapterFactories.addAll(platform.a ? Arrays.asList(new e.a[]{g_2.a, defaultCallAdapterFactory}) : Collections.singletonList(defaultCallAdapterFactory));
        ArrayList allConverterFactories = new ArrayList(1 + converterFactories.size() + (platform.a ? 1 : 0));
        // List order is lookup order: the entry added first is consulted before the Gson
        // converter.
        allConverterFactories.add(new o.c());
        allConverterFactories.addAll(converterFactories);
        allConverterFactories.addAll(platform.a ? Collections.singletonList(t.a) : Collections.emptyList());

        c0 retrofit = new c0(client, baseUrl, Collections.unmodifiableList(allConverterFactories), Collections.unmodifiableList(callAdapterFactories), executor, false);
        j_2.d(retrofit, "Retrofit.Builder()\n     \u2026e())\n            .build()");
        return retrofit;
    }

    public final MusicService getMusicService() {
        Class service = MusicService.class;
        c0 retrofit = getRetrofit();
        Objects.requireNonNull(retrofit);
        // Rejects a non-interface, and also any generic interface anywhere in the hierarchy, by
        // walking super-interfaces breadth-first.
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        ArrayDeque deque = new ArrayDeque(1);
        deque.add(service);
        while (true) {
            if (!deque.isEmpty()) {
                Class current = (Class) deque.removeFirst();
                if (current.getTypeParameters().length != 0) {
                    StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                    builder.append(current.getName());
                    if (current != service) {
                        builder.append(" which is an interface of ");
                        builder.append(service.getName());
                    }
                    throw new IllegalArgumentException(builder.toString());
                }
                Collections.addAll(deque, current.getInterfaces());
            } else {
                break;
            }
        }
        // Methods are handled up front only when retrofit.f is set. Default methods (when
        // platform.a is true) and static methods are skipped.
        if (retrofit.f) {
            x platform = x.c;
            for (Method method : service.getDeclaredMethods()) {
                if ((!(platform.a && method.isDefault()))
                        && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }
        // Every service call goes through this dynamic proxy, and each invocation is handled by
        // b0.
        Object service2 = Proxy.newProxyInstance(service.getClassLoader(),
                new Class[]{service}, new b0(retrofit, service));
        j_2.d(service2, "getRetrofit().create(MusicService::class.java)");
        return (MusicService) service2;
    }
}
