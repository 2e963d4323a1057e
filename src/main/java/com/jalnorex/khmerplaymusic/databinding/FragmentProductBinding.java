/*
 * Binds the fragment_product layout, a LinearLayout root with the all_product_list_rv
 * RecyclerView, a search Toolbar and a SwipeRefreshLayout. Both inflate overloads inflate the
 * layout and call bind. bind resolves the three children in order and throws with the resource
 * name of the first missing one; otherwise it returns a binding whose fields are final.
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

public final class FragmentProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView allProductListRv;

  @NonNull
  public final Toolbar searchToolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentProductBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView allProductListRv, @NonNull Toolbar searchToolbar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.allProductListRv = allProductListRv;
    this.searchToolbar = searchToolbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false for the inflater, so the parent only supplies layout params and
    // attaching follows attachToParent below. That flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.all_product_list_rv;
      RecyclerView allProductListRv = rootView.findViewById(id);
      if (allProductListRv == null) {
        break missingId;
      }

      id = R.id.search_toolbar;
      Toolbar searchToolbar = rootView.findViewById(id);
      if (searchToolbar == null) {
        break missingId;
      }

      // Uses the same swipe_refresh_layout id as fragment_all_local, whereas fragment_all_music
      // uses swipe_refresh.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentProductBinding((LinearLayout) rootView, allProductListRv, searchToolbar,
          swipeRefreshLayout);
    }
    // id holds whichever lookup broke out. A missing all_product_list_rv is reported before the
    // other two are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
