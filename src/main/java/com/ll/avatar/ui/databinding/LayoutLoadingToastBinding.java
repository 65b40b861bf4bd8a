/*
 * Binds the layout_loading_toast layout, exposing two text views and the root LinearLayout.
 * inflate creates the tree, and bind finds loading_icon and then loading_text by id and wraps them
 * with the root. The first one absent ends the lookups with an error naming it.
 */
package com.ll.avatar.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.ui.R;

public final class LayoutLoadingToastBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView loadingIcon;

  @NonNull public final TextView loadingText;

  /**
   * Same object as rootView: bind assigns the cast root to both fields.
   */
  @NonNull public final LinearLayout searchToast;

  private LayoutLoadingToastBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView loadingIcon,
      @NonNull TextView loadingText,
      @NonNull LinearLayout searchToast) {
    this.rootView = rootView;
    this.loadingIcon = loadingIcon;
    this.loadingText = loadingText;
    this.searchToast = searchToast;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingToastBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the new root instead of parent. parent may be null
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.layout_loading_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingToastBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId:
    {
      id = R.id.loading_icon;
      TextView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here.
      LinearLayout searchToast = (LinearLayout) rootView;

      return new LayoutLoadingToastBinding(
          (LinearLayout) rootView, loadingIcon, loadingText, searchToast);
    }
    // Reached by a break only, with id left at the view not found; for example, it names
    // loading_text when only the icon exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
