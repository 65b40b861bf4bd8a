/*
 * Binds the home screen layout: a BaseRecyclerView for the game list and two included failure
 * layouts, each wrapped in its own binding class. inflate builds the tree from fragment_home, and
 * bind looks up the three views in order, building the nested bindings as it goes. A missing view
 * ends binding with a NullPointerException that names its id, so callers reach the included
 * layouts' views only through the nested binding fields.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.imui.view.BaseRecyclerView;
import com.ll.avatar.mobile.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseRecyclerView gameList;

  /**
   * Nested binding for an included layout; that layout's views are reached through this field's
   * own fields, not through this class.
   */
  @NonNull
  public final HomeFragmentFailedBinding homeFailedLayout;

  @NonNull
  public final HomeListFailedBinding homeListFailedLayout;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseRecyclerView gameList, @NonNull HomeFragmentFailedBinding homeFailedLayout,
      @NonNull HomeListFailedBinding homeListFailedLayout) {
    this.rootView = rootView;
    this.gameList = gameList;
    this.homeFailedLayout = homeFailedLayout;
    this.homeListFailedLayout = homeListFailedLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The resource id is game_list while the field is gameList; a failure message uses the
      // resource name.
      id = R.id.game_list;
      BaseRecyclerView gameList = ViewBindings.findChildViewById(rootView, id);
      if (gameList == null) {
        break missingId;
      }

      id = R.id.homeFailedLayout;
      // Looked up as a plain View because only its subtree is needed, and
      // HomeFragmentFailedBinding.bind then treats it as the root of the included layout.
      View homeFailedLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeFailedLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here, before homeListFailedLayout is
      // checked.
      HomeFragmentFailedBinding binding_homeFailedLayout = HomeFragmentFailedBinding.bind(homeFailedLayout);

      id = R.id.homeListFailedLayout;
      View homeListFailedLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeListFailedLayout == null) {
        break missingId;
      }
      HomeListFailedBinding binding_homeListFailedLayout = HomeListFailedBinding.bind(homeListFailedLayout);

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException.
      return new FragmentHomeBinding((ConstraintLayout) rootView, gameList, binding_homeFailedLayout,
          binding_homeListFailedLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
