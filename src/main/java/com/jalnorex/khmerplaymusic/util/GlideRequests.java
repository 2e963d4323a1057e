package com.jalnorex.khmerplaymusic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import d.c.a.q.g_2;

import java.io.File;
import java.net.URL;

/**
 * Request manager whose overrides narrow return types to GlideRequests and GlideRequest, so
 * callers can chain GlideOptions calls without casting.
 */
public class GlideRequests extends d.c.a.i_2 {

    public GlideRequests(
            d.c.a.c glide, d.c.a.n.h_2 lifecycle, d.c.a.n.m_2 requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    // Overridden to expose GlideOptions instead of RequestOptions.
    @Override
    public void setRequestOptions(d.c.a.q.h_2 requestOptions) {
        // Options that are already GlideOptions pass through; anything else is applied onto a
        // fresh GlideOptions, so this method only stores GlideOptions.
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideOptions().apply(requestOptions));
        }
    }

    // The methods below are included to override the return type of RequestBuilder subclasses instead
    // of RequestBuilder.
    @Override
    public GlideRequests addDefaultRequestListener(g_2<Object> listener) {
        return (GlideRequests) super.addDefaultRequestListener(listener);
    }

    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(
            d.c.a.q.h_2 o) {
        return (GlideRequests) super.applyDefaultRequestOptions(o);
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builds GlideRequest directly. The casts in the methods below hold only while the
        // superclass hands back builders of this type; otherwise they throw ClassCastException.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @Override
    public GlideRequest<d.c.a.m.x.g.c> asGif() {
        return (GlideRequest<d.c.a.m.x.g.c>) super.asGif();
    }

    @Override
    public GlideRequest<File> download(Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    @Override
    public synchronized GlideRequests setDefaultRequestOptions(
            d.c.a.q.h_2 o) {
        return (GlideRequests) super.setDefaultRequestOptions(o);
    }

    @Override
    public Object load(Bitmap bitmap) {
        // The untyped load overloads return Object and forward to the numbered load_N methods,
        // which carry the GlideRequest<Drawable> type.
        return load_2(bitmap);
    }

    @Override
    public Object load(Drawable drawable) {
        return load_3(drawable);
    }

    @Override
    public Object load(Uri uri) {
        return load_5(uri);
    }

    @Override
    public Object load(File file) {
        return load_6(file);
    }

    @Override
    public Object load(Integer resourceId) {
        return load_7(resourceId);
    }

    @Override
    public Object load(Object model) {
        return load_10(model);
    }

    @Override
    public Object load(String string) {
        return load_4(string);
    }

    /**
     * Kept deprecated to match the overridden URL overload.
     */
    @Deprecated
    @Override
    public Object load(URL url) {
        return load_8(url);
    }

    @Override
    public Object load(byte[] model) {
        return load_9(model);
    }

    /**
     * Each load_N loads its model as a Drawable, cast back to GlideRequest so GlideOptions methods
     * stay available.
     */
    @Override
    public GlideRequest<Drawable> load_2(Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load_2(bitmap);
    }

    @Override
    public GlideRequest<Drawable> load_3(Drawable drawable) {
        return (GlideRequest<Drawable>) super.load_3(drawable);
    }

    @Override
    public GlideRequest<Drawable> load_4(String string) {
        return (GlideRequest<Drawable>) super.load_4(string);
    }

    @Override
    public GlideRequest<Drawable> load_5(Uri uri) {
        return (GlideRequest<Drawable>) super.load_5(uri);
    }

    @Override
    public GlideRequest<Drawable> load_6(File file) {
        return (GlideRequest<Drawable>) super.load_6(file);
    }

    @Override
    public GlideRequest<Drawable> load_7(Integer resourceId) {
        return (GlideRequest<Drawable>) super.load_7(resourceId);
    }

    @Deprecated
    @Override
    public GlideRequest<Drawable> load_8(URL url) {
        return (GlideRequest<Drawable>) super.load_8(url);
    }

    @Override
    public GlideRequest<Drawable> load_9(byte[] model) {
        return (GlideRequest<Drawable>) super.load_9(model);
    }

    @Override
    public GlideRequest<Drawable> load_10(Object model) {
        return (GlideRequest<Drawable>) super.load_10(model);
    }
}
