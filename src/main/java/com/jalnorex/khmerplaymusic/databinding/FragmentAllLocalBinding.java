/*
 * Gives typed access to the views of the fragment_all_local layout: a LinearLayout root holding a
 * RecyclerView, a search Toolbar, a SwipeRefreshLayout, and the FastScrollerView with its thumb
 * from the indicatorfastscroll library. Both inflate overloads end in bind, which looks up the
 * five children in the order of its statements and throws at the first absent one, naming its id.
 * The binding holds final references only and does not set up the fast scroller, the list or
 * refresh handling.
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
import com.reddit.indicatorfastscroll.FastScrollerThumbView;
import com.reddit.indicatorfastscroll.FastScrollerView;

public final class FragmentAllLocalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView allDownloadListRv;

  @NonNull
  public final FastScrollerView fastScroller;

  @NonNull
  public final FastScrollerThumbView fastScrollerThumb;

  @NonNull
  public final Toolbar searchToolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentAllLocalBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView allDownloadListRv, @NonNull FastScrollerView fastScroller,
      @NonNull FastScrollerThumbView fastScrollerThumb, @NonNull Toolbar searchToolbar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.allDownloadListRv = allDownloadListRv;
    this.fastScroller = fastScroller;
    this.fastScrollerThumb = fastScrollerThumb;
    this.searchToolbar = searchToolbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root the parent's layout params, while
    // attaching stays under the attachToParent flag. Setting that flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_all_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllLocalBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.all_download_list_rv;
      RecyclerView allDownloadListRv = rootView.findViewById(id);
      if (allDownloadListRv == null) {
        break missingId;
      }

      id = R.id.fastScroller;
      FastScrollerView fastScroller = rootView.findViewById(id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.fastScrollerThumb;
      FastScrollerThumbView fastScrollerThumb = rootView.findViewById(id);
      if (fastScrollerThumb == null) {
        break missingId;
      }

      id = R.id.search_toolbar;
      Toolbar searchToolbar = rootView.findViewById(id);
      if (searchToolbar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The cast requires the root to be a
      // LinearLayout.
      return new FragmentAllLocalBinding((LinearLayout) rootView, allDownloadListRv, fastScroller,
          fastScrollerThumb, searchToolbar, swipeRefreshLayout);
    }
    // id is left at the failed lookup. With search_toolbar missing, the message names the
    // search_toolbar id and swipe_refresh_layout is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
