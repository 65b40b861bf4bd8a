/*
 * Binds the activity_unity_test layout: two size buttons, a frame for the player, a bottom
 * navigation bar, and a container field that points at the root itself. inflate always routes
 * through bind. bind returns a binding only when every looked-up child exists; otherwise it throws
 * with the resource name of the first missing id. container and rootView end up as the same
 * object.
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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ll.avatar.mobile.R;

public final class ActivityUnityTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFullScreen;

  @NonNull
  public final Button btnSmallSize;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout flUnityplayer;

  @NonNull
  public final BottomNavigationView navView;

  private ActivityUnityTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFullScreen, @NonNull Button btnSmallSize, @NonNull ConstraintLayout container,
      @NonNull FrameLayout flUnityplayer, @NonNull BottomNavigationView navView) {
    this.rootView = rootView;
    this.btnFullScreen = btnFullScreen;
    this.btnSmallSize = btnSmallSize;
    this.container = container;
    this.flUnityplayer = flUnityplayer;
    this.navView = navView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its own root, not the parent.
    // Attaching is done only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_unity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnityTestBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup, control jumps past the return to the throw below, with id still
    // holding the id that was not found. For example, it holds R.id.btnSmallSize when only the
    // first button exists.
    missingId: {
      id = R.id.btnFullScreen;
      Button btnFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullScreen == null) {
        break missingId;
      }

      id = R.id.btnSmallSize;
      Button btnSmallSize = ViewBindings.findChildViewById(rootView, id);
      if (btnSmallSize == null) {
        break missingId;
      }

      // The root view itself is the container
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.fl_unityplayer;
      FrameLayout flUnityplayer = ViewBindings.findChildViewById(rootView, id);
      if (flUnityplayer == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout twice, once above for container and once here. A
      // different root type throws ClassCastException before any binding is built.
      return new ActivityUnityTestBinding((ConstraintLayout) rootView, btnFullScreen, btnSmallSize,
          container, flUnityplayer, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
