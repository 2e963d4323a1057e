/*
 * Binds the language bottom sheet layout, whose ConstraintLayout root also serves as the
 * linearLayoutCompat field, plus three text views looked up under it by id. inflate produces the
 * root and passes it to bind. bind checks the text views in order and builds the instance only
 * when every one is found; otherwise it throws a NullPointerException naming the missing id.
 */
package com.jalnorex.khmerplaymusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnorex.khmerplaymusic.R;

public final class LanguageBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout linearLayoutCompat;

  @NonNull
  public final AppCompatTextView txtCancel;

  @NonNull
  public final AppCompatTextView txtEnglishId;

  @NonNull
  public final AppCompatTextView txtKhmerId;

  private LanguageBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayoutCompat, @NonNull AppCompatTextView txtCancel,
      @NonNull AppCompatTextView txtEnglishId, @NonNull AppCompatTextView txtKhmerId) {
    this.rootView = rootView;
    this.linearLayoutCompat = linearLayoutCompat;
    this.txtCancel = txtCancel;
    this.txtEnglishId = txtEnglishId;
    this.txtKhmerId = txtKhmerId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.language_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the linearLayoutCompat view.
      ConstraintLayout linearLayoutCompat = (ConstraintLayout) rootView;

      // The root is not looked up, so no id is recorded for it. The checks start with txtCancel,
      // then txtEnglishId, then txtKhmerId, and the first absent one is named in the exception.
      id = R.id.txtCancel;
      AppCompatTextView txtCancel = rootView.findViewById(id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtEnglishId;
      AppCompatTextView txtEnglishId = rootView.findViewById(id);
      if (txtEnglishId == null) {
        break missingId;
      }

      id = R.id.txtKhmerId;
      AppCompatTextView txtKhmerId = rootView.findViewById(id);
      if (txtKhmerId == null) {
        break missingId;
      }

      // rootView and linearLayoutCompat are the same object, passed twice so that both getRoot and
      // the public field reach the container.
      return new LanguageBottomSheetDialogBinding((ConstraintLayout) rootView, linearLayoutCompat,
          txtCancel, txtEnglishId, txtKhmerId);
    }
    // Reached only through a break, when id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
