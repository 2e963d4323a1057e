/*
 * Binds the save button, the volume button and the volume SeekBar that a layout inflates directly
 * into a caller-supplied container. inflate attaches the layout to parent and then binds parent
 * itself, so getRoot returns the container and all three lookups search its whole subtree.
 */
package com.jalnorex.khmerplaymusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.jalnorex.khmerplaymusic.R;

public final class NowPlayingExtendedControlsBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton imageButtonSave;

  @NonNull
  public final ImageButton npVolume;

  @NonNull
  public final SeekBar npVolumeSeek;

  private NowPlayingExtendedControlsBinding(@NonNull View rootView,
      @NonNull ImageButton imageButtonSave, @NonNull ImageButton npVolume,
      @NonNull SeekBar npVolumeSeek) {
    this.rootView = rootView;
    this.imageButtonSave = imageButtonSave;
    this.npVolume = npVolume;
    this.npVolumeSeek = npVolumeSeek;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NowPlayingExtendedControlsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, with a NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.now_playing_extended_controls, parent);
    // parent is bound rather than a new root because the inflated children have no single root of
    // their own.
    return bind(parent);
  }

  @NonNull
  public static NowPlayingExtendedControlsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run imageButtonSave, np_volume, then np_volume_seek. The first one that is absent
    // ends the block, and its resource name goes into the exception.
    missingId: {
      id = R.id.imageButtonSave;
      ImageButton imageButtonSave = rootView.findViewById(id);
      if (imageButtonSave == null) {
        break missingId;
      }

      id = R.id.np_volume;
      ImageButton npVolume = rootView.findViewById(id);
      if (npVolume == null) {
        break missingId;
      }

      id = R.id.np_volume_seek;
      SeekBar npVolumeSeek = rootView.findViewById(id);
      if (npVolumeSeek == null) {
        break missingId;
      }

      return new NowPlayingExtendedControlsBinding(rootView, imageButtonSave, npVolume,
          npVolumeSeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
