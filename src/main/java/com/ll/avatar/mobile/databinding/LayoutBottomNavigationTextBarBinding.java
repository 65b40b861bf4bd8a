/*
 * Wraps the layout_bottom_navigation_text_bar resource as typed references to its root
 * ConstraintLayout and thirteen descendant views. The inflate overloads create the tree and hand
 * it to bind. bind looks up each ID in declaration order and builds the instance through the
 * private constructor only when all thirteen exist. Otherwise it throws, naming the first absent
 * ID, and the references never change after construction.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutBottomNavigationTextBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnFriend;

  @NonNull
  public final TextView btnMe;

  /**
   * Unlike the other buttons this one is typed as plain View, so any widget with this ID passes
   * the lookup and callers get no TextView methods through it.
   */
  @NonNull
  public final View btnMessage;

  @NonNull
  public final TextView btnPaidui;

  @NonNull
  public final View messageAnchor;

  @NonNull
  public final View selectedView;

  @NonNull
  public final TextView tvFriendRedDot;

  @NonNull
  public final TextView tvMeRedDot;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageNumber;

  @NonNull
  public final View tvMessageNumberBg;

  /**
   * Setting this Group's visibility changes the visibility of each view the layout references in
   * it; the Group draws nothing.
   */
  @NonNull
  public final Group tvMessageNumberGroup;

  @NonNull
  public final TextView tvMessageRedDot;

  /**
   * Only bind reaches this constructor, and only once every argument is known to be non-null.
   */
  private LayoutBottomNavigationTextBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnFriend, @NonNull TextView btnMe, @NonNull View btnMessage,
      @NonNull TextView btnPaidui, @NonNull View messageAnchor, @NonNull View selectedView,
      @NonNull TextView tvFriendRedDot, @NonNull TextView tvMeRedDot, @NonNull TextView tvMessage,
      @NonNull TextView tvMessageNumber, @NonNull View tvMessageNumberBg,
      @NonNull Group tvMessageNumberGroup, @NonNull TextView tvMessageRedDot) {
    this.rootView = rootView;
    this.btnFriend = btnFriend;
    this.btnMe = btnMe;
    this.btnMessage = btnMessage;
    this.btnPaidui = btnPaidui;
    this.messageAnchor = messageAnchor;
    this.selectedView = selectedView;
    this.tvFriendRedDot = tvFriendRedDot;
    this.tvMeRedDot = tvMeRedDot;
    this.tvMessage = tvMessage;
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
  public static LayoutBottomNavigationTextBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from the inflater, so the caller must add it
    // to a container before its XML size takes effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomNavigationTextBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here; the view joins it through the explicit
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_navigation_text_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomNavigationTextBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, and id always holds the ID being tried; if btnFriend is found
      // but btnMe is absent, the block exits with id equal to R.id.btnMe.
      id = R.id.btnFriend;
      // The search covers descendants of rootView but not rootView itself.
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
      View btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnPaidui;
      TextView btnPaidui = ViewBindings.findChildViewById(rootView, id);
      if (btnPaidui == null) {
        break missingId;
      }

      id = R.id.messageAnchor;
      View messageAnchor = ViewBindings.findChildViewById(rootView, id);
      if (messageAnchor == null) {
        break missingId;
      }

      id = R.id.selectedView;
      View selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      id = R.id.tvFriendRedDot;
      TextView tvFriendRedDot = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendRedDot == null) {
        break missingId;
      }

      id = R.id.tvMeRedDot;
      TextView tvMeRedDot = ViewBindings.findChildViewById(rootView, id);
      if (tvMeRedDot == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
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

      // Reached only when all thirteen views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new LayoutBottomNavigationTextBarBinding((ConstraintLayout) rootView, btnFriend, btnMe,
          btnMessage, btnPaidui, messageAnchor, selectedView, tvFriendRedDot, tvMeRedDot, tvMessage,
          tvMessageNumber, tvMessageNumberBg, tvMessageNumberGroup, tvMessageRedDot);
    }
    // The full resource name of the failed ID goes into the NullPointerException, and no partly
    // built binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
