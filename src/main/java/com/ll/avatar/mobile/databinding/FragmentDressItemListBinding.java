/*
 * Gives typed access to nine views of the fragment_dress_item_list layout under its
 * ConstraintLayout root: three ConstraintLayouts, three RecyclerViews, two TextViews and one plain
 * View. The inflate overloads build the tree and hand it to bind. bind looks each id up in
 * declaration order and throws, naming the id, as soon as one lookup returns null. Only when all
 * nine are present does the private constructor fill the final fields, so a returned binding never
 * holds a null view.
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

public final class FragmentDressItemListBinding implements ViewBinding {
  /**
   * The root is distinct from clHolder: getRoot returns this field, while clHolder is a descendant
   * found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHolder;

  @NonNull
  public final ConstraintLayout colorPanel1;

  @NonNull
  public final ConstraintLayout colorPanel3;

  @NonNull
  public final RecyclerView listItemRecyclerView;

  @NonNull
  public final RecyclerView rvColor1;

  @NonNull
  public final RecyclerView rvColor3;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * Declared as a plain View, so the lookup accepts any view class under view1.
   */
  @NonNull
  public final View view1;

  private FragmentDressItemListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHolder, @NonNull ConstraintLayout colorPanel1,
      @NonNull ConstraintLayout colorPanel3, @NonNull RecyclerView listItemRecyclerView,
      @NonNull RecyclerView rvColor1, @NonNull RecyclerView rvColor3, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull View view1) {
    this.rootView = rootView;
    this.clHolder = clHolder;
    this.colorPanel1 = colorPanel1;
    this.colorPanel3 = colorPanel3;
    this.listItemRecyclerView = listItemRecyclerView;
    this.rvColor1 = rvColor1;
    this.rvColor3 = rvColor3;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDressItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, leaving the root detached and without layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDressItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root. Attaching through the
    // inflater would return the parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_dress_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDressItemListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    // id tracks the lookup in progress. For example, if rvColor1 is absent, clHolder through
    // listItemRecyclerView pass, id is left at rvColor1, and that name is reported.
    missingId: {
      id = R.id.clHolder;
      ConstraintLayout clHolder = ViewBindings.findChildViewById(rootView, id);
      if (clHolder == null) {
        break missingId;
      }

      id = R.id.colorPanel1;
      ConstraintLayout colorPanel1 = ViewBindings.findChildViewById(rootView, id);
      if (colorPanel1 == null) {
        break missingId;
      }

      id = R.id.colorPanel3;
      ConstraintLayout colorPanel3 = ViewBindings.findChildViewById(rootView, id);
      if (colorPanel3 == null) {
        break missingId;
      }

      id = R.id.listItemRecyclerView;
      RecyclerView listItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.rvColor1;
      RecyclerView rvColor1 = ViewBindings.findChildViewById(rootView, id);
      if (rvColor1 == null) {
        break missingId;
      }

      id = R.id.rvColor3;
      RecyclerView rvColor3 = ViewBindings.findChildViewById(rootView, id);
      if (rvColor3 == null) {
        break missingId;
      }

      id = R.id.tv1;
      // tv1 and tv2 are checked separately; each must be a TextView, or its assignment throws
      // ClassCastException.
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new FragmentDressItemListBinding((ConstraintLayout) rootView, clHolder, colorPanel1,
          colorPanel3, listItemRecyclerView, rvColor1, rvColor3, tv1, tv2, view1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding exists, so a caller never receives a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
