/*
 * Holds typed references to the image view and two text views of the item_game_member layout, so
 * callers reach them without repeated lookups. Either inflate builds the view tree and hands it to
 * bind, or a caller passes an existing tree straight to bind. bind resolves every required child
 * by id, and only when all are found does it build the immutable holder whose root is the layout's
 * top ConstraintLayout.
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

public final class ItemGameMemberBinding implements ViewBinding {
  /**
   * Top of the inflated tree; getRoot returns it typed as ConstraintLayout rather than as a plain
   * View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMember;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  private ItemGameMemberBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMember,
      @NonNull TextView tvDescription, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivMember = ivMember;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies layout
    // params; the view is then added by hand below. The parent must be non-null whenever
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.item_game_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameMemberBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first missing
    // view. For example, if tvDescription is absent, tvName is never checked and the message
    // reports tvDescription's resource name.
    missingId: {
      id = R.id.ivMember;
      ImageView ivMember = ViewBindings.findChildViewById(rootView, id);
      if (ivMember == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new ItemGameMemberBinding((ConstraintLayout) rootView, ivMember, tvDescription,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
