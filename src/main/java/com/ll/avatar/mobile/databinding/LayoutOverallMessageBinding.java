/*
 * Wraps the overall message card in typed references to its avatar view, content text and name
 * text. inflate creates the tree from R.layout.layout_overall_message and hands the root to bind.
 * bind resolves the three ids in a fixed order and stops at the first miss. Unlike the
 * ConstraintLayout-rooted holders, getRoot and bind here work with a CardView root.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.AvatarImageView;

/**
 * Callers read the public final view fields directly; getRoot returns the card for adding to a
 * container.
 */
public final class LayoutOverallMessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AvatarImageView avatarImageView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  private LayoutOverallMessageBinding(@NonNull CardView rootView,
      @NonNull AvatarImageView avatarImageView, @NonNull TextView tvContent,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.tvContent = tvContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOverallMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOverallMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent decides whether the root is added to parent; the inflater itself never
    // attaches it.
    View root = inflater.inflate(R.layout.layout_overall_message, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true and parent is null, since nothing guards the call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOverallMessageBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.avatarImageView;
      // Lookups run in the order avatar, content, name. If the avatar and the content both fail,
      // only the avatar is reported.
      AvatarImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all three views exist; a root that is not a CardView fails at the cast.
      return new LayoutOverallMessageBinding((CardView) rootView, avatarImageView, tvContent,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to the resource name of the id that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
