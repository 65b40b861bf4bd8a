/*
 * Binds the item_hometab_banner layout so that its image, mask and title views are held in typed,
 * final fields. inflate produces the root and always routes it through bind. bind looks up the
 * three children under that root and returns them together, or throws if any is missing.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class ItemHometabBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View mask;

  @NonNull
  public final TextView title;

  private ItemHometabBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull View mask, @NonNull TextView title) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.mask = mask;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHometabBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHometabBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while not attaching lets it supply layout params, and the item root is
    // still returned to bind. attachToParent true then needs a non-null parent for the addView
    // call.
    View root = inflater.inflate(R.layout.item_hometab_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHometabBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The lookups run image, mask, title. If mask is absent, id is R.id.mask when the block exits,
    // so the exception names that ID even if title is missing too.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.mask;
      // mask is typed as a plain View, so any view type at this ID is accepted.
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemHometabBannerBinding((ConstraintLayout) rootView, imageView, mask, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
