/*
 * Binds the menu layout, a LinearLayout root containing two FrameLayout containers, a RecyclerView
 * and two TextViews. The inflate overloads inflate the layout resource and delegate to bind. bind
 * resolves the five children by id in a fixed order and returns a full binding or throws on the
 * first one absent.
 */
package com.ll.avatar.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.ui.R;

public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout llBottomContainer;

  @NonNull
  public final FrameLayout llTopContainer;

  /**
   * The list view; any adapter or layout manager must be set by the caller, since the binding only
   * holds the reference.
   */
  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final TextView tvBottomTime;

  @NonNull
  public final TextView tvTopTime;

  private FragmentMenuBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout llBottomContainer, @NonNull FrameLayout llTopContainer,
      @NonNull RecyclerView menuList, @NonNull TextView tvBottomTime,
      @NonNull TextView tvTopTime) {
    this.rootView = rootView;
    this.llBottomContainer = llBottomContainer;
    this.llTopContainer = llTopContainer;
    this.menuList = menuList;
    this.tvBottomTime = tvBottomTime;
    this.tvTopTime = tvTopTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and lacks parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here. Attaching is done next and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.llBottomContainer;
      FrameLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.llTopContainer;
      FrameLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      id = R.id.menuList;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.tvBottomTime;
      TextView tvBottomTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTime == null) {
        break missingId;
      }

      id = R.id.tvTopTime;
      TextView tvTopTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentMenuBinding((LinearLayout) rootView, llBottomContainer, llTopContainer,
          menuList, tvBottomTime, tvTopTime);
    }
    // Converts the failing id, still held in id, to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
