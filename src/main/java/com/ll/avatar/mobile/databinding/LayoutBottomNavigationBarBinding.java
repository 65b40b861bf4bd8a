/*
 * Turns the layout_bottom_navigation_bar resource into one object holding typed references to its
 * root ConstraintLayout and fourteen descendant views. Both inflate overloads build the view tree
 * and pass it to bind. bind finds each child by ID and calls the private constructor only when
 * every child was found, so no instance exists with a missing reference. Callers that already hold
 * the inflated tree can call bind on it directly, and the final fields all point into that one
 * tree.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.AvatarImageView;

public final class LayoutBottomNavigationBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarImageView avatarImageView;

  @NonNull
  public final Barrier barrierMe;

  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final TextView btnFriend;

  @NonNull
  public final TextView btnMe;

  @NonNull
  public final TextView btnMessage;

  @NonNull
  public final TextView btnPaidui;

  @NonNull
  public final FrameLayout flCreateRoom;

  @NonNull
  public final FrameLayout flMe;

  @NonNull
  public final View redDotAnchor;

  @NonNull
  public final TextView tvMessageNumber;

  @NonNull
  public final View tvMessageNumberBg;

  /**
   * A ConstraintLayout Group has no content of its own; setting its visibility applies to every
   * view the layout lists in it.
   */
  @NonNull
  public final Group tvMessageNumberGroup;

  @NonNull
  public final TextView tvMessageRedDot;

  private LayoutBottomNavigationBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarImageView avatarImageView, @NonNull Barrier barrierMe,
      @NonNull TextView btnCreate, @NonNull TextView btnFriend, @NonNull TextView btnMe,
      @NonNull TextView btnMessage, @NonNull TextView btnPaidui, @NonNull FrameLayout flCreateRoom,
      @NonNull FrameLayout flMe, @NonNull View redDotAnchor, @NonNull TextView tvMessageNumber,
      @NonNull View tvMessageNumberBg, @NonNull Group tvMessageNumberGroup,
      @NonNull TextView tvMessageRedDot) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.barrierMe = barrierMe;
    this.btnCreate = btnCreate;
    this.btnFriend = btnFriend;
    this.btnMe = btnMe;
    this.btnMessage = btnMessage;
    this.btnPaidui = btnPaidui;
    this.flCreateRoom = flCreateRoom;
    this.flMe = flMe;
    this.redDotAnchor = redDotAnchor;
    this.tvMessageNumber = tvMessageNumber;
    this.tvMessageNumberBg = tvMessageNumberBg;
    this.tvMessageNumberGroup = tvMessageNumberGroup;
    this.tvMessageRedDot = tvMessageRedDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so the root element's
    // XML width and height are ignored until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets parent build the root's layout params from the
    // XML, and addView then appends the root as the last child; attachToParent true with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_bottom_navigation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomNavigationBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each ID is stored before its lookup, so after a break id names the view that failed; with
      // avatarImageView and barrierMe found but btnCreate absent, id holds R.id.btnCreate and the
      // later checks never run.
      id = R.id.avatarImageView;
      // findChildViewById searches only below rootView, so an ID on rootView itself never matches,
      // and it returns null when rootView is not a ViewGroup, which ends the block at this first
      // check.
      AvatarImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.barrierMe;
      Barrier barrierMe = ViewBindings.findChildViewById(rootView, id);
      if (barrierMe == null) {
        break missingId;
      }

      id = R.id.btnCreate;
      TextView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btnFriend;
      TextView btnFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnFriend == null) {
        break missingId;
      }

      id = R.id.btnMe;
      TextView btnMe = ViewBindings.findChildViewById(rootView, id);
      if (btnMe == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      TextView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnPaidui;
      TextView btnPaidui = ViewBindings.findChildViewById(rootView, id);
      if (btnPaidui == null) {
        break missingId;
      }

      id = R.id.flCreateRoom;
      FrameLayout flCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (flCreateRoom == null) {
        break missingId;
      }

      id = R.id.flMe;
      FrameLayout flMe = ViewBindings.findChildViewById(rootView, id);
      if (flMe == null) {
        break missingId;
      }

      id = R.id.redDotAnchor;
      View redDotAnchor = ViewBindings.findChildViewById(rootView, id);
      if (redDotAnchor == null) {
        break missingId;
      }

      id = R.id.tvMessageNumber;
      TextView tvMessageNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageNumber == null) {
        break missingId;
      }

      id = R.id.tvMessageNumberBg;
      View tvMessageNumberBg = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageNumberBg == null) {
        break missingId;
      }

      id = R.id.tvMessageNumberGroup;
      Group tvMessageNumberGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageNumberGroup == null) {
        break missingId;
      }

      id = R.id.tvMessageRedDot;
      TextView tvMessageRedDot = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageRedDot == null) {
        break missingId;
      }

      // The cast runs only after all fourteen lookups succeed; a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than the missing-view message.
      return new LayoutBottomNavigationBarBinding((ConstraintLayout) rootView, avatarImageView,
          barrierMe, btnCreate, btnFriend, btnMe, btnMessage, btnPaidui, flCreateRoom, flMe,
          redDotAnchor, tvMessageNumber, tvMessageNumberBg, tvMessageNumberGroup, tvMessageRedDot);
    }
    // getResourceName gives the full package:type/entry name of the failed ID, so the message
    // shows which entry the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
