/*
 * Inflates layout_user_page_profile, or binds a tree already inflated from it, and exposes
 * eighteen required descendants as typed final fields under a LinearLayout root. Both inflate
 * overloads inflate without attaching, optionally add the root to the parent, and then pass it to
 * bind. bind tries each id in declaration order and builds the instance through the private
 * constructor only when all of them resolve; the first failure becomes an exception. One field is
 * a FlexboxLayout from the flexbox library, so the view with that id must be of that class. The
 * references stay fixed for the life of the binding.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ll.avatar.mobile.R;

public final class LayoutUserPageProfileBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, with the same type as the cast applied in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, this one is final and non-null, because only a fully successful
   * bind can reach the constructor.
   */
  @NonNull
  public final FrameLayout flEmojiStatus;

  @NonNull
  public final FlexboxLayout flLayout;

  @NonNull
  public final FrameLayout handleBar;

  @NonNull
  public final ImageView ivEmojiStatus;

  @NonNull
  public final LinearLayout llId;

  @NonNull
  public final LinearLayout llOthersButton;

  @NonNull
  public final TextView tvAddEmojiStatus;

  @NonNull
  public final TextView tvAddFriend;

  @NonNull
  public final TextView tvBio;

  @NonNull
  public final TextView tvEditProfile;

  @NonNull
  public final TextView tvEmojiStatus;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvMyQRCode;

  @NonNull
  public final TextView tvSendMessage;

  @NonNull
  public final TextView tvShowedName;

  @NonNull
  public final TextView tvUserName;

  private LayoutUserPageProfileBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flEmojiStatus, @NonNull FlexboxLayout flLayout,
      @NonNull FrameLayout handleBar, @NonNull ImageView ivEmojiStatus,
      @NonNull LinearLayout llId, @NonNull LinearLayout llOthersButton,
      @NonNull TextView tvAddEmojiStatus, @NonNull TextView tvAddFriend, @NonNull TextView tvBio,
      @NonNull TextView tvEditProfile, @NonNull TextView tvEmojiStatus, @NonNull TextView tvExpand,
      @NonNull TextView tvId, @NonNull TextView tvIp, @NonNull TextView tvMyQRCode,
      @NonNull TextView tvSendMessage, @NonNull TextView tvShowedName,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.flEmojiStatus = flEmojiStatus;
    this.flLayout = flLayout;
    this.handleBar = handleBar;
    this.ivEmojiStatus = ivEmojiStatus;
    this.llId = llId;
    this.llOthersButton = llOthersButton;
    this.tvAddEmojiStatus = tvAddEmojiStatus;
    this.tvAddFriend = tvAddFriend;
    this.tvBio = tvBio;
    this.tvEditProfile = tvEditProfile;
    this.tvEmojiStatus = tvEmojiStatus;
    this.tvExpand = tvExpand;
    this.tvId = tvId;
    this.tvIp = tvIp;
    this.tvMyQRCode = tvMyQRCode;
    this.tvSendMessage = tvSendMessage;
    this.tvShowedName = tvShowedName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserPageProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attach; the root then has no
    // layout params from a container until one is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserPageProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflater only uses parent to build fitting layout params. The
    // explicit addView below handles attaching.
    View root = inflater.inflate(R.layout.layout_user_page_profile, parent, false);
    // A true flag needs a non-null parent, because addView is called on parent without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserPageProfileBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error path can report exactly which one was missing.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several ids are absent only the earliest is
      // reported. For example, with both tvBio and tvIp missing, the exception names tvBio.
      id = R.id.flEmojiStatus;
      FrameLayout flEmojiStatus = ViewBindings.findChildViewById(rootView, id);
      if (flEmojiStatus == null) {
        break missingId;
      }

      id = R.id.flLayout;
      // The result is cast to FlexboxLayout at this assignment, so a view with this id but another
      // class throws ClassCastException instead of breaking out.
      FlexboxLayout flLayout = ViewBindings.findChildViewById(rootView, id);
      if (flLayout == null) {
        break missingId;
      }

      id = R.id.handleBar;
      FrameLayout handleBar = ViewBindings.findChildViewById(rootView, id);
      if (handleBar == null) {
        break missingId;
      }

      id = R.id.ivEmojiStatus;
      ImageView ivEmojiStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiStatus == null) {
        break missingId;
      }

      id = R.id.llId;
      LinearLayout llId = ViewBindings.findChildViewById(rootView, id);
      if (llId == null) {
        break missingId;
      }

      id = R.id.llOthersButton;
      LinearLayout llOthersButton = ViewBindings.findChildViewById(rootView, id);
      if (llOthersButton == null) {
        break missingId;
      }

      id = R.id.tvAddEmojiStatus;
      TextView tvAddEmojiStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAddEmojiStatus == null) {
        break missingId;
      }

      id = R.id.tvAddFriend;
      TextView tvAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFriend == null) {
        break missingId;
      }

      id = R.id.tvBio;
      TextView tvBio = ViewBindings.findChildViewById(rootView, id);
      if (tvBio == null) {
        break missingId;
      }

      id = R.id.tvEditProfile;
      TextView tvEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvEditProfile == null) {
        break missingId;
      }

      id = R.id.tvEmojiStatus;
      TextView tvEmojiStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiStatus == null) {
        break missingId;
      }

      id = R.id.tvExpand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvIp;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tvMyQRCode;
      TextView tvMyQRCode = ViewBindings.findChildViewById(rootView, id);
      if (tvMyQRCode == null) {
        break missingId;
      }

      id = R.id.tvSendMessage;
      TextView tvSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSendMessage == null) {
        break missingId;
      }

      id = R.id.tvShowedName;
      TextView tvShowedName = ViewBindings.findChildViewById(rootView, id);
      if (tvShowedName == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when every child was
      // found.
      return new LayoutUserPageProfileBinding((LinearLayout) rootView, flEmojiStatus, flLayout,
          handleBar, ivEmojiStatus, llId, llOthersButton, tvAddEmojiStatus, tvAddFriend, tvBio,
          tvEditProfile, tvEmojiStatus, tvExpand, tvId, tvIp, tvMyQRCode, tvSendMessage,
          tvShowedName, tvUserName);
    }
    // Example: with tvUserName missing, id stays R.id.tvUserName, and the message becomes "Missing
    // required view with ID: " plus a name of the form package:id/tvUserName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
