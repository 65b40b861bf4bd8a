/*
 * Binds the description section of the game detail dialog: a ConstraintLayout root holding an info
 * LinearLayout, a description TextView and a divider view. inflate builds
 * R.layout.layout_dialog_game_detail_desc and forwards its root to bind, which looks up the three
 * children in order and only then constructs the binding.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutDialogGameDetailDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llGameInfo;

  @NonNull
  public final TextView tvDesc;

  /**
   * Despite the tv prefix this is typed as a plain View, so callers get no TextView methods on it.
   */
  @NonNull
  public final View tvDescLine;

  private LayoutDialogGameDetailDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llGameInfo, @NonNull TextView tvDesc, @NonNull View tvDescLine) {
    this.rootView = rootView;
    this.llGameInfo = llGameInfo;
    this.tvDesc = tvDesc;
    this.tvDescLine = tvDescLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogGameDetailDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogGameDetailDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below if requested.
    View root = inflater.inflate(R.layout.layout_dialog_game_detail_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogGameDetailDescBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.llGameInfo;
      LinearLayout llGameInfo = ViewBindings.findChildViewById(rootView, id);
      if (llGameInfo == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDescLine;
      View tvDescLine = ViewBindings.findChildViewById(rootView, id);
      if (tvDescLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, so a root of another type that
      // holds all three children fails here with ClassCastException.
      return new LayoutDialogGameDetailDescBinding((ConstraintLayout) rootView, llGameInfo, tvDesc,
          tvDescLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
