/*
 * Gives typed access to the views of the contact_fragment layout so callers can reach them without
 * repeated id lookups. Callers either use an inflate overload, which inflates the layout and
 * passes the new root to bind, or call bind directly on a tree they already have. bind looks up
 * every required child by id and wraps the two included sub-layouts in their own bindings. If any
 * child is absent it throws before an instance exists, so a constructed binding always holds every
 * view; the object is immutable afterwards.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.TopBar;

public final class ContactFragmentBinding implements ViewBinding {
  /**
   * Private so that callers reach the root only through getRoot, which returns it typed as
   * ConstraintLayout; bind casts the given view to this type, so a root of any other class fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a plain view, because the id names an included layout; it is
   * built from the view found under addFriendDialog, so its own children are looked up inside that
   * subtree only.
   */
  @NonNull
  public final BottomDialogAddfriendBinding addFriendDialog;

  @NonNull
  public final ImageView addFriendIcon;

  @NonNull
  public final ConstraintLayout addFriendsButton;

  @NonNull
  public final FrameLayout bottomLayout;

  /**
   * Nested binding for an included layout, built the same way as addFriendDialog from the view
   * found under the failedLayout id.
   */
  @NonNull
  public final LayoutContactFailedBinding failedLayout;

  @NonNull
  public final FrameLayout friendsButton;

  @NonNull
  public final ConstraintLayout layoutTipText;

  @NonNull
  public final ConstraintLayout layoutTips;

  @NonNull
  public final FrameLayout resetButton;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final FrameLayout unityContainer;

  @NonNull
  public final FrameLayout whistleButton;

  @NonNull
  public final ImageView whistleIcon;

  private ContactFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomDialogAddfriendBinding addFriendDialog, @NonNull ImageView addFriendIcon,
      @NonNull ConstraintLayout addFriendsButton, @NonNull FrameLayout bottomLayout,
      @NonNull LayoutContactFailedBinding failedLayout, @NonNull FrameLayout friendsButton,
      @NonNull ConstraintLayout layoutTipText, @NonNull ConstraintLayout layoutTips,
      @NonNull FrameLayout resetButton, @NonNull View statusBar, @NonNull TopBar topBar,
      @NonNull FrameLayout unityContainer, @NonNull FrameLayout whistleButton,
      @NonNull ImageView whistleIcon) {
    this.rootView = rootView;
    this.addFriendDialog = addFriendDialog;
    this.addFriendIcon = addFriendIcon;
    this.addFriendsButton = addFriendsButton;
    this.bottomLayout = bottomLayout;
    this.failedLayout = failedLayout;
    this.friendsButton = friendsButton;
    this.layoutTipText = layoutTipText;
    this.layoutTips = layoutTips;
    this.resetButton = resetButton;
    this.statusBar = statusBar;
    this.topBar = topBar;
    this.unityContainer = unityContainer;
    this.whistleButton = whistleButton;
    this.whistleIcon = whistleIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false even when attaching is requested, so inflate
    // returns the layout's own root instead of the parent, which bind needs; parent is still
    // passed so the root gets layout params built for it.
    View root = inflater.inflate(R.layout.contact_fragment, parent, false);
    // Precondition: attachToParent true requires a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return at its end, so
    // reaching the code after the block always means a required view was not found.
    missingId: {
      View addFriendDialog;
      id = R.id.addFriendDialog;
      addFriendDialog = ViewBindings.findChildViewById(rootView, id);
      if (addFriendDialog == null) {
        break missingId;
      }
      // The included layout is bound right away; if its own required children are missing, its
      // bind throws with its own message before the later lookups here run.
      BottomDialogAddfriendBinding addFriendDialogBinding = BottomDialogAddfriendBinding.bind(addFriendDialog);

      id = R.id.addFriendIcon;
      ImageView addFriendIcon = ViewBindings.findChildViewById(rootView, id);
      if (addFriendIcon == null) {
        break missingId;
      }

      id = R.id.addFriendsButton;
      ConstraintLayout addFriendsButton = ViewBindings.findChildViewById(rootView, id);
      if (addFriendsButton == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.failedLayout;
      View failedLayout = ViewBindings.findChildViewById(rootView, id);
      if (failedLayout == null) {
        break missingId;
      }
      LayoutContactFailedBinding failedLayoutBinding = LayoutContactFailedBinding.bind(failedLayout);

      id = R.id.friendsButton;
      FrameLayout friendsButton = ViewBindings.findChildViewById(rootView, id);
      if (friendsButton == null) {
        break missingId;
      }

      id = R.id.layout_tip_text;
      ConstraintLayout layoutTipText = ViewBindings.findChildViewById(rootView, id);
      if (layoutTipText == null) {
        break missingId;
      }

      id = R.id.layout_tips;
      ConstraintLayout layoutTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }

      id = R.id.resetButton;
      FrameLayout resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.unityContainer;
      FrameLayout unityContainer = ViewBindings.findChildViewById(rootView, id);
      if (unityContainer == null) {
        break missingId;
      }

      id = R.id.whistleButton;
      FrameLayout whistleButton = ViewBindings.findChildViewById(rootView, id);
      if (whistleButton == null) {
        break missingId;
      }

      id = R.id.whistleIcon;
      ImageView whistleIcon = ViewBindings.findChildViewById(rootView, id);
      if (whistleIcon == null) {
        break missingId;
      }

      return new ContactFragmentBinding((ConstraintLayout) rootView, addFriendDialogBinding,
          addFriendIcon, addFriendsButton, bottomLayout, failedLayoutBinding, friendsButton,
          layoutTipText, layoutTips, resetButton, statusBar, topBar, unityContainer, whistleButton,
          whistleIcon);
    }
    // getResourceName turns the numeric id into its package:type/entry name; for example, a
    // missing whistleIcon yields a message ending in id/whistleIcon, and the message is thrown as
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
