/*
 * Binds the layout_more_head_normal_new header tree: one plain View and two TextViews under a
 * ConstraintLayout root. inflate builds the tree and hands it to bind. bind finds each child by id
 * in order and either constructs the binding or throws, naming the first id it could not find.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutMoreHeadNormalNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so any kind of view with this id satisfies bind.
   */
  @NonNull
  public final View settingRedDot;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvSettings;

  private LayoutMoreHeadNormalNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View settingRedDot, @NonNull TextView tvBack, @NonNull TextView tvSettings) {
    this.rootView = rootView;
    this.settingRedDot = settingRedDot;
    this.tvBack = tvBack;
    this.tvSettings = tvSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoreHeadNormalNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreHeadNormalNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation time. Attaching happens afterwards and
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_more_head_normal_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreHeadNormalNewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // settingRedDot is searched first, so if it and tvBack are both absent, the exception names
    // settingRedDot, not tvBack.
    missingId: {
      id = R.id.settingRedDot;
      View settingRedDot = ViewBindings.findChildViewById(rootView, id);
      if (settingRedDot == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      return new LayoutMoreHeadNormalNewBinding((ConstraintLayout) rootView, settingRedDot, tvBack,
          tvSettings);
    }
    // Reached only through a break, with id holding the resource id of the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
