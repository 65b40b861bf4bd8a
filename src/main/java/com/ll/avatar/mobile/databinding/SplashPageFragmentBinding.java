/*
 * Wraps the splash screen layout so callers get typed references to its seven required child views
 * under a ConstraintLayout root. Either inflate overload creates the layout and hands its root to
 * bind, which looks up every child by ID and builds the instance, or fails on the first one it
 * cannot find. All references are final, so an instance always matches the view tree it was bound
 * to.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class SplashPageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, not a Button or TextView, so callers get only the View API unless they
   * cast.
   */
  @NonNull
  public final View btnAge;

  @NonNull
  public final ConstraintLayout clWarning;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView tvAdvice;

  @NonNull
  public final TextView tvAdviceInfo;

  @NonNull
  public final TextView tvAdviceTitle;

  private SplashPageFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View btnAge,
      @NonNull ConstraintLayout clWarning, @NonNull TextView leftText, @NonNull TextView rightText,
      @NonNull TextView tvAdvice, @NonNull TextView tvAdviceInfo, @NonNull TextView tvAdviceTitle) {
    this.rootView = rootView;
    this.btnAge = btnAge;
    this.clWarning = clWarning;
    this.leftText = leftText;
    this.rightText = rightText;
    this.tvAdvice = tvAdvice;
    this.tvAdviceInfo = tvAdviceInfo;
    this.tvAdviceTitle = tvAdviceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated layout root rather
    // than the parent; the layout parameters still come from parent when one is given.
    View root = inflater.inflate(R.layout.splash_page_fragment, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashPageFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, and any failed lookup breaks out of this
    // labeled block. The code after the block then reports the ID held in id. Because lookups run
    // in declaration order, only the first missing view is named. For example, if clWarning and
    // tvAdvice are both absent, the message names clWarning.
    missingId: {
      id = R.id.btnAge;
      View btnAge = ViewBindings.findChildViewById(rootView, id);
      if (btnAge == null) {
        break missingId;
      }

      id = R.id.clWarning;
      ConstraintLayout clWarning = ViewBindings.findChildViewById(rootView, id);
      if (clWarning == null) {
        break missingId;
      }

      id = R.id.left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.tvAdvice;
      TextView tvAdvice = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvice == null) {
        break missingId;
      }

      id = R.id.tvAdviceInfo;
      TextView tvAdviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAdviceInfo == null) {
        break missingId;
      }

      id = R.id.tvAdviceTitle;
      TextView tvAdviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdviceTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type throws ClassCastException
      // even when every child is found.
      return new SplashPageFragmentBinding((ConstraintLayout) rootView, btnAge, clWarning,
          leftText, rightText, tvAdvice, tvAdviceInfo, tvAdviceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
