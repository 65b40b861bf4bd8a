/*
 * Holds typed references to the views of the volume fragment layout, so callers can reach them
 * without repeated lookups. Both inflate overloads build the layout and pass its root to bind.
 * bind finds each required child by id and fails at once, naming the resource, if any child is
 * absent. The root must be a ConstraintLayout, since bind casts it, and every field is final and
 * set once in the private constructor.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.AvatarImageView;

public final class FragmentVolumeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose covariant return type lets callers use the
   * root as a ConstraintLayout without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final ConstraintLayout clMute;

  @NonNull
  public final ConstraintLayout clRemove;

  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvMute;

  @NonNull
  public final TextView tvName;

  private FragmentVolumeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clCard,
      @NonNull LinearLayout clContent, @NonNull ConstraintLayout clMute,
      @NonNull ConstraintLayout clRemove, @NonNull AvatarImageView ivAvatar,
      @NonNull SeekBar seekBar, @NonNull TextView tvAction, @NonNull TextView tvMute,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clCard = clCard;
    this.clContent = clContent;
    this.clMute = clMute;
    this.clRemove = clRemove;
    this.ivAvatar = ivAvatar;
    this.seekBar = seekBar;
    this.tvAction = tvAction;
    this.tvMute = tvMute;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below. That way bind gets the
    // layout's own root, not the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_volume, parent, false);
    // A true attachToParent needs a non-null parent, because parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVolumeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was not
    // found. For example, if clMute is absent, id holds R.id.clMute and the exception below names
    // that resource.
    missingId: {
      id = R.id.clCard;
      ConstraintLayout clCard = ViewBindings.findChildViewById(rootView, id);
      if (clCard == null) {
        break missingId;
      }

      id = R.id.clContent;
      LinearLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clMute;
      ConstraintLayout clMute = ViewBindings.findChildViewById(rootView, id);
      if (clMute == null) {
        break missingId;
      }

      id = R.id.clRemove;
      ConstraintLayout clRemove = ViewBindings.findChildViewById(rootView, id);
      if (clRemove == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvMute;
      TextView tvMute = ViewBindings.findChildViewById(rootView, id);
      if (tvMute == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all nine children were found. The cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new FragmentVolumeBinding((ConstraintLayout) rootView, clCard, clContent, clMute,
          clRemove, ivAvatar, seekBar, tvAction, tvMute, tvName);
    }
    // Turns the numeric id into its full resource name for the message. This lookup itself throws
    // Resources.NotFoundException if the id is unknown to the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
