/*
 * Binds the party-list header: a tab strip, back, create-room and refresh texts, a group of header
 * options, a status bar view and a cover view, all under a ConstraintLayout root. inflate builds
 * the tree from R.layout.layout_party_list_head and delegates to bind. bind resolves six of the
 * views by id in a fixed order. clHead is taken from the root itself rather than looked up, so
 * getRoot and clHead return the same object.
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

import com.google.android.material.tabs.TabLayout;
import com.ll.avatar.mobile.R;

public final class LayoutPartyListHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView; it is exposed under its layout name as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final View coverView;

  /**
   * A constraint Group, through which several referenced views can be shown or hidden together.
   */
  @NonNull
  public final Group groupHeadOptions;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TabLayout tlHead;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvHeadCreateRoom;

  @NonNull
  public final TextView tvHeadRefresh;

  /**
   * Takes the root twice, once as rootView and once as clHead; bind passes the same view for both.
   */
  private LayoutPartyListHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHead, @NonNull View coverView,
      @NonNull Group groupHeadOptions, @NonNull View statusBar, @NonNull TabLayout tlHead,
      @NonNull TextView tvBack, @NonNull TextView tvHeadCreateRoom,
      @NonNull TextView tvHeadRefresh) {
    this.rootView = rootView;
    this.clHead = clHead;
    this.coverView = coverView;
    this.groupHeadOptions = groupHeadOptions;
    this.statusBar = statusBar;
    this.tlHead = tlHead;
    this.tvBack = tvBack;
    this.tvHeadCreateRoom = tvHeadCreateRoom;
    this.tvHeadRefresh = tvHeadRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPartyListHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPartyListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and added to parent only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_party_list_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPartyListHeadBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name.
    int id;
    missingId: {
      // The root carries the clHead role, so it is cast and not searched for. A root of any other
      // type throws ClassCastException here, before any id is checked.
      ConstraintLayout clHead = (ConstraintLayout) rootView;

      // From here on, each id is assigned before its lookup, so a failure is reported under the
      // right name.
      id = R.id.coverView;
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.groupHeadOptions;
      // The Group is found like any other child view, so a missing group fails the bind just as a
      // missing visible view would.
      Group groupHeadOptions = ViewBindings.findChildViewById(rootView, id);
      if (groupHeadOptions == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tlHead;
      // If an id exists in the tree but belongs to a view of another class, the typed assignment
      // throws ClassCastException instead of the missing-view error.
      TabLayout tlHead = ViewBindings.findChildViewById(rootView, id);
      if (tlHead == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvHeadCreateRoom;
      TextView tvHeadCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadCreateRoom == null) {
        break missingId;
      }

      // This is the last check: if every earlier view was found but tvHeadRefresh is absent, the
      // message names R.id.tvHeadRefresh.
      id = R.id.tvHeadRefresh;
      TextView tvHeadRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadRefresh == null) {
        break missingId;
      }

      // The root appears as both rootView and clHead, matching the cast above.
      return new LayoutPartyListHeadBinding((ConstraintLayout) rootView, clHead, coverView,
          groupHeadOptions, statusBar, tlHead, tvBack, tvHeadCreateRoom, tvHeadRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
