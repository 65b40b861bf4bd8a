/*
 * Wraps the item_game_record layout, whose root is a FrameLayout, exposing its info container,
 * cover image, member RecyclerView and two text labels. inflate produces the tree and passes it to
 * bind. bind finds each child beneath the root, bails out on the first missing id with a
 * NullPointerException naming it, and otherwise returns the holder.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class ItemGameRecordBinding implements ViewBinding {
  /**
   * Root is a FrameLayout, not a ConstraintLayout; getRoot and the cast in bind both depend on
   * that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clGameInfo;

  @NonNull
  public final ImageView ivGameCover;

  /**
   * Only the reference is captured; no adapter or layout manager is set on this list here, so
   * callers must configure it before it shows items.
   */
  @NonNull
  public final RecyclerView rcvMembers;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvGameName;

  private ItemGameRecordBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clGameInfo, @NonNull ImageView ivGameCover,
      @NonNull RecyclerView rcvMembers, @NonNull TextView tvDate, @NonNull TextView tvGameName) {
    this.rootView = rootView;
    this.clGameInfo = clGameInfo;
    this.ivGameCover = ivGameCover;
    this.rcvMembers = rcvMembers;
    this.tvDate = tvDate;
    this.tvGameName = tvGameName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens through the explicit addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_game_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameRecordBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it holds the id of the first child
    // not found, in the order clGameInfo, ivGameCover, rcvMembers, tvDate, tvGameName.
    missingId: {
      id = R.id.clGameInfo;
      ConstraintLayout clGameInfo = ViewBindings.findChildViewById(rootView, id);
      if (clGameInfo == null) {
        break missingId;
      }

      id = R.id.ivGameCover;
      ImageView ivGameCover = ViewBindings.findChildViewById(rootView, id);
      if (ivGameCover == null) {
        break missingId;
      }

      id = R.id.rcvMembers;
      RecyclerView rcvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rcvMembers == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException rather than with
      // the missing-view message.
      return new ItemGameRecordBinding((FrameLayout) rootView, clGameInfo, ivGameCover, rcvMembers,
          tvDate, tvGameName);
    }
    // Builds the message from the resource name of the id left by the failed step, for example the
    // tvDate entry if that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
