/*
 * Collects the views of the squad member info layout: sixteen children under a ConstraintLayout
 * root. The children are two Barriers, three Buttons, three LinearLayouts, an AvatarImageView, six
 * TextViews and a plain View. Either inflate overload inflates the layout and passes its root to
 * bind, which looks up each child in field order and calls the private constructor only once all
 * sixteen are found. The first absent id stops the lookups and becomes the resource name in a
 * NullPointerException.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.AvatarImageView;

public final class FragmentSquadMemberInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper view, so it is found by id like any other child and must
   * be present for bind to succeed.
   */
  @NonNull
  public final Barrier barrierMemberInfo;

  @NonNull
  public final Barrier barrierMenu;

  @NonNull
  public final Button btnMoveOut;

  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llMute;

  @NonNull
  public final LinearLayout llWaitingOp;

  @NonNull
  public final Button tvAddFriend;

  @NonNull
  public final TextView tvMuteIcon;

  @NonNull
  public final TextView tvMuteText;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOpIcon;

  @NonNull
  public final TextView tvOpText;

  @NonNull
  public final TextView tvPlayFlag;

  @NonNull
  public final Button tvProfile;

  @NonNull
  public final View viewSplit;

  /**
   * Seventeen arguments in a fixed positional order; several share a type (TextView, Button,
   * LinearLayout), so swapping two of them in the call inside bind would still compile and bind
   * the wrong views.
   */
  private FragmentSquadMemberInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierMemberInfo, @NonNull Barrier barrierMenu, @NonNull Button btnMoveOut,
      @NonNull AvatarImageView ivAvatar, @NonNull LinearLayout llMenu, @NonNull LinearLayout llMute,
      @NonNull LinearLayout llWaitingOp, @NonNull Button tvAddFriend, @NonNull TextView tvMuteIcon,
      @NonNull TextView tvMuteText, @NonNull TextView tvName, @NonNull TextView tvOpIcon,
      @NonNull TextView tvOpText, @NonNull TextView tvPlayFlag, @NonNull Button tvProfile,
      @NonNull View viewSplit) {
    this.rootView = rootView;
    this.barrierMemberInfo = barrierMemberInfo;
    this.barrierMenu = barrierMenu;
    this.btnMoveOut = btnMoveOut;
    this.ivAvatar = ivAvatar;
    this.llMenu = llMenu;
    this.llMute = llMute;
    this.llWaitingOp = llWaitingOp;
    this.tvAddFriend = tvAddFriend;
    this.tvMuteIcon = tvMuteIcon;
    this.tvMuteText = tvMuteText;
    this.tvName = tvName;
    this.tvOpIcon = tvOpIcon;
    this.tvOpText = tvOpText;
    this.tvPlayFlag = tvPlayFlag;
    this.tvProfile = tvProfile;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSquadMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, no layout params from one, not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquadMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params; attachment is handled below
    // so bind receives the ConstraintLayout root.
    View root = inflater.inflate(R.layout.fragment_squad_member_info, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquadMemberInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The barriers are checked first, so a layout missing both a barrier and a later view
      // reports the barrier.
      id = R.id.barrierMemberInfo;
      Barrier barrierMemberInfo = ViewBindings.findChildViewById(rootView, id);
      if (barrierMemberInfo == null) {
        break missingId;
      }

      id = R.id.barrierMenu;
      Barrier barrierMenu = ViewBindings.findChildViewById(rootView, id);
      if (barrierMenu == null) {
        break missingId;
      }

      id = R.id.btnMoveOut;
      // The local's declared Button type casts the found view; a view of another class under this
      // id throws ClassCastException instead of the missing-id error.
      Button btnMoveOut = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveOut == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // The id must map to an AvatarImageView or a subclass of it for this assignment's cast to
      // pass.
      AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.llMenu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.llMute;
      LinearLayout llMute = ViewBindings.findChildViewById(rootView, id);
      if (llMute == null) {
        break missingId;
      }

      id = R.id.llWaitingOp;
      LinearLayout llWaitingOp = ViewBindings.findChildViewById(rootView, id);
      if (llWaitingOp == null) {
        break missingId;
      }

      id = R.id.tvAddFriend;
      // Looked up as a Button, like tvProfile, so a plain TextView under this id fails the cast
      // even though Button extends TextView.
      Button tvAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFriend == null) {
        break missingId;
      }

      id = R.id.tvMuteIcon;
      TextView tvMuteIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvMuteIcon == null) {
        break missingId;
      }

      id = R.id.tvMuteText;
      TextView tvMuteText = ViewBindings.findChildViewById(rootView, id);
      if (tvMuteText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOpIcon;
      TextView tvOpIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvOpIcon == null) {
        break missingId;
      }

      id = R.id.tvOpText;
      TextView tvOpText = ViewBindings.findChildViewById(rootView, id);
      if (tvOpText == null) {
        break missingId;
      }

      id = R.id.tvPlayFlag;
      TextView tvPlayFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayFlag == null) {
        break missingId;
      }

      id = R.id.tvProfile;
      Button tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.viewSplit;
      // viewSplit is typed as plain View, so any view class under this id passes.
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; rootView must be a ConstraintLayout for
      // this cast.
      return new FragmentSquadMemberInfoBinding((ConstraintLayout) rootView, barrierMemberInfo,
          barrierMenu, btnMoveOut, ivAvatar, llMenu, llMute, llWaitingOp, tvAddFriend, tvMuteIcon,
          tvMuteText, tvName, tvOpIcon, tvOpText, tvPlayFlag, tvProfile, viewSplit);
    }
    // Example: with llMute absent, the lookups for the two barriers, btnMoveOut, ivAvatar and
    // llMenu succeed, the break leaves id as R.id.llMute, and the thrown message ends with
    // package:id/llMute.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
