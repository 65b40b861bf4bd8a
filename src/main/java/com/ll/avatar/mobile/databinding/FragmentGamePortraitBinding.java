/*
 * Gives typed access to the ten named children of the fragment_game_portrait layout: three
 * text-based buttons, a mic guide made of a Group, an image, a layout and a close label, plus a
 * menu container, a status bar spacer and a chat tip view. inflate produces the root and passes it
 * to bind. bind looks up each child by id and either returns a fully populated instance or throws
 * naming the first missing id. Callers read the public fields after binding; nothing is looked up
 * again later.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class FragmentGamePortraitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnChat;

  @NonNull
  public final TextView btnGameMenu;

  @NonNull
  public final TextView btnMicrophone;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references rather
   * than to a view of its own.
   */
  @NonNull
  public final Group groupMicGuide;

  @NonNull
  public final ImageView ivMicGuide;

  @NonNull
  public final ConstraintLayout layoutMenu;

  @NonNull
  public final LinearLayout layoutMicGuide;

  @NonNull
  public final Space spaceStatusBar;

  @NonNull
  public final TextView tvCloseMicGuide;

  @NonNull
  public final View viewChatTip;

  /**
   * Kept private so that construction always goes through bind's null checks.
   */
  private FragmentGamePortraitBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnChat, @NonNull TextView btnGameMenu, @NonNull TextView btnMicrophone,
      @NonNull Group groupMicGuide, @NonNull ImageView ivMicGuide,
      @NonNull ConstraintLayout layoutMenu, @NonNull LinearLayout layoutMicGuide,
      @NonNull Space spaceStatusBar, @NonNull TextView tvCloseMicGuide, @NonNull View viewChatTip) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.btnGameMenu = btnGameMenu;
    this.btnMicrophone = btnMicrophone;
    this.groupMicGuide = groupMicGuide;
    this.ivMicGuide = ivMicGuide;
    this.layoutMenu = layoutMenu;
    this.layoutMicGuide = layoutMicGuide;
    this.spaceStatusBar = spaceStatusBar;
    this.tvCloseMicGuide = tvCloseMicGuide;
    this.viewChatTip = viewChatTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamePortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container; the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamePortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the method always gets the layout root back, even when attaching, and
    // then adds that root itself when asked.
    View root = inflater.inflate(R.layout.fragment_game_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamePortraitBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any of the ten checks exit to one shared error path. id always holds
    // the last id tried, so if only viewChatTip were missing, the message would name viewChatTip
    // after the first nine succeeded.
    missingId: {
      id = R.id.btnChat;
      TextView btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btnGameMenu;
      TextView btnGameMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnGameMenu == null) {
        break missingId;
      }

      id = R.id.btnMicrophone;
      TextView btnMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (btnMicrophone == null) {
        break missingId;
      }

      id = R.id.groupMicGuide;
      Group groupMicGuide = ViewBindings.findChildViewById(rootView, id);
      if (groupMicGuide == null) {
        break missingId;
      }

      id = R.id.ivMicGuide;
      ImageView ivMicGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivMicGuide == null) {
        break missingId;
      }

      id = R.id.layoutMenu;
      ConstraintLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.layoutMicGuide;
      LinearLayout layoutMicGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutMicGuide == null) {
        break missingId;
      }

      id = R.id.spaceStatusBar;
      Space spaceStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (spaceStatusBar == null) {
        break missingId;
      }

      id = R.id.tvCloseMicGuide;
      TextView tvCloseMicGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseMicGuide == null) {
        break missingId;
      }

      id = R.id.viewChatTip;
      View viewChatTip = ViewBindings.findChildViewById(rootView, id);
      if (viewChatTip == null) {
        break missingId;
      }

      // Constructing here only after the full sequence of checks ensures each field the
      // constructor receives is non-null; the root must be a ConstraintLayout or the cast fails.
      return new FragmentGamePortraitBinding((ConstraintLayout) rootView, btnChat, btnGameMenu,
          btnMicrophone, groupMicGuide, ivMicGuide, layoutMenu, layoutMicGuide, spaceStatusBar,
          tvCloseMicGuide, viewChatTip);
    }
    // The id captured at the failing step is resolved against the root's resources to build the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
