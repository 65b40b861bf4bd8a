/*
 * Binds the fragment_game_detail_tab layout, a NestedScrollView root with one required
 * LinearLayout, and throws with that child's resource name if it cannot be found.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class FragmentGameDetailTabBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The only child looked up; everything else in the layout is reachable only through this
   * container or the root.
   */
  @NonNull
  public final LinearLayout llGameInfo;

  private FragmentGameDetailTabBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout llGameInfo) {
    this.rootView = rootView;
    this.llGameInfo = llGameInfo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameDetailTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameDetailTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; the root is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_game_detail_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameDetailTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, llGameInfo is the only id that can reach the failure path below.
    missingId: {
      id = R.id.llGameInfo;
      LinearLayout llGameInfo = ViewBindings.findChildViewById(rootView, id);
      if (llGameInfo == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a NestedScrollView; any other type throws
      // ClassCastException.
      return new FragmentGameDetailTabBinding((NestedScrollView) rootView, llGameInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
