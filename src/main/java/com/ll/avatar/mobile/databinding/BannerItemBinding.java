/*
 * Binds the banner_item layout, exposing a CardView, a TextView, an ImageView and three
 * ConstraintLayouts. bind is the single point that both inflate overloads reach. It looks up the
 * six children in a fixed order and either returns a complete binding or throws, naming the first
 * absent id.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class BannerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardPlayed;

  @NonNull
  public final ConstraintLayout darkBg;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ConstraintLayout layoutBg;

  @NonNull
  public final TextView tvPlayed;

  private BannerItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardPlayed,
      @NonNull ConstraintLayout darkBg, @NonNull ImageView iv, @NonNull ConstraintLayout layout,
      @NonNull ConstraintLayout layoutBg, @NonNull TextView tvPlayed) {
    this.rootView = rootView;
    this.cardPlayed = cardPlayed;
    this.darkBg = darkBg;
    this.iv = iv;
    this.layout = layout;
    this.layoutBg = layoutBg;
    this.tvPlayed = tvPlayed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is this item's own root. When attachToParent is true the
    // parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerItemBinding bind(@NonNull View rootView) {
    int id;
    // Every null check in this labeled block breaks out to the throw below; only a run that finds
    // all six views reaches the return.
    missingId: {
      id = R.id.cardPlayed;
      CardView cardPlayed = ViewBindings.findChildViewById(rootView, id);
      if (cardPlayed == null) {
        break missingId;
      }

      id = R.id.darkBg;
      ConstraintLayout darkBg = ViewBindings.findChildViewById(rootView, id);
      if (darkBg == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // A view with the id layout is a separate child, not the root itself. findChildViewById
      // searches only the root's children and their subtrees, so the root never matches here.
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layoutBg;
      ConstraintLayout layoutBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutBg == null) {
        break missingId;
      }

      id = R.id.tvPlayed;
      TextView tvPlayed = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayed == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here,
      // after all lookups have already succeeded.
      return new BannerItemBinding((ConstraintLayout) rootView, cardPlayed, darkBg, iv, layout,
          layoutBg, tvPlayed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
