/*
 * Binds the singer list layout: bind finds a toolbar, a FastScrollerView with its thumb view, and
 * a RecyclerView under the root by id and keeps them in public final fields. The no-parent inflate
 * delegates to the three-argument form with a null parent. That form inflates the layout and hands
 * the root to bind, so every instance goes through the same lookups.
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
import com.reddit.indicatorfastscroll.FastScrollerThumbView;
import com.reddit.indicatorfastscroll.FastScrollerView;

public final class FragmentSingerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar defaultToolbar;

  @NonNull
  public final FastScrollerView fastScroller;

  @NonNull
  public final FastScrollerThumbView fastScrollerThumb;

  @NonNull
  public final RecyclerView singerListRv;

  private FragmentSingerBinding(@NonNull LinearLayout rootView, @NonNull Toolbar defaultToolbar,
      @NonNull FastScrollerView fastScroller, @NonNull FastScrollerThumbView fastScrollerThumb,
      @NonNull RecyclerView singerListRv) {
    this.rootView = rootView;
    this.defaultToolbar = defaultToolbar;
    this.fastScroller = fastScroller;
    this.fastScrollerThumb = fastScrollerThumb;
    this.singerListRv = singerListRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_singer, parent, false);
    // Attaching is done by hand after inflating with attachToRoot false. Calling with
    // attachToParent true and a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so the exception after the block names the first
    // missing view. If all four views are absent, default_toolbar is reported because it is
    // checked first.
    missingId: {
      id = R.id.default_toolbar;
      Toolbar defaultToolbar = rootView.findViewById(id);
      if (defaultToolbar == null) {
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

      id = R.id.singer_list_rv;
      RecyclerView singerListRv = rootView.findViewById(id);
      if (singerListRv == null) {
        break missingId;
      }

      return new FragmentSingerBinding((LinearLayout) rootView, defaultToolbar, fastScroller,
          fastScrollerThumb, singerListRv);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
