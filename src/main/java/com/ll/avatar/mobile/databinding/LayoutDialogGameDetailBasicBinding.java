/*
 * Holds typed references to the views of the game detail basic dialog so callers can reach them
 * without repeated lookups. Callers get an instance from inflate, which builds
 * R.layout.layout_dialog_game_detail_basic and passes the new root to bind, or by calling bind on
 * a tree that is already inflated. bind finds every required child before the private constructor
 * runs, so every public field of a returned binding is non-null. The fields are final once
 * constructed, and getRoot returns the ConstraintLayout at the top of the tree, which is also
 * exposed as clGameDetail.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ll.avatar.mobile.R;

public final class LayoutDialogGameDetailBasicBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot; bind casts the incoming view to
   * ConstraintLayout, so a root of any other type cannot produce a binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * This is not looked up as a child: bind assigns the root itself here, so clGameDetail and
   * getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout clGameDetail;

  @NonNull
  public final FlexboxLayout fblLabels;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final LinearLayout llGameTime;

  @NonNull
  public final LinearLayout llGameType;

  @NonNull
  public final LinearLayout llPlayerNum;

  @NonNull
  public final LinearLayout llScreenOrientation;

  @NonNull
  public final View topLine;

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
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvScreenOrientation;

  @NonNull
  public final TextView tvScreenOrientationIcon;

  private LayoutDialogGameDetailBasicBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull ConstraintLayout clGameDetail,
      @NonNull FlexboxLayout fblLabels, @NonNull ImageView ivGameIcon,
      @NonNull LinearLayout llGameTime, @NonNull LinearLayout llGameType,
      @NonNull LinearLayout llPlayerNum, @NonNull LinearLayout llScreenOrientation,
      @NonNull View topLine, @NonNull TextView tvCreateRoom, @NonNull TextView tvGameName,
      @NonNull TextView tvGameTime, @NonNull TextView tvGameType, @NonNull TextView tvGameTypeIcon,
      @NonNull TextView tvPlayerNum, @NonNull TextView tvPlayerSuggest,
      @NonNull TextView tvRecommend, @NonNull TextView tvScreenOrientation,
      @NonNull TextView tvScreenOrientationIcon) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.clGameDetail = clGameDetail;
    this.fblLabels = fblLabels;
    this.ivGameIcon = ivGameIcon;
    this.llGameTime = llGameTime;
    this.llGameType = llGameType;
    this.llPlayerNum = llPlayerNum;
    this.llScreenOrientation = llScreenOrientation;
    this.topLine = topLine;
    this.tvCreateRoom = tvCreateRoom;
    this.tvGameName = tvGameName;
    this.tvGameTime = tvGameTime;
    this.tvGameType = tvGameType;
    this.tvGameTypeIcon = tvGameTypeIcon;
    this.tvPlayerNum = tvPlayerNum;
    this.tvPlayerSuggest = tvPlayerSuggest;
    this.tvRecommend = tvRecommend;
    this.tvScreenOrientation = tvScreenOrientation;
    this.tvScreenOrientationIcon = tvScreenOrientationIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutDialogGameDetailBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogGameDetailBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is this layout's root rather than the
    // parent, while a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_dialog_game_detail_basic, parent, false);
    // Attaching is done by hand afterwards; attachToParent true with a null parent fails at
    // addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required child by id in a fixed order and builds the binding only when all are
   * present. For example, if tvGameName and tvRecommend are both missing, id holds R.id.tvGameName
   * when the break happens, so only that id is named.
   */
  @NonNull
  public static LayoutDialogGameDetailBasicBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // The cast runs after bottomLine is found, so a non-ConstraintLayout group that has a
      // bottomLine fails here with ClassCastException rather than with the missing-id message.
      ConstraintLayout clGameDetail = (ConstraintLayout) rootView;

      id = R.id.fblLabels;
      FlexboxLayout fblLabels = ViewBindings.findChildViewById(rootView, id);
      if (fblLabels == null) {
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

      id = R.id.tvRecommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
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

      return new LayoutDialogGameDetailBasicBinding((ConstraintLayout) rootView, bottomLine,
          clGameDetail, fblLabels, ivGameIcon, llGameTime, llGameType, llPlayerNum,
          llScreenOrientation, topLine, tvCreateRoom, tvGameName, tvGameTime, tvGameType,
          tvGameTypeIcon, tvPlayerNum, tvPlayerSuggest, tvRecommend, tvScreenOrientation,
          tvScreenOrientationIcon);
    }
    // This is reached only through a break; it turns the numeric id into its resource name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
