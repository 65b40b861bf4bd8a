/*
 * Gives typed access to the five views of the fragment_dress_colors layout under its
 * ConstraintLayout root: a Group, a FrameLayout, a RecyclerView and two SeekBars. Either inflate
 * overload builds the tree and passes it to bind. bind looks up groupColorEdit, layoutEclosion,
 * rvColors, seekBarColor and seekBarEclosion in that order. The first absent id stops binding with
 * an exception naming it; otherwise the private constructor stores all five in final fields.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class FragmentDressColorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is itself a View in the tree, so it is found by id like the other
   * views.
   */
  @NonNull
  public final Group groupColorEdit;

  @NonNull
  public final FrameLayout layoutEclosion;

  @NonNull
  public final RecyclerView rvColors;

  @NonNull
  public final SeekBar seekBarColor;

  @NonNull
  public final SeekBar seekBarEclosion;

  private FragmentDressColorsBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupColorEdit,
      @NonNull FrameLayout layoutEclosion, @NonNull RecyclerView rvColors,
      @NonNull SeekBar seekBarColor, @NonNull SeekBar seekBarEclosion) {
    this.rootView = rootView;
    this.groupColorEdit = groupColorEdit;
    this.layoutEclosion = layoutEclosion;
    this.rvColors = rvColors;
    this.seekBarColor = seekBarColor;
    this.seekBarEclosion = seekBarEclosion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDressColorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDressColorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, so bind receives this layout's root and not the
    // parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dress_colors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDressColorsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    // If the layout lacks both seek bars, the block exits at seekBarColor, the earlier of the two,
    // and only that id is reported.
    missingId: {
      id = R.id.groupColorEdit;
      Group groupColorEdit = ViewBindings.findChildViewById(rootView, id);
      if (groupColorEdit == null) {
        break missingId;
      }

      id = R.id.layoutEclosion;
      FrameLayout layoutEclosion = ViewBindings.findChildViewById(rootView, id);
      if (layoutEclosion == null) {
        break missingId;
      }

      id = R.id.rvColors;
      RecyclerView rvColors = ViewBindings.findChildViewById(rootView, id);
      if (rvColors == null) {
        break missingId;
      }

      id = R.id.seekBarColor;
      // Both seek bars share the SeekBar type, so they are told apart only by their ids.
      SeekBar seekBarColor = ViewBindings.findChildViewById(rootView, id);
      if (seekBarColor == null) {
        break missingId;
      }

      id = R.id.seekBarEclosion;
      SeekBar seekBarEclosion = ViewBindings.findChildViewById(rootView, id);
      if (seekBarEclosion == null) {
        break missingId;
      }

      // Every field is non-null from here on; the cast requires the root to be a ConstraintLayout.
      return new FragmentDressColorsBinding((ConstraintLayout) rootView, groupColorEdit,
          layoutEclosion, rvColors, seekBarColor, seekBarEclosion);
    }
    // getResourceName gives the full resource name of the id left over from the block, and it is
    // used only to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
