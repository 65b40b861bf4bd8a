/*
 * Binds layout_focus_button_text, a ConstraintLayout root with two TextViews and a FrameLayout, to
 * typed fields. Inflation passes the root to bind, which resolves descText, frameLayout and
 * iconText in that order and throws on the first one not found.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutFocusButtonTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView iconText;

  /**
   * descText and iconText share the TextView type, so their argument positions must stay matched
   * with bind's call or the two fields would silently swap.
   */
  private LayoutFocusButtonTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descText, @NonNull FrameLayout frameLayout, @NonNull TextView iconText) {
    this.rootView = rootView;
    this.descText = descText;
    this.frameLayout = frameLayout;
    this.iconText = iconText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFocusButtonTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFocusButtonTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToRoot is false; parent, if given, only
    // shapes the layout params.
    View root = inflater.inflate(R.layout.layout_focus_button_text, parent, false);
    // Calling with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFocusButtonTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iconText;
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      return new LayoutFocusButtonTextBinding((ConstraintLayout) rootView, descText, frameLayout,
          iconText);
    }
    // getResourceName turns the int id into a readable name; for example, a missing frameLayout
    // after descText was found yields a message ending in id/frameLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
