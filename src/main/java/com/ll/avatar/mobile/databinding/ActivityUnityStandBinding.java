/*
 * Gives typed access to two buttons and two frame containers of the activity_unity_stand layout.
 * Both inflate overloads end in bind, which can also take a root that was inflated elsewhere. bind
 * fails fast if any of the four children is missing, so a built binding always has every field
 * set. getRoot returns that same root.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class ActivityUnityStandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnInit;

  @NonNull
  public final Button btnTrigger;

  @NonNull
  public final FrameLayout unity;

  @NonNull
  public final FrameLayout unityMine;

  private ActivityUnityStandBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnInit,
      @NonNull Button btnTrigger, @NonNull FrameLayout unity, @NonNull FrameLayout unityMine) {
    this.rootView = rootView;
    this.btnInit = btnInit;
    this.btnTrigger = btnTrigger;
    this.unity = unity;
    this.unityMine = unityMine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnityStandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnityStandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the new root instead of the parent, while the parent
    // still supplies layout params. When attachToParent is true, the parent must be non-null or
    // addView fails.
    View root = inflater.inflate(R.layout.activity_unity_stand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnityStandBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so after a break, id names the first missing view
    // in this order. The root must also be a ConstraintLayout, or the cast below throws
    // ClassCastException.
    missingId: {
      id = R.id.btnInit;
      Button btnInit = ViewBindings.findChildViewById(rootView, id);
      if (btnInit == null) {
        break missingId;
      }

      id = R.id.btnTrigger;
      Button btnTrigger = ViewBindings.findChildViewById(rootView, id);
      if (btnTrigger == null) {
        break missingId;
      }

      id = R.id.unity;
      FrameLayout unity = ViewBindings.findChildViewById(rootView, id);
      if (unity == null) {
        break missingId;
      }

      id = R.id.unityMine;
      FrameLayout unityMine = ViewBindings.findChildViewById(rootView, id);
      if (unityMine == null) {
        break missingId;
      }

      return new ActivityUnityStandBinding((ConstraintLayout) rootView, btnInit, btnTrigger, unity,
          unityMine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
