/*
 * Inflates layout_user_page_head, or wraps a view tree already inflated from it, and exposes
 * sixteen required child views as typed final fields beside a ConstraintLayout root. Both inflate
 * overloads create the tree and pass its root to bind. bind checks each id in declaration order,
 * then either calls the private constructor with every result or throws an exception that names
 * the missing id. Two of the fields use the custom types RealtimeBlurView and AvatarImageView, so
 * the views with those ids must be of those classes. None of the references change after
 * construction.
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

import com.github.mmin18.widget.RealtimeBlurView;
import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.AvatarImageView;

public final class LayoutUserPageHeadBinding implements ViewBinding {
  /**
   * Private, and returned only through getRoot. Its static type matches the cast made in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below comes from a successful lookup in bind, so none is null once an
   * instance exists.
   */
  @NonNull
  public final ConstraintLayout clMine;

  @NonNull
  public final ConstraintLayout clOthers;

  @NonNull
  public final RealtimeBlurView headBlurView;

  @NonNull
  public final AvatarImageView headMineAvatar;

  @NonNull
  public final AvatarImageView headOthersAvatar;

  @NonNull
  public final LinearLayout llMineDressUp;

  @NonNull
  public final View settingRedDot;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvDressUpDot;

  @NonNull
  public final TextView tvHeadAdd;

  @NonNull
  public final TextView tvHeadChat;

  @NonNull
  public final TextView tvMineBack;

  @NonNull
  public final TextView tvOptions;

  @NonNull
  public final TextView tvOthersBack;

  @NonNull
  public final TextView tvRoleShare;

  @NonNull
  public final TextView tvSettings;

  private LayoutUserPageHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMine, @NonNull ConstraintLayout clOthers,
      @NonNull RealtimeBlurView headBlurView, @NonNull AvatarImageView headMineAvatar,
      @NonNull AvatarImageView headOthersAvatar, @NonNull LinearLayout llMineDressUp,
      @NonNull View settingRedDot, @NonNull View statusBar, @NonNull TextView tvDressUpDot,
      @NonNull TextView tvHeadAdd, @NonNull TextView tvHeadChat, @NonNull TextView tvMineBack,
      @NonNull TextView tvOptions, @NonNull TextView tvOthersBack, @NonNull TextView tvRoleShare,
      @NonNull TextView tvSettings) {
    this.rootView = rootView;
    this.clMine = clMine;
    this.clOthers = clOthers;
    this.headBlurView = headBlurView;
    this.headMineAvatar = headMineAvatar;
    this.headOthersAvatar = headOthersAvatar;
    this.llMineDressUp = llMineDressUp;
    this.settingRedDot = settingRedDot;
    this.statusBar = statusBar;
    this.tvDressUpDot = tvDressUpDot;
    this.tvHeadAdd = tvHeadAdd;
    this.tvHeadChat = tvHeadChat;
    this.tvMineBack = tvMineBack;
    this.tvOptions = tvOptions;
    this.tvOthersBack = tvOthersBack;
    this.tvRoleShare = tvRoleShare;
    this.tvSettings = tvSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserPageHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from. The root's own layout
    // attributes then take effect only when a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserPageHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent serves only to shape layout params; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.layout_user_page_head, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserPageHeadBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so its value at the error path is the id that failed.
    int id;
    // A labeled block instead of nested ifs: any failed lookup jumps past the constructor call
    // straight to the error path after the block.
    missingId: {
      id = R.id.clMine;
      // The lookup returns a generic type that is cast at this assignment. A view that has this id
      // but a different class throws ClassCastException here instead of taking the null branch.
      ConstraintLayout clMine = ViewBindings.findChildViewById(rootView, id);
      if (clMine == null) {
        break missingId;
      }

      id = R.id.clOthers;
      ConstraintLayout clOthers = ViewBindings.findChildViewById(rootView, id);
      if (clOthers == null) {
        break missingId;
      }

      id = R.id.headBlurView;
      RealtimeBlurView headBlurView = ViewBindings.findChildViewById(rootView, id);
      if (headBlurView == null) {
        break missingId;
      }

      id = R.id.headMineAvatar;
      AvatarImageView headMineAvatar = ViewBindings.findChildViewById(rootView, id);
      if (headMineAvatar == null) {
        break missingId;
      }

      id = R.id.headOthersAvatar;
      AvatarImageView headOthersAvatar = ViewBindings.findChildViewById(rootView, id);
      if (headOthersAvatar == null) {
        break missingId;
      }

      id = R.id.llMineDressUp;
      LinearLayout llMineDressUp = ViewBindings.findChildViewById(rootView, id);
      if (llMineDressUp == null) {
        break missingId;
      }

      id = R.id.settingRedDot;
      View settingRedDot = ViewBindings.findChildViewById(rootView, id);
      if (settingRedDot == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tvDressUpDot;
      TextView tvDressUpDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDressUpDot == null) {
        break missingId;
      }

      id = R.id.tvHeadAdd;
      TextView tvHeadAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadAdd == null) {
        break missingId;
      }

      id = R.id.tvHeadChat;
      TextView tvHeadChat = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadChat == null) {
        break missingId;
      }

      id = R.id.tvMineBack;
      TextView tvMineBack = ViewBindings.findChildViewById(rootView, id);
      if (tvMineBack == null) {
        break missingId;
      }

      id = R.id.tvOptions;
      TextView tvOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvOptions == null) {
        break missingId;
      }

      id = R.id.tvOthersBack;
      TextView tvOthersBack = ViewBindings.findChildViewById(rootView, id);
      if (tvOthersBack == null) {
        break missingId;
      }

      id = R.id.tvRoleShare;
      TextView tvRoleShare = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleShare == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout, even when all
      // sixteen children were found.
      return new LayoutUserPageHeadBinding((ConstraintLayout) rootView, clMine, clOthers,
          headBlurView, headMineAvatar, headOthersAvatar, llMineDressUp, settingRedDot, statusBar,
          tvDressUpDot, tvHeadAdd, tvHeadChat, tvMineBack, tvOptions, tvOthersBack, tvRoleShare,
          tvSettings);
    }
    // Example: with statusBar missing, id holds R.id.statusBar, and the message reads "Missing
    // required view with ID: " followed by a name of the form package:id/statusBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
