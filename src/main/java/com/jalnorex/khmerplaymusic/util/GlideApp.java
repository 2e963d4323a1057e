package com.jalnorex.khmerplaymusic.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static shortcuts to {@link Glide}.
 *
 * @see #with(Activity)
 * @see #with(Context)
 * @see #with(FragmentActivity)
 * @see #with(android.app.Fragment)
 * @see #with(androidx.fragment.app.Fragment)
 * @see #with(View)
 */
public final class GlideApp {

  /**
   * Holds static methods only and is never instantiated.
   */
  private GlideApp() { }

  /**
   * The same as calling {@link Glide#init} but with a provided {@link Glide}.
   *
   * @see Glide#init(Context, GlideBuilder)
   *
   * @param glide Glide to initialize.
   */
  @Deprecated
  @SuppressLint("VisibleForTests")
  public static void init(Glide glide) {
    // Replaces the process-wide Glide singleton with the given instance.
    Glide.init(glide);
  }

  /**
   * The same as calling {@link Glide#init} but with a provided {@link Glide}, context and {@link GlideBuilder}
   * implementation.
   *
   * @see Glide#init(Context, GlideBuilder)
   *
   * @param context Any Context.
   * @param builder Contains options that will be used to create a new Glide.
   */
  @SuppressLint("VisibleForTests")
  public static void init(Context context, GlideBuilder builder) {
    Glide.init(context, builder);
  }

  /**
   * The same as calling {@link Glide#tearDown()}.
   *
   */
  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    // After teardown, the next get or with call builds a new singleton.
    Glide.tearDown();
  }

  /**
   * The same as calling {@link Glide#get(Context)}}.
   *
   */
  public static Glide get(Context context) {
    // Creates the singleton on first use.
    return Glide.get(context);
  }

  /**
   * The same as calling {@link Glide#with(Activity)}}.
   *
   */
  public static GlideRequests with(Activity activity) {
    // The cast holds only when Glide's request-manager factory produces GlideRequests. A plain
    // RequestManager makes every with(...) here throw ClassCastException.
    return (GlideRequests) Glide.with(activity);
  }

  /**
   * The same as calling {@link Glide#with(Context)}}.
   *
   */
  public static GlideRequests with(Context context) {
    return (GlideRequests) Glide.with(context);
  }


  /**
   * The same as calling {@link Glide#with(FragmentActivity)}}.
   *
   */
  public static GlideRequests with(FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }


  /**
   * The same as calling {@link Glide#with(Fragment)}}.
   *
   */
  public static GlideRequests with(Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  /**
   * The same as calling {@link Glide#with(android.app.Fragment)}}.
   *
   */
  @Deprecated
  public static GlideRequests with(android.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  /**
   * The same as calling {@link Glide#with(View)}}.
   *
   */
  public static GlideRequests with(View view) {
    return (GlideRequests) Glide.with(view);
  }

  /**
   * The same as calling {@link Glide#getPhotoCacheDir(Context)}}.
   *
   */
  public static File getPhotoCacheDir(Context context) {
    // May return null when no cache directory is available.
    return Glide.getPhotoCacheDir(context);
  }

  /**
   * The same as calling {@link Glide#getPhotoCacheDir(Context, String)}}.
   *
   */
  public static File getPhotoCacheDir(Context context, String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }
}
