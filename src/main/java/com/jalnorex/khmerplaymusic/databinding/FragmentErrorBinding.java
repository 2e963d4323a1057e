/*
 * Holds the views of the fragment_error layout: an ImageView, a TextView and a Toolbar under a
 * LinearLayout root. The inflate overloads create the tree and hand its root to bind. bind
 * resolves the icon, the message and the toolbar in that order and reports the first absent one by
 * resource name. The binding only stores references and sets no icon or text itself.
 */
package com.jalnorex.khmerplaymusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalnorex.khmerplaymusic.R;

public final class FragmentErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final Toolbar errorToolbar;

  private FragmentErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView errorIcon,
      @NonNull TextView errorMessage, @NonNull Toolbar errorToolbar) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
    this.errorToolbar = errorToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens in the branch below. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentErrorBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.error_icon;
      ImageView errorIcon = rootView.findViewById(id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.error_toolbar;
      Toolbar errorToolbar = rootView.findViewById(id);
      if (errorToolbar == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three children are found, so a wrong root type
      // shows up as ClassCastException here.
      return new FragmentErrorBinding((LinearLayout) rootView, errorIcon, errorMessage,
          errorToolbar);
    }
    // For example, a layout without error_message stops after the icon lookup and names
    // error_message. error_toolbar is then never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
