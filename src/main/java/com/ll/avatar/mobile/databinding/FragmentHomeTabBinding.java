/*
 * Binds the fragment_home_tab layout, whose root is a CoordinatorLayout, to typed fields for its
 * header, loading and container views. inflate always ends in bind, which looks up each child by
 * id, in order. One child, homeContent, is an included layout: it is wrapped in its own
 * LayoutHomeTabBinding, so callers reach its views through a nested binding and not a plain view.
 * A missing child makes bind throw an exception that names the child's resource id.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ll.avatar.mobile.R;

public final class FragmentHomeTabBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout clHomeHead;

  /**
   * A binding object for the included layout, not a view. Its views are reached through this
   * field's own members.
   */
  @NonNull
  public final LayoutHomeTabBinding homeContent;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final View socialRedDot;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvSocialGroup;

  @NonNull
  public final FrameLayout unityContainer;

  @NonNull
  public final ConstraintLayout unityLoading;

  @NonNull
  public final View unityLoadingBg;

  private FragmentHomeTabBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout clHomeHead, @NonNull LayoutHomeTabBinding homeContent,
      @NonNull LottieAnimationView lottieLoading, @NonNull View socialRedDot,
      @NonNull View statusBar, @NonNull TextView tvSocialGroup, @NonNull FrameLayout unityContainer,
      @NonNull ConstraintLayout unityLoading, @NonNull View unityLoadingBg) {
    this.rootView = rootView;
    this.clHomeHead = clHomeHead;
    this.homeContent = homeContent;
    this.lottieLoading = lottieLoading;
    this.socialRedDot = socialRedDot;
    this.statusBar = statusBar;
    this.tvSocialGroup = tvSocialGroup;
    this.unityContainer = unityContainer;
    this.unityLoading = unityLoading;
    this.unityLoadingBg = unityLoadingBg;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent, so bind receives the
    // CoordinatorLayout it casts.
    View root = inflater.inflate(R.layout.fragment_home_tab, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeTabBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the first child that was
    // not found.
    missingId: {
      id = R.id.clHomeHead;
      ConstraintLayout clHomeHead = ViewBindings.findChildViewById(rootView, id);
      if (clHomeHead == null) {
        break missingId;
      }

      id = R.id.homeContent;
      // Looked up as a plain View because its root type is left to the included layout's own
      // binding.
      View homeContent = ViewBindings.findChildViewById(rootView, id);
      if (homeContent == null) {
        break missingId;
      }
      // The included layout is wrapped as soon as it is found, before the later children are
      // checked. Anything LayoutHomeTabBinding.bind throws leaves this method uncaught.
      LayoutHomeTabBinding binding_homeContent = LayoutHomeTabBinding.bind(homeContent);

      id = R.id.lottieLoading;
      LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = R.id.socialRedDot;
      View socialRedDot = ViewBindings.findChildViewById(rootView, id);
      if (socialRedDot == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tvSocialGroup;
      TextView tvSocialGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvSocialGroup == null) {
        break missingId;
      }

      id = R.id.unityContainer;
      FrameLayout unityContainer = ViewBindings.findChildViewById(rootView, id);
      if (unityContainer == null) {
        break missingId;
      }

      id = R.id.unityLoading;
      ConstraintLayout unityLoading = ViewBindings.findChildViewById(rootView, id);
      if (unityLoading == null) {
        break missingId;
      }

      id = R.id.unityLoadingBg;
      View unityLoadingBg = ViewBindings.findChildViewById(rootView, id);
      if (unityLoadingBg == null) {
        break missingId;
      }

      // The root must really be a CoordinatorLayout, or this cast throws ClassCastException.
      return new FragmentHomeTabBinding((CoordinatorLayout) rootView, clHomeHead, binding_homeContent,
          lottieLoading, socialRedDot, statusBar, tvSocialGroup, unityContainer, unityLoading,
          unityLoadingBg);
    }
    // For example, a missing unityLoadingBg gives the message "Missing required view with ID:
    // com.ll.avatar.mobile:id/unityLoadingBg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
