/*
 * Binds the fragment_all_music layout, a LinearLayout root with a RecyclerView, a search Toolbar
 * and a SwipeRefreshLayout under the id swipe_refresh. The inflate overloads create the view tree
 * and pass its root to bind. bind resolves the three children in order and throws with the
 * resource name of the first missing id.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnorex.khmerplaymusic.R;

public final class FragmentAllMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView allMusicRv;

  @NonNull
  public final Toolbar searchToolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentAllMusicBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView allMusicRv, @NonNull Toolbar searchToolbar,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.allMusicRv = allMusicRv;
    this.searchToolbar = searchToolbar;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so attaching follows attachToParent below, while the parent still
    // provides layout params. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_all_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllMusicBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.all_music_rv;
      RecyclerView allMusicRv = rootView.findViewById(id);
      if (allMusicRv == null) {
        break missingId;
      }

      id = R.id.search_toolbar;
      Toolbar searchToolbar = rootView.findViewById(id);
      if (searchToolbar == null) {
        break missingId;
      }

      // This layout's refresh view uses the id swipe_refresh, not the swipe_refresh_layout id used
      // by the local and product layouts. The layouts are not interchangeable when markup moves
      // between them.
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new FragmentAllMusicBinding((LinearLayout) rootView, allMusicRv, searchToolbar,
          swipeRefresh);
    }
    // If all_music_rv is absent, the very first lookup breaks out and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
