/*
 * Holds typed references to the views of the squad bottom panel layout so callers can reach them
 * without repeated id lookups. A caller either inflates the layout through an inflate overload,
 * and every overload ends in bind, or passes an already inflated root straight to bind. bind
 * resolves ten children by id in a fixed order and builds the binding only when all are found.
 * Otherwise it throws, naming the first absent id. getRoot hands back the ConstraintLayout that
 * bind was given.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class FragmentSquadBottomPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ImageView ivGameCover;

  @NonNull
  public final View maskView;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final RecyclerView rcvMembers;

  @NonNull
  public final View snackView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvMicro;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View volumeView;

  /**
   * Only bind calls this constructor, and only after every view has been found non-null, which is
   * what backs the NonNull marks on the public fields.
   */
  private FragmentSquadBottomPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInfo, @NonNull ImageView ivGameCover, @NonNull View maskView,
      @NonNull View placeholderView, @NonNull RecyclerView rcvMembers, @NonNull View snackView,
      @NonNull TextView tvDesc, @NonNull TextView tvMicro, @NonNull TextView tvTitle,
      @NonNull View volumeView) {
    this.rootView = rootView;
    this.clInfo = clInfo;
    this.ivGameCover = ivGameCover;
    this.maskView = maskView;
    this.placeholderView = placeholderView;
    this.rcvMembers = rcvMembers;
    this.snackView = snackView;
    this.tvDesc = tvDesc;
    this.tvMicro = tvMicro;
    this.tvTitle = tvTitle;
    this.volumeView = volumeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSquadBottomPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquadBottomPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; attaching is done by hand below, so bind receives the
    // layout root itself rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_squad_bottom_panel, parent, false);
    // attachToParent true with a null parent fails with NullPointerException at addView, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquadBottomPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clInfo;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.ivGameCover;
      ImageView ivGameCover = ViewBindings.findChildViewById(rootView, id);
      if (ivGameCover == null) {
        break missingId;
      }

      id = R.id.maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      // The assignment to a RecyclerView local casts the found view, so a view of another class
      // under this id throws ClassCastException instead of taking the missing-view path.
      id = R.id.rcvMembers;
      RecyclerView rcvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rcvMembers == null) {
        break missingId;
      }

      id = R.id.snackView;
      View snackView = ViewBindings.findChildViewById(rootView, id);
      if (snackView == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvMicro;
      TextView tvMicro = ViewBindings.findChildViewById(rootView, id);
      if (tvMicro == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.volumeView;
      View volumeView = ViewBindings.findChildViewById(rootView, id);
      if (volumeView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; casting rootView to ConstraintLayout throws
      // ClassCastException if bind is handed a root of another type.
      return new FragmentSquadBottomPanelBinding((ConstraintLayout) rootView, clInfo, ivGameCover,
          maskView, placeholderView, rcvMembers, snackView, tvDesc, tvMicro, tvTitle, volumeView);
    }
    // Example: if tvMicro is the first absent view, the six views before it were found, id is
    // R.id.tvMicro here, and getResourceName yields the package:id/tvMicro form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
