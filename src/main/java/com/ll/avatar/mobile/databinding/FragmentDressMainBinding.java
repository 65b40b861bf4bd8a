/*
 * Gives typed access to eighteen views of the fragment_dress_main layout under its
 * ConstraintLayout root. These include a TabRecyclerView and ViewPager for both dress and face, a
 * DressNavigationBar, two FrameLayouts, and several ConstraintLayout and TextView controls. The
 * inflate overloads create the tree and pass its root to bind. bind checks the ids one by one in a
 * fixed order and stops at the first missing one, throwing an exception that names it. When all
 * are present, the private constructor fills the final fields, and getRoot returns the
 * ConstraintLayout root; nothing changes after construction.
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
import androidx.viewpager.widget.ViewPager;

import com.ll.avatar.mobile.R;
import com.ll.avatar.mobile.ui.dressup.view.DressNavigationBar;
import com.ll.avatar.mobile.ui.dressup.view.TabRecyclerView;

public final class FragmentDressMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view the eighteen lookups below
   * search under.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final ConstraintLayout clBack;

  @NonNull
  public final ConstraintLayout dressContainer;

  @NonNull
  public final ConstraintLayout dressLine;

  /**
   * Typed as DressNavigationBar, so the view under that id must be of that class for bind to
   * succeed.
   */
  @NonNull
  public final DressNavigationBar dressNavigationBar;

  @NonNull
  public final ConstraintLayout faceContainer;

  @NonNull
  public final ConstraintLayout faceLine;

  @NonNull
  public final TextView resetButton;

  /**
   * rvDress and rvFace share the TabRecyclerView type and are told apart only by their ids.
   */
  @NonNull
  public final TabRecyclerView rvDress;

  @NonNull
  public final TabRecyclerView rvFace;

  /**
   * submitButton is a ConstraintLayout in this layout, and submitText is looked up as its own
   * separate TextView field.
   */
  @NonNull
  public final ConstraintLayout submitButton;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final FrameLayout unityContainer;

  @NonNull
  public final FrameLayout unityLoadingContainer;

  @NonNull
  public final ViewPager vpDress;

  @NonNull
  public final ViewPager vpFace;

  @NonNull
  public final TextView zoomButton;

  /**
   * Only bind calls this, after all eighteen lookups returned non-null.
   */
  private FragmentDressMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView backButton,
      @NonNull ConstraintLayout bottomContainer, @NonNull ConstraintLayout clBack,
      @NonNull ConstraintLayout dressContainer, @NonNull ConstraintLayout dressLine,
      @NonNull DressNavigationBar dressNavigationBar, @NonNull ConstraintLayout faceContainer,
      @NonNull ConstraintLayout faceLine, @NonNull TextView resetButton,
      @NonNull TabRecyclerView rvDress, @NonNull TabRecyclerView rvFace,
      @NonNull ConstraintLayout submitButton, @NonNull TextView submitText,
      @NonNull FrameLayout unityContainer, @NonNull FrameLayout unityLoadingContainer,
      @NonNull ViewPager vpDress, @NonNull ViewPager vpFace, @NonNull TextView zoomButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomContainer = bottomContainer;
    this.clBack = clBack;
    this.dressContainer = dressContainer;
    this.dressLine = dressLine;
    this.dressNavigationBar = dressNavigationBar;
    this.faceContainer = faceContainer;
    this.faceLine = faceLine;
    this.resetButton = resetButton;
    this.rvDress = rvDress;
    this.rvFace = rvFace;
    this.submitButton = submitButton;
    this.submitText = submitText;
    this.unityContainer = unityContainer;
    this.unityLoadingContainer = unityLoadingContainer;
    this.vpDress = vpDress;
    this.vpFace = vpFace;
    this.zoomButton = zoomButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDressMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with a null parent, so it gets default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDressMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root; the parent, when
    // given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_dress_main, parent, false);
    // addView is called on parent, so a true attachToParent requires a non-null parent. The root
    // is added before bind runs, so it stays added even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDressMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    // Lookup order decides which id is reported: with both vpFace and zoomButton absent, bind
    // stops at vpFace.
    missingId: {
      id = R.id.backButton;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.clBack;
      ConstraintLayout clBack = ViewBindings.findChildViewById(rootView, id);
      if (clBack == null) {
        break missingId;
      }

      id = R.id.dressContainer;
      ConstraintLayout dressContainer = ViewBindings.findChildViewById(rootView, id);
      if (dressContainer == null) {
        break missingId;
      }

      id = R.id.dressLine;
      ConstraintLayout dressLine = ViewBindings.findChildViewById(rootView, id);
      if (dressLine == null) {
        break missingId;
      }

      id = R.id.dressNavigationBar;
      // The custom view type casts like the rest: a view under dressNavigationBar of another class
      // throws ClassCastException on this assignment, not the missing-id error.
      DressNavigationBar dressNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (dressNavigationBar == null) {
        break missingId;
      }

      id = R.id.faceContainer;
      ConstraintLayout faceContainer = ViewBindings.findChildViewById(rootView, id);
      if (faceContainer == null) {
        break missingId;
      }

      id = R.id.faceLine;
      ConstraintLayout faceLine = ViewBindings.findChildViewById(rootView, id);
      if (faceLine == null) {
        break missingId;
      }

      id = R.id.resetButton;
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.rvDress;
      // Declared type and id must both match; a plain RecyclerView under rvDress would fail the
      // cast here.
      TabRecyclerView rvDress = ViewBindings.findChildViewById(rootView, id);
      if (rvDress == null) {
        break missingId;
      }

      id = R.id.rvFace;
      TabRecyclerView rvFace = ViewBindings.findChildViewById(rootView, id);
      if (rvFace == null) {
        break missingId;
      }

      id = R.id.submitButton;
      ConstraintLayout submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submitText;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      id = R.id.unityContainer;
      FrameLayout unityContainer = ViewBindings.findChildViewById(rootView, id);
      if (unityContainer == null) {
        break missingId;
      }

      id = R.id.unityLoadingContainer;
      FrameLayout unityLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (unityLoadingContainer == null) {
        break missingId;
      }

      id = R.id.vpDress;
      // vpDress and vpFace are separate ViewPager lookups, and either one missing ends binding at
      // that point.
      ViewPager vpDress = ViewBindings.findChildViewById(rootView, id);
      if (vpDress == null) {
        break missingId;
      }

      id = R.id.vpFace;
      ViewPager vpFace = ViewBindings.findChildViewById(rootView, id);
      if (vpFace == null) {
        break missingId;
      }

      id = R.id.zoomButton;
      TextView zoomButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomButton == null) {
        break missingId;
      }

      // All eighteen views are non-null at this point; the cast requires a ConstraintLayout root.
      return new FragmentDressMainBinding((ConstraintLayout) rootView, backButton, bottomContainer,
          clBack, dressContainer, dressLine, dressNavigationBar, faceContainer, faceLine,
          resetButton, rvDress, rvFace, submitButton, submitText, unityContainer,
          unityLoadingContainer, vpDress, vpFace, zoomButton);
    }
    // Resolves the remaining id to its full resource name, and does so only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws before a binding exists, so callers never get one with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
