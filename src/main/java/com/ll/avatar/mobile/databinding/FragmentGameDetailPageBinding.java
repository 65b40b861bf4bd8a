/*
 * Binds the fragment_game_detail_page layout, whose root is a CoordinatorLayout, to typed fields.
 * Inflation hands the root to bind. bind finds the app bar, the skeleton frame and the ViewPager2
 * directly, and wraps the two included sections, basicInfo and head, in their own binding objects.
 * If any required view is absent, the lookup stops and a NullPointerException naming that view is
 * thrown.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.ll.avatar.mobile.R;

public final class FragmentGameDetailPageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Kept as the included section's binding, not as a View, so its inner views are typed too.
   */
  @NonNull
  public final LayoutGameBasicInfoBinding basicInfo;

  @NonNull
  public final FrameLayout flSkeleton;

  @NonNull
  public final LayoutGameDetailPageHeadBinding head;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentGameDetailPageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LayoutGameBasicInfoBinding basicInfo,
      @NonNull FrameLayout flSkeleton, @NonNull LayoutGameDetailPageHeadBinding head,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.basicInfo = basicInfo;
    this.flSkeleton = flSkeleton;
    this.head = head;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent decides separately whether the root is added, and adding
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_game_detail_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameDetailPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so the failure path after this block can name whichever
    // view was missing.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.basicInfo;
      View basicInfo = ViewBindings.findChildViewById(rootView, id);
      if (basicInfo == null) {
        break missingId;
      }
      // Only the binding built from the included view is kept; the raw view is not stored in any
      // field.
      LayoutGameBasicInfoBinding binding_basicInfo = LayoutGameBasicInfoBinding.bind(basicInfo);

      id = R.id.flSkeleton;
      FrameLayout flSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (flSkeleton == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // Same pattern as basicInfo: the head view found here is wrapped in its own binding type
      // before construction.
      LayoutGameDetailPageHeadBinding binding_head = LayoutGameDetailPageHeadBinding.bind(head);

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // CoordinatorLayout.
      return new FragmentGameDetailPageBinding((CoordinatorLayout) rootView, appBarLayout,
          binding_basicInfo, flSkeleton, binding_head, viewpager);
    }
    // The numeric id is turned into its resource name, so the message says which required view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
