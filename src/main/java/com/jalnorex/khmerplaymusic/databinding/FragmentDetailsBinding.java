/*
 * Binds the fragment_details layout, whose LinearLayout root holds the albumsRv and songsRv
 * RecyclerViews, the detailsToolbar Toolbar, the sortButton ImageButton, the albumYearDuration and
 * selectedAlbum text views, and the selectedAlbumContainer layout. Both inflate overloads produce
 * the view tree and pass it to bind. bind resolves the seven children in a fixed order and throws
 * on the first that is absent, naming its resource id. The fields are final, so a binding refers
 * to one inflated tree for its whole lifetime.
 */
package com.jalnorex.khmerplaymusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnorex.khmerplaymusic.R;

public final class FragmentDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView albumYearDuration;

  @NonNull
  public final RecyclerView albumsRv;

  @NonNull
  public final Toolbar detailsToolbar;

  @NonNull
  public final TextView selectedAlbum;

  @NonNull
  public final LinearLayout selectedAlbumContainer;

  @NonNull
  public final RecyclerView songsRv;

  @NonNull
  public final ImageButton sortButton;

  private FragmentDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView albumYearDuration, @NonNull RecyclerView albumsRv,
      @NonNull Toolbar detailsToolbar, @NonNull TextView selectedAlbum,
      @NonNull LinearLayout selectedAlbumContainer, @NonNull RecyclerView songsRv,
      @NonNull ImageButton sortButton) {
    this.rootView = rootView;
    this.albumYearDuration = albumYearDuration;
    this.albumsRv = albumsRv;
    this.detailsToolbar = detailsToolbar;
    this.selectedAlbum = selectedAlbum;
    this.selectedAlbumContainer = selectedAlbumContainer;
    this.songsRv = songsRv;
    this.sortButton = sortButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the attachToParent branch below, and the parent only supplies layout
    // params to the inflater. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.album_year_duration;
      TextView albumYearDuration = rootView.findViewById(id);
      if (albumYearDuration == null) {
        break missingId;
      }

      id = R.id.albums_rv;
      RecyclerView albumsRv = rootView.findViewById(id);
      if (albumsRv == null) {
        break missingId;
      }

      id = R.id.details_toolbar;
      Toolbar detailsToolbar = rootView.findViewById(id);
      if (detailsToolbar == null) {
        break missingId;
      }

      id = R.id.selected_album;
      TextView selectedAlbum = rootView.findViewById(id);
      if (selectedAlbum == null) {
        break missingId;
      }

      // Looked up from the root like the others. findViewById searches the whole subtree, so the
      // lookups succeed wherever these views sit beneath the root.
      id = R.id.selected_album_container;
      LinearLayout selectedAlbumContainer = rootView.findViewById(id);
      if (selectedAlbumContainer == null) {
        break missingId;
      }

      id = R.id.songs_rv;
      RecyclerView songsRv = rootView.findViewById(id);
      if (songsRv == null) {
        break missingId;
      }

      id = R.id.sort_button;
      ImageButton sortButton = rootView.findViewById(id);
      if (sortButton == null) {
        break missingId;
      }

      // Seven non-null lookups lead here, and the LinearLayout cast is the last check made on the
      // tree.
      return new FragmentDetailsBinding((LinearLayout) rootView, albumYearDuration, albumsRv,
          detailsToolbar, selectedAlbum, selectedAlbumContainer, songsRv, sortButton);
    }
    // With sort_button missing, all six earlier lookups have already succeeded and the message
    // names the sort_button id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
