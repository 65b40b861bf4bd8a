/*
 * Gives typed access to seven required child views of the fragment_home_header_role layout, among
 * them a TopBar and a FrameLayout named unityContainer, under a ConstraintLayout root. Both
 * inflate overloads hand the inflated view to bind. bind resolves the ids in declaration order and
 * calls the private constructor only after every lookup returns a view. The first absent id stops
 * binding and surfaces as a NullPointerException carrying that id's resource name.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.TopBar;

/**
 * A view binding class for the layout fragment_home_header_role.xml
 */
public final class FragmentHomeHeaderRoleBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is set from the view passed to bind, after that view is cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The id for the ConstraintLayout is R.id.clSwipeBar
   */
  @NonNull
  public final ConstraintLayout clSwipeBar;

  /**
   * The id for the FrameLayout is R.id.frameParent
   */
  @NonNull
  public final FrameLayout frameParent;

  /**
   * The id for the View is R.id.swipeTopView
   */
  @NonNull
  public final View swipeTopView;

  /**
   * The id for the TopBar is R.id.topBar
   */
  @NonNull
  public final TopBar topBar;

  /**
   * The id for the TextView is R.id.tvSwipeDesc
   */
  @NonNull
  public final TextView tvSwipeDesc;

  /**
   * The id for the FrameLayout is R.id.unityContainer
   */
  @NonNull
  public final FrameLayout unityContainer;

  /**
   * The id for the View is R.id.userRedDot
   */
  @NonNull
  public final View userRedDot;

  /**
   * Reachable only from bind, so every argument has already been checked for null.
   */
  private FragmentHomeHeaderRoleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSwipeBar, @NonNull FrameLayout frameParent,
      @NonNull View swipeTopView, @NonNull TopBar topBar, @NonNull TextView tvSwipeDesc,
      @NonNull FrameLayout unityContainer, @NonNull View userRedDot) {
    this.rootView = rootView;
    this.clSwipeBar = clSwipeBar;
    this.frameParent = frameParent;
    this.swipeTopView = swipeTopView;
    this.topBar = topBar;
    this.tvSwipeDesc = tvSwipeDesc;
    this.unityContainer = unityContainer;
    this.userRedDot = userRedDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root has no parent-generated layout params until the caller adds it
   * somewhere.
   */
  @NonNull
  public static FragmentHomeHeaderRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeHeaderRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when a parent exists, so the view passed to bind is the layout
    // root, not parent. Attaching happens just below and requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_header_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeHeaderRoleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // A failed lookup breaks out of this block with id naming the absent view. For example, if
    // clSwipeBar and frameParent resolve but swipeTopView does not, the exception names
    // swipeTopView and the remaining four ids are never searched.
    missingId: {
      id = R.id.clSwipeBar;
      ConstraintLayout clSwipeBar = ViewBindings.findChildViewById(rootView, id);
      if (clSwipeBar == null) {
        break missingId;
      }

      id = R.id.frameParent;
      FrameLayout frameParent = ViewBindings.findChildViewById(rootView, id);
      if (frameParent == null) {
        break missingId;
      }

      id = R.id.swipeTopView;
      View swipeTopView = ViewBindings.findChildViewById(rootView, id);
      if (swipeTopView == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvSwipeDesc;
      TextView tvSwipeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSwipeDesc == null) {
        break missingId;
      }

      id = R.id.unityContainer;
      FrameLayout unityContainer = ViewBindings.findChildViewById(rootView, id);
      if (unityContainer == null) {
        break missingId;
      }

      id = R.id.userRedDot;
      View userRedDot = ViewBindings.findChildViewById(rootView, id);
      if (userRedDot == null) {
        break missingId;
      }

      // Requires the view passed to bind to be a ConstraintLayout; otherwise this cast throws
      // ClassCastException.
      return new FragmentHomeHeaderRoleBinding((ConstraintLayout) rootView, clSwipeBar, frameParent,
          swipeTopView, topBar, tvSwipeDesc, unityContainer, userRedDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
