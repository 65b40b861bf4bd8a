/*
 * Binds home_tab_content, a ConstraintLayout screen holding a banner pager, two text views, a
 * RecyclerView and a BannerRecyclerView. bind looks up the five children in a fixed order. Only
 * when all of them exist does it build the holder whose final fields callers use to fill and
 * configure those widgets. The inflate overloads inflate the layout detached, optionally add it to
 * a parent, then defer to bind.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.mobile.ui.hometab.BannerRecyclerView;
import com.zhpan.bannerview.BannerViewPager;

public final class HomeTabContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final TextView gameFloor;

  @NonNull
  public final RecyclerView gameList;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final BannerRecyclerView operationList;

  private HomeTabContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerViewPager bannerView, @NonNull TextView gameFloor,
      @NonNull RecyclerView gameList, @NonNull TextView gameTitle,
      @NonNull BannerRecyclerView operationList) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.gameFloor = gameFloor;
    this.gameList = gameList;
    this.gameTitle = gameTitle;
    this.operationList = operationList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false here. When attachToParent is true, the explicit addView
    // below does the attaching, so parent must then be non-null.
    View root = inflater.inflate(R.layout.home_tab_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTabContentBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the ID of the first missing one.
    int id;
    missingId: {
      // The five lookups run in the order bannerView, gameFloor, gameList, gameTitle,
      // operationList. The first one to come back null ends the block with id still set to that
      // ID.
      id = R.id.bannerView;
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.gameFloor;
      TextView gameFloor = ViewBindings.findChildViewById(rootView, id);
      if (gameFloor == null) {
        break missingId;
      }

      id = R.id.gameList;
      RecyclerView gameList = ViewBindings.findChildViewById(rootView, id);
      if (gameList == null) {
        break missingId;
      }

      id = R.id.gameTitle;
      TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.operationList;
      // The lookup's generic return type is inferred from this declaration. A view of another
      // class under operationList therefore fails with ClassCastException rather than the
      // missing-view error.
      BannerRecyclerView operationList = ViewBindings.findChildViewById(rootView, id);
      if (operationList == null) {
        break missingId;
      }

      return new HomeTabContentBinding((ConstraintLayout) rootView, bannerView, gameFloor, gameList,
          gameTitle, operationList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
