/*
 * Binds five ImageButtons that the layout adds directly into a caller's container. inflate
 * attaches the layout to parent and then binds against parent, so getRoot returns that container
 * rather than a separate root. The lookups also search everything already inside that container.
 * The class does not implement ViewBinding and offers no inflate without a parent.
 */
package com.jalnorex.khmerplaymusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import com.jalnorex.khmerplaymusic.R;

public final class NowPlayingControlsBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton npEq;

  @NonNull
  public final ImageButton npPlay;

  @NonNull
  public final ImageButton npRepeat;

  @NonNull
  public final ImageButton npSkipNext;

  @NonNull
  public final ImageButton npSkipPrev;

  private NowPlayingControlsBinding(@NonNull View rootView, @NonNull ImageButton npEq,
      @NonNull ImageButton npPlay, @NonNull ImageButton npRepeat, @NonNull ImageButton npSkipNext,
      @NonNull ImageButton npSkipPrev) {
    this.rootView = rootView;
    this.npEq = npEq;
    this.npPlay = npPlay;
    this.npRepeat = npRepeat;
    this.npSkipNext = npSkipNext;
    this.npSkipPrev = npSkipPrev;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NowPlayingControlsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout has no root of its own to return. A null parent fails
    // here, with a NullPointerException whose message is parent, rather than deeper inside
    // inflate.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the buttons become children of
    // parent.
    inflater.inflate(R.layout.now_playing_controls, parent);
    return bind(parent);
  }

  @NonNull
  public static NowPlayingControlsBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches parent's whole subtree and uses the first match it finds there. The
    // first missing view among np_eq, np_play, np_repeat, np_skip_next and np_skip_prev, in that
    // order, is the one reported.
    missingId: {
      id = R.id.np_eq;
      ImageButton npEq = rootView.findViewById(id);
      if (npEq == null) {
        break missingId;
      }

      id = R.id.np_play;
      ImageButton npPlay = rootView.findViewById(id);
      if (npPlay == null) {
        break missingId;
      }

      id = R.id.np_repeat;
      ImageButton npRepeat = rootView.findViewById(id);
      if (npRepeat == null) {
        break missingId;
      }

      id = R.id.np_skip_next;
      ImageButton npSkipNext = rootView.findViewById(id);
      if (npSkipNext == null) {
        break missingId;
      }

      id = R.id.np_skip_prev;
      ImageButton npSkipPrev = rootView.findViewById(id);
      if (npSkipPrev == null) {
        break missingId;
      }

      return new NowPlayingControlsBinding(rootView, npEq, npPlay, npRepeat, npSkipNext,
          npSkipPrev);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
