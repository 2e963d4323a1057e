/*
 * Binds the player controls panel, which the layout inflates directly into a caller's container.
 * Nine views are required and one, facebookAdsBanner, may be absent. inflate attaches the layout
 * to parent and binds parent, so getRoot returns that container and the lookups cover its entire
 * subtree. bind checks the required views in a fixed order and throws on the first one missing,
 * while the banner lookup never stops binding. Callers must therefore null-check facebookAdsBanner
 * before use, but can rely on every other field being set.
 */
package com.jalnorex.khmerplaymusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.jalnorex.khmerplaymusic.R;

public final class PlayerControlsPanelBinding {
  @NonNull
  private final View rootView;

  /**
   * Null when the banner view is not in the inflated hierarchy; bind never fails because of it.
   */
  @Nullable
  public final LinearLayout facebookAdsBanner;

  @NonNull
  public final ImageButton lovedSongsButton;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final LinearLayout playerView;

  @NonNull
  public final TextView playingArtist;

  @NonNull
  public final TextView playingSong;

  @NonNull
  public final LinearLayout playingSongsContainer;

  @NonNull
  public final ImageButton queueButton;

  @NonNull
  public final ProgressBar songProgress;

  @NonNull
  public final TabLayout tabLayout;

  private PlayerControlsPanelBinding(@NonNull View rootView,
      @Nullable LinearLayout facebookAdsBanner, @NonNull ImageButton lovedSongsButton,
      @NonNull ImageButton playPauseButton, @NonNull LinearLayout playerView,
      @NonNull TextView playingArtist, @NonNull TextView playingSong,
      @NonNull LinearLayout playingSongsContainer, @NonNull ImageButton queueButton,
      @NonNull ProgressBar songProgress, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.facebookAdsBanner = facebookAdsBanner;
    this.lovedSongsButton = lovedSongsButton;
    this.playPauseButton = playPauseButton;
    this.playerView = playerView;
    this.playingArtist = playingArtist;
    this.playingSong = playingSong;
    this.playingSongsContainer = playingSongsContainer;
    this.queueButton = queueButton;
    this.songProgress = songProgress;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused immediately, since the binding's root is the parent itself.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The panel's views are attached to parent, because the two-argument inflate attaches whenever
    // a root is given.
    inflater.inflate(R.layout.player_controls_panel, parent);
    return bind(parent);
  }

  @NonNull
  public static PlayerControlsPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ad banner is optional in this layout, so it may be null.
      LinearLayout facebookAdsBanner = rootView.findViewById(R.id.facebookAdsBanner);

      // id is first set here, after the banner lookup, so a missing banner can never reach the
      // exception path. The required checks run loved_songs_button, play_pause_button,
      // player_view, playing_artist, playing_song, playing_songs_container, queue_button,
      // song_progress, then tab_layout.
      id = R.id.loved_songs_button;
      ImageButton lovedSongsButton = rootView.findViewById(id);
      if (lovedSongsButton == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      ImageButton playPauseButton = rootView.findViewById(id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.player_view;
      LinearLayout playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.playing_artist;
      TextView playingArtist = rootView.findViewById(id);
      if (playingArtist == null) {
        break missingId;
      }

      id = R.id.playing_song;
      TextView playingSong = rootView.findViewById(id);
      if (playingSong == null) {
        break missingId;
      }

      id = R.id.playing_songs_container;
      LinearLayout playingSongsContainer = rootView.findViewById(id);
      if (playingSongsContainer == null) {
        break missingId;
      }

      id = R.id.queue_button;
      ImageButton queueButton = rootView.findViewById(id);
      if (queueButton == null) {
        break missingId;
      }

      id = R.id.song_progress;
      ProgressBar songProgress = rootView.findViewById(id);
      if (songProgress == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // facebookAdsBanner is passed through as found, possibly null, while every other argument
      // has passed its null check.
      return new PlayerControlsPanelBinding(rootView, facebookAdsBanner, lovedSongsButton,
          playPauseButton, playerView, playingArtist, playingSong, playingSongsContainer,
          queueButton, songProgress, tabLayout);
    }
    // For example, with both queue_button and tab_layout missing, the checks stop at queue_button.
    // Only that name is reported, and tab_layout is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
