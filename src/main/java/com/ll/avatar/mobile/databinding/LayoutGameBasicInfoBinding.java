/*
 * Binds the layout_game_basic_info layout, which has a ConstraintLayout root, to twenty-four typed
 * child views. These are two plain Views, a nested ConstraintLayout, a FlexboxLayout, a
 * FrameLayout, a TabLayout, two ImageViews, four LinearLayouts and twelve TextViews. Either
 * inflate overload inflates the layout and hands its root to bind. bind resolves the children in
 * field order and leaves the labeled block at the first id not found. It calls the private
 * constructor only when all twenty-four are present, so a binding never holds a null view.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.ll.avatar.mobile.R;

public final class LayoutGameBasicInfoBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which narrows the ViewBinding
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bottomLine and topLine are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final FlexboxLayout fblLabels;

  @NonNull
  public final FrameLayout flTab;

  /**
   * ivGameCover and ivGameIcon are both ImageViews, a same-type pair whose constructor positions
   * must not be swapped.
   */
  @NonNull
  public final ImageView ivGameCover;

  @NonNull
  public final ImageView ivGameIcon;

  /**
   * llGameTime, llGameType, llPlayerNum and llScreenOrientation each have a matching tv field by
   * name, but nothing here links the pairs; each is a separate lookup.
   */
  @NonNull
  public final LinearLayout llGameTime;

  @NonNull
  public final LinearLayout llGameType;

  @NonNull
  public final LinearLayout llPlayerNum;

  @NonNull
  public final LinearLayout llScreenOrientation;

  /**
   * tlGameDetail is a Material TabLayout; this import ties the binding to the Material components
   * library, as fblLabels ties it to Flexbox.
   */
  @NonNull
  public final TabLayout tlGameDetail;

  @NonNull
  public final View topLine;

  /**
   * The twelve TextView fields from here on all share one type, so their positions in the
   * constructor and in bind's call must line up exactly.
   */
  @NonNull
  public final TextView tvCreateRoom;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvGameTime;

  @NonNull
  public final TextView tvGameType;

  @NonNull
  public final TextView tvGameTypeIcon;

  @NonNull
  public final TextView tvPlayerNum;

  @NonNull
  public final TextView tvPlayerSuggest;

  @NonNull
  public final TextView tvQuickStart;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvScreenOrientation;

  @NonNull
  public final TextView tvScreenOrientationIcon;

  /**
   * Receives the twenty-four views in the same order bind passes them; reordering parameters of
   * equal type would still compile but cross-wire fields such as tvGameTime and tvGameType.
   */
  private LayoutGameBasicInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull ConstraintLayout clInfo,
      @NonNull FlexboxLayout fblLabels, @NonNull FrameLayout flTab, @NonNull ImageView ivGameCover,
      @NonNull ImageView ivGameIcon, @NonNull LinearLayout llGameTime,
      @NonNull LinearLayout llGameType, @NonNull LinearLayout llPlayerNum,
      @NonNull LinearLayout llScreenOrientation, @NonNull TabLayout tlGameDetail,
      @NonNull View topLine, @NonNull TextView tvCreateRoom, @NonNull TextView tvGameName,
      @NonNull TextView tvGameTime, @NonNull TextView tvGameType, @NonNull TextView tvGameTypeIcon,
      @NonNull TextView tvPlayerNum, @NonNull TextView tvPlayerSuggest, @NonNull TextView tvQuickStart,
      @NonNull TextView tvRecommend, @NonNull TextView tvRefresh,
      @NonNull TextView tvScreenOrientation, @NonNull TextView tvScreenOrientationIcon) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.clInfo = clInfo;
    this.fblLabels = fblLabels;
    this.flTab = flTab;
    this.ivGameCover = ivGameCover;
    this.ivGameIcon = ivGameIcon;
    this.llGameTime = llGameTime;
    this.llGameType = llGameType;
    this.llPlayerNum = llPlayerNum;
    this.llScreenOrientation = llScreenOrientation;
    this.tlGameDetail = tlGameDetail;
    this.topLine = topLine;
    this.tvCreateRoom = tvCreateRoom;
    this.tvGameName = tvGameName;
    this.tvGameTime = tvGameTime;
    this.tvGameType = tvGameType;
    this.tvGameTypeIcon = tvGameTypeIcon;
    this.tvPlayerNum = tvPlayerNum;
    this.tvPlayerSuggest = tvPlayerSuggest;
    this.tvQuickStart = tvQuickStart;
    this.tvRecommend = tvRecommend;
    this.tvRefresh = tvRefresh;
    this.tvScreenOrientation = tvScreenOrientation;
    this.tvScreenOrientationIcon = tvScreenOrientationIcon;
  }

  /**
   * Returns the same root instance on every call: the top of the inflated tree that holds all the
   * bound children.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGameBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that inflate returns the layout root, which bind needs;
    // attaching is done separately below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_game_basic_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameBasicInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step writes id before its lookup, so whichever check breaks, id already names that
    // view; the twenty-four checks run from bottomLine to tvScreenOrientationIcon.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.clInfo;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.fblLabels;
      FlexboxLayout fblLabels = ViewBindings.findChildViewById(rootView, id);
      if (fblLabels == null) {
        break missingId;
      }

      id = R.id.flTab;
      FrameLayout flTab = ViewBindings.findChildViewById(rootView, id);
      if (flTab == null) {
        break missingId;
      }

      id = R.id.ivGameCover;
      ImageView ivGameCover = ViewBindings.findChildViewById(rootView, id);
      if (ivGameCover == null) {
        break missingId;
      }

      id = R.id.ivGameIcon;
      ImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.llGameTime;
      LinearLayout llGameTime = ViewBindings.findChildViewById(rootView, id);
      if (llGameTime == null) {
        break missingId;
      }

      id = R.id.llGameType;
      LinearLayout llGameType = ViewBindings.findChildViewById(rootView, id);
      if (llGameType == null) {
        break missingId;
      }

      id = R.id.llPlayerNum;
      LinearLayout llPlayerNum = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerNum == null) {
        break missingId;
      }

      id = R.id.llScreenOrientation;
      LinearLayout llScreenOrientation = ViewBindings.findChildViewById(rootView, id);
      if (llScreenOrientation == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so if the layout's tlGameDetail were not a
      // TabLayout, this assignment would throw ClassCastException instead of producing the
      // missing-view message.
      id = R.id.tlGameDetail;
      TabLayout tlGameDetail = ViewBindings.findChildViewById(rootView, id);
      if (tlGameDetail == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvCreateRoom;
      TextView tvCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateRoom == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvGameTime;
      TextView tvGameTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTime == null) {
        break missingId;
      }

      id = R.id.tvGameType;
      TextView tvGameType = ViewBindings.findChildViewById(rootView, id);
      if (tvGameType == null) {
        break missingId;
      }

      id = R.id.tvGameTypeIcon;
      TextView tvGameTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTypeIcon == null) {
        break missingId;
      }

      id = R.id.tvPlayerNum;
      TextView tvPlayerNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerNum == null) {
        break missingId;
      }

      id = R.id.tvPlayerSuggest;
      TextView tvPlayerSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerSuggest == null) {
        break missingId;
      }

      id = R.id.tvQuickStart;
      TextView tvQuickStart = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickStart == null) {
        break missingId;
      }

      id = R.id.tvRecommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tvScreenOrientation;
      TextView tvScreenOrientation = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenOrientation == null) {
        break missingId;
      }

      id = R.id.tvScreenOrientationIcon;
      TextView tvScreenOrientationIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenOrientationIcon == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order one for one, and the cast needs the
      // layout root to be a ConstraintLayout.
      return new LayoutGameBasicInfoBinding((ConstraintLayout) rootView, bottomLine, clInfo,
          fblLabels, flTab, ivGameCover, ivGameIcon, llGameTime, llGameType, llPlayerNum,
          llScreenOrientation, tlGameDetail, topLine, tvCreateRoom, tvGameName, tvGameTime,
          tvGameType, tvGameTypeIcon, tvPlayerNum, tvPlayerSuggest, tvQuickStart, tvRecommend,
          tvRefresh, tvScreenOrientation, tvScreenOrientationIcon);
    }
    // Example: if every view through tvQuickStart is found but tvRecommend is absent, id is
    // R.id.tvRecommend, the last three lookups are skipped, and the exception message names
    // id/tvRecommend.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
