/*
 * Binds the fragment_homesteads layout, whose root is a LinearLayout, to typed fields for its
 * title bar, list and status bar view. inflate creates the view tree and then calls bind. bind
 * finds the five children by id, in order, and throws an exception naming the first one it cannot
 * find.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class FragmentHomesteadsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout homesteadLayout;

  @NonNull
  public final RelativeLayout homesteadTitleLayout;

  @NonNull
  public final TextView homesteadTitleText;

  @NonNull
  public final RecyclerView rvHomesteads;

  @NonNull
  public final View statusBar;

  private FragmentHomesteadsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout homesteadLayout, @NonNull RelativeLayout homesteadTitleLayout,
      @NonNull TextView homesteadTitleText, @NonNull RecyclerView rvHomesteads,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.homesteadLayout = homesteadLayout;
    this.homesteadTitleLayout = homesteadTitleLayout;
    this.homesteadTitleText = homesteadTitleText;
    this.rvHomesteads = rvHomesteads;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomesteadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomesteadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, not parent. Attaching, when requested,
    // happens in the next step.
    View root = inflater.inflate(R.layout.fragment_homesteads, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomesteadsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and goes to the error path. id then still holds
    // the id that failed.
    missingId: {
      id = R.id.homesteadLayout;
      LinearLayout homesteadLayout = ViewBindings.findChildViewById(rootView, id);
      if (homesteadLayout == null) {
        break missingId;
      }

      // Resource ids in this layout mix styles: homesteadLayout matches its field exactly, while
      // homestead_title_layout, homestead_title_text, rv_homesteads and status_bar map to
      // camel-case fields. Search the layout file by the underscore name.
      id = R.id.homestead_title_layout;
      RelativeLayout homesteadTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (homesteadTitleLayout == null) {
        break missingId;
      }

      id = R.id.homestead_title_text;
      TextView homesteadTitleText = ViewBindings.findChildViewById(rootView, id);
      if (homesteadTitleText == null) {
        break missingId;
      }

      id = R.id.rv_homesteads;
      RecyclerView rvHomesteads = ViewBindings.findChildViewById(rootView, id);
      if (rvHomesteads == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root must be a LinearLayout for this
      // cast to pass.
      return new FragmentHomesteadsBinding((LinearLayout) rootView, homesteadLayout,
          homesteadTitleLayout, homesteadTitleText, rvHomesteads, statusBar);
    }
    // The full resource name, such as com.ll.avatar.mobile:id/rv_homesteads, makes the message
    // point at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
