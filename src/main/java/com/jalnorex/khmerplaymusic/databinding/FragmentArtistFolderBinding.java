/*
 * Exposes the two children of the fragment_artist_folder layout, a RecyclerView and a search
 * Toolbar, under a LinearLayout root. Inflating and binding both end in bind. bind resolves the
 * RecyclerView first and then the Toolbar, throwing with the name of the first missing id.
 */
package com.jalnorex.khmerplaymusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnorex.khmerplaymusic.R;

public final class FragmentArtistFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView artistsFoldersRv;

  @NonNull
  public final Toolbar searchToolbar;

  private FragmentArtistFolderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView artistsFoldersRv, @NonNull Toolbar searchToolbar) {
    this.rootView = rootView;
    this.artistsFoldersRv = artistsFoldersRv;
    this.searchToolbar = searchToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArtistFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArtistFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, and the parent only supplies layout params here.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_artist_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArtistFolderBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.artists_folders_rv;
      RecyclerView artistsFoldersRv = rootView.findViewById(id);
      if (artistsFoldersRv == null) {
        break missingId;
      }

      id = R.id.search_toolbar;
      Toolbar searchToolbar = rootView.findViewById(id);
      if (searchToolbar == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass. A missing child is therefore reported
      // before a wrong root type would raise ClassCastException.
      return new FragmentArtistFolderBinding((LinearLayout) rootView, artistsFoldersRv,
          searchToolbar);
    }
    // Reachable only via break, with id naming the failed lookup. For example, when
    // artists_folders_rv is absent the message names it, and the toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
