/*
 * Wraps an inflated toast_view layout and keeps direct references to its icon, icon container and
 * text views, so callers skip repeated lookups. inflate() builds the view tree and passes its root
 * to bind(), which finds each required child by id and throws as soon as one is absent.
 */
package com.ll.avatar.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.ui.R;
import com.ll.avatar.ui.iconfont.CustomIcon;

/**
 * Binding for toast_view: the toast's optional state icon and its text.
 */
public final class ToastViewBinding implements ViewBinding {
  /**
   * The layout's root view, returned by getRoot(); bind() casts the root it is given to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomIcon toastIcon;

  @NonNull
  public final FrameLayout toastIconLayout;

  @NonNull
  public final TextView toastText;

  private ToastViewBinding(@NonNull LinearLayout rootView, @NonNull CustomIcon toastIcon, @NonNull FrameLayout toastIconLayout, @NonNull TextView toastText) {
    this.rootView = rootView;
    this.toastIcon = toastIcon;
    this.toastIconLayout = toastIconLayout;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_* attributes have no parent to resolve against, so the
    // caller sets the layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; the parent is used here only to build the root's
    // layout params. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id at the first missing view.
    // For example, when toastIconLayout is absent, id holds R.id.toastIconLayout, and the
    // exception names that resource.
    missingId: {
      id = R.id.toastIcon;
      CustomIcon toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      id = R.id.toastIconLayout;
      FrameLayout toastIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (toastIconLayout == null) {
        break missingId;
      }

      id = R.id.toastText;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ToastViewBinding((LinearLayout) rootView, toastIcon, toastIconLayout, toastText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
