/*
 * Binds the dialog_playlist_song layout, whose root is itself a ListView and which has no child
 * fields, so bind only checks and casts the root.
 */
package com.jalnorex.khmerplaymusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnorex.khmerplaymusic.R;

public final class DialogPlaylistSongBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  private DialogPlaylistSongBinding(@NonNull ListView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlaylistSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlaylistSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_playlist_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlaylistSongBinding bind(@NonNull View rootView) {
    // Casting null would succeed and yield a binding around a null root, so null is rejected here
    // with a NullPointerException naming rootView. A root that is not a ListView instead throws
    // ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogPlaylistSongBinding((ListView) rootView);
  }
}
