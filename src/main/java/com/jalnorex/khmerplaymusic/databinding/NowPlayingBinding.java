/*
 * Binds the now-playing layout: five TextViews, a SeekBar and an ImageView under a LinearLayout
 * root are found by id and held as public final fields. Both inflate paths end in bind, so every
 * instance has all seven views resolved and non-null; there is no partial binding. This code only
 * references the views and never configures them, so text, seek range and images are left to the
 * caller.
 */
package com.jalnorex.khmerplaymusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnorex.khmerplaymusic.R;

public final class NowPlayingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView npArtistAlbum;

  @NonNull
  public final TextView npDuration;

  @NonNull
  public final TextView npRates;

  @NonNull
  public final TextView npSeek;

  @NonNull
  public final SeekBar npSeekBar;

  @NonNull
  public final TextView npSong;

  @NonNull
  public final ImageView playerThumbnail;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private NowPlayingBinding(@NonNull LinearLayout rootView, @NonNull TextView npArtistAlbum,
      @NonNull TextView npDuration, @NonNull TextView npRates, @NonNull TextView npSeek,
      @NonNull SeekBar npSeekBar, @NonNull TextView npSong, @NonNull ImageView playerThumbnail) {
    this.rootView = rootView;
    this.npArtistAlbum = npArtistAlbum;
    this.npDuration = npDuration;
    this.npRates = npRates;
    this.npSeek = npSeek;
    this.npSeekBar = npSeekBar;
    this.npSong = npSong;
    this.playerThumbnail = playerThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NowPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NowPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given. The parent then only informs layout
    // parameters, and attachment happens below when requested.
    View root = inflater.inflate(R.layout.now_playing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NowPlayingBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups share one exit: any null breaks out with id set to that view's id. The
    // check order is np_artist_album, np_duration, np_rates, np_seek, np_seek_bar, np_song,
    // playerThumbnail, so a layout missing both np_rates and np_song reports np_rates.
    missingId: {
      id = R.id.np_artist_album;
      TextView npArtistAlbum = rootView.findViewById(id);
      if (npArtistAlbum == null) {
        break missingId;
      }

      id = R.id.np_duration;
      TextView npDuration = rootView.findViewById(id);
      if (npDuration == null) {
        break missingId;
      }

      id = R.id.np_rates;
      TextView npRates = rootView.findViewById(id);
      if (npRates == null) {
        break missingId;
      }

      id = R.id.np_seek;
      TextView npSeek = rootView.findViewById(id);
      if (npSeek == null) {
        break missingId;
      }

      id = R.id.np_seek_bar;
      SeekBar npSeekBar = rootView.findViewById(id);
      if (npSeekBar == null) {
        break missingId;
      }

      id = R.id.np_song;
      TextView npSong = rootView.findViewById(id);
      if (npSong == null) {
        break missingId;
      }

      id = R.id.playerThumbnail;
      ImageView playerThumbnail = rootView.findViewById(id);
      if (playerThumbnail == null) {
        break missingId;
      }

      // The LinearLayout cast holds only if the layout's root element is a LinearLayout.
      return new NowPlayingBinding((LinearLayout) rootView, npArtistAlbum, npDuration, npRates,
          npSeek, npSeekBar, npSong, playerThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
