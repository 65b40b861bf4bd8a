/*
 * Binds the fragment_sub_dress layout, holding its root ConstraintLayout and four descendant
 * views, among them a RecyclerView and two TextViews, in public final fields. inflate produces the
 * view tree and bind resolves each child by id in order, building the binding only when all four
 * are found and otherwise throwing with the missing id's resource name.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class FragmentSubDressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHolder;

  @NonNull
  public final RecyclerView rvSubDress;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  private FragmentSubDressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHolder, @NonNull RecyclerView rvSubDress, @NonNull TextView tv1,
      @NonNull TextView tv2) {
    this.rootView = rootView;
    this.clHolder = clHolder;
    // Only the reference is stored; no adapter or layout manager is set here, so the caller must
    // attach both before the list shows anything.
    this.rvSubDress = rvSubDress;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubDressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubDressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here; attaching is left to the addView step below.
    View root = inflater.inflate(R.layout.fragment_sub_dress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubDressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is clHolder, rvSubDress, tv1, tv2, and the first null ends the search with
    // id left on that entry.
    missingId: {
      id = R.id.clHolder;
      ConstraintLayout clHolder = ViewBindings.findChildViewById(rootView, id);
      if (clHolder == null) {
        break missingId;
      }

      id = R.id.rvSubDress;
      RecyclerView rvSubDress = ViewBindings.findChildViewById(rootView, id);
      if (rvSubDress == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a non-ConstraintLayout root throws
      // ClassCastException at this point.
      return new FragmentSubDressBinding((ConstraintLayout) rootView, clHolder, rvSubDress, tv1,
          tv2);
    }
    // For example, a missing tv2 gives a message ending in ":id/tv2" after the other three lookups
    // have succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
