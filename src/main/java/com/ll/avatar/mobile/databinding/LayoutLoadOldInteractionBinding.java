/*
 * Binds the layout_load_old_interaction layout, whose ConstraintLayout root is exposed both as
 * getRoot and as clLoadOld. The root contains llLoadOld, tvArrow and tvLoadOld. inflate creates
 * the tree and delegates to bind. bind casts the root first, then looks up the three children in
 * order, and either returns a full binding or throws for the first child missing.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutLoadOldInteractionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLoadOld;

  @NonNull
  public final LinearLayout llLoadOld;

  @NonNull
  public final TextView tvArrow;

  @NonNull
  public final TextView tvLoadOld;

  /**
   * Only bind calls this, passing the same ConstraintLayout as both rootView and clLoadOld.
   */
  private LayoutLoadOldInteractionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoadOld, @NonNull LinearLayout llLoadOld,
      @NonNull TextView tvArrow, @NonNull TextView tvLoadOld) {
    this.rootView = rootView;
    this.clLoadOld = clLoadOld;
    this.llLoadOld = llLoadOld;
    this.tvArrow = tvArrow;
    this.tvLoadOld = tvLoadOld;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadOldInteractionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadOldInteractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is done below when asked, and then the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.layout_load_old_interaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadOldInteractionBinding bind(@NonNull View rootView) {
    // The root is taken as clLoadOld without any lookup. A root of another type throws
    // ClassCastException before any child is searched for.
    ConstraintLayout clLoadOld = (ConstraintLayout) rootView;

    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so a break reports the failed child. For example, if
      // llLoadOld exists but tvArrow does not, id stays R.id.tvArrow.
      id = R.id.llLoadOld;
      LinearLayout llLoadOld = ViewBindings.findChildViewById(rootView, id);
      if (llLoadOld == null) {
        break missingId;
      }

      id = R.id.tvArrow;
      TextView tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tvLoadOld;
      TextView tvLoadOld = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadOld == null) {
        break missingId;
      }

      // Reached only once all three children are found. The first two arguments are the same root
      // view.
      return new LayoutLoadOldInteractionBinding((ConstraintLayout) rootView, clLoadOld, llLoadOld,
          tvArrow, tvLoadOld);
    }
    // Resolves the leftover id to its resource name, so that the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
