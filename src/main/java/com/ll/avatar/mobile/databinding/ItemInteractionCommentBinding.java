/*
 * Binds the item_interaction_comment layout, exposing an avatar image view, a linear layout and
 * four text views as final fields. The inflate overloads create the view tree and pass its root to
 * bind. bind locates each child by ID in field order. It returns the binding only when all six are
 * present; otherwise it throws with the name of the first ID that was not found.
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
import com.ll.avatar.ui.view.AvatarImageView;

public final class ItemInteractionCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarImageView avatarImageView;

  @NonNull
  public final LinearLayout llCommentDeleted;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvName;

  private ItemInteractionCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarImageView avatarImageView, @NonNull LinearLayout llCommentDeleted,
      @NonNull TextView tvComment, @NonNull TextView tvDate, @NonNull TextView tvLabel,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.llCommentDeleted = llCommentDeleted;
    this.tvComment = tvComment;
    this.tvDate = tvDate;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInteractionCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInteractionCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params
    // and returns the item root itself. The later addView call means a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_interaction_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInteractionCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id always holds the ID being looked up, so when a break leaves the block, it points to the
    // missing view. With tvDate and tvName both absent, the exception names tvDate only, because
    // the lookups stop at the fourth step.
    missingId: {
      id = R.id.avatarImageView;
      // The generic lookup is cast to AvatarImageView on assignment; a view of another type at
      // this ID throws ClassCastException instead of reaching the break.
      AvatarImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.llCommentDeleted;
      LinearLayout llCommentDeleted = ViewBindings.findChildViewById(rootView, id);
      if (llCommentDeleted == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. The views are passed in the
      // same order as the lookups and the constructor parameters.
      return new ItemInteractionCommentBinding((ConstraintLayout) rootView, avatarImageView,
          llCommentDeleted, tvComment, tvDate, tvLabel, tvName);
    }
    // getResourceName converts the integer ID into its full resource name, so the exception text
    // identifies the view by its declared ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
