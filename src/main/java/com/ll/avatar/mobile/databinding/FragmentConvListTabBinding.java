/*
 * Builds a typed holder for the views of the fragment_conv_list_tab layout, so callers reach
 * fourteen child views and one nested binding through final fields instead of repeated id lookups.
 * Either inflate overload produces the view tree and hands its root to bind. bind looks up each
 * required id in a fixed order and stops at the first one that is absent, throwing an exception
 * that names it. On success the private constructor stores every found view, and getRoot returns
 * the ConstraintLayout the tree starts at. The fields are set once and never change, so one
 * binding always reflects one inflated tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class FragmentConvListTabBinding implements ViewBinding {
  /**
   * Kept private; callers reach it only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addFriend;

  /**
   * Holds a nested binding, not a raw view: bind wraps the view found under clNotificationGuide
   * with LayoutConvNotificationGuideBinding.bind, and the guide's own children are reached through
   * this object.
   */
  @NonNull
  public final LayoutConvNotificationGuideBinding clNotificationGuide;

  @NonNull
  public final TextView contacgImage;

  @NonNull
  public final CoordinatorLayout convListContainer;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final RelativeLayout messageTitleLayout;

  @NonNull
  public final TextView messageTitleText;

  @NonNull
  public final RelativeLayout rlMessageTitle;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView statusDotText;

  @NonNull
  public final TextView statusTipText;

  @NonNull
  public final TextView surveyCloseText;

  @NonNull
  public final ConstraintLayout surveyLayout;

  @NonNull
  public final TextView surveyTitleText;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null when
   * it runs.
   */
  private FragmentConvListTabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addFriend,
      @NonNull LayoutConvNotificationGuideBinding clNotificationGuide,
      @NonNull TextView contacgImage, @NonNull CoordinatorLayout convListContainer,
      @NonNull LinearLayout llHeader, @NonNull RecyclerView messageList,
      @NonNull RelativeLayout messageTitleLayout, @NonNull TextView messageTitleText,
      @NonNull RelativeLayout rlMessageTitle, @NonNull View statusBar,
      @NonNull TextView statusDotText, @NonNull TextView statusTipText,
      @NonNull TextView surveyCloseText, @NonNull ConstraintLayout surveyLayout,
      @NonNull TextView surveyTitleText) {
    this.rootView = rootView;
    this.addFriend = addFriend;
    this.clNotificationGuide = clNotificationGuide;
    this.contacgImage = contacgImage;
    this.convListContainer = convListContainer;
    this.llHeader = llHeader;
    this.messageList = messageList;
    this.messageTitleLayout = messageTitleLayout;
    this.messageTitleText = messageTitleText;
    this.rlMessageTitle = rlMessageTitle;
    this.statusBar = statusBar;
    this.statusDotText = statusDotText;
    this.statusTipText = statusTipText;
    this.surveyCloseText = surveyCloseText;
    this.surveyLayout = surveyLayout;
    this.surveyTitleText = surveyTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConvListTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConvListTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, because attaching through the inflater would return the
    // parent instead of the layout's root. The parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_conv_list_tab, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentConvListTabBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    // The first null lookup wins. If both message_list and status_bar were absent, the error would
    // name only message_list, because id holds the last id tried.
    missingId: {
      id = R.id.add_friend;
      // The generic lookup casts to the declared type on assignment. A view under add_friend that
      // is not a TextView therefore fails here with ClassCastException, not with the missing-id
      // error.
      TextView addFriend = ViewBindings.findChildViewById(rootView, id);
      if (addFriend == null) {
        break missingId;
      }

      id = R.id.clNotificationGuide;
      // Found as a plain View and checked for null first, so a null is never passed to
      // LayoutConvNotificationGuideBinding.bind.
      View clNotificationGuide = ViewBindings.findChildViewById(rootView, id);
      if (clNotificationGuide == null) {
        break missingId;
      }
      LayoutConvNotificationGuideBinding binding_clNotificationGuide = LayoutConvNotificationGuideBinding.bind(clNotificationGuide);

      id = R.id.contacg_image;
      TextView contacgImage = ViewBindings.findChildViewById(rootView, id);
      if (contacgImage == null) {
        break missingId;
      }

      id = R.id.conv_list_Container;
      CoordinatorLayout convListContainer = ViewBindings.findChildViewById(rootView, id);
      if (convListContainer == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.message_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.message_title_layout;
      RelativeLayout messageTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageTitleLayout == null) {
        break missingId;
      }

      id = R.id.message_title_text;
      TextView messageTitleText = ViewBindings.findChildViewById(rootView, id);
      if (messageTitleText == null) {
        break missingId;
      }

      id = R.id.rlMessageTitle;
      RelativeLayout rlMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlMessageTitle == null) {
        break missingId;
      }

      id = R.id.status_bar;
      // Declared as a plain View, so any view class under status_bar is accepted.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.status_dot_text;
      TextView statusDotText = ViewBindings.findChildViewById(rootView, id);
      if (statusDotText == null) {
        break missingId;
      }

      id = R.id.status_tip_text;
      TextView statusTipText = ViewBindings.findChildViewById(rootView, id);
      if (statusTipText == null) {
        break missingId;
      }

      id = R.id.survey_close_text;
      TextView surveyCloseText = ViewBindings.findChildViewById(rootView, id);
      if (surveyCloseText == null) {
        break missingId;
      }

      id = R.id.survey_layout;
      ConstraintLayout surveyLayout = ViewBindings.findChildViewById(rootView, id);
      if (surveyLayout == null) {
        break missingId;
      }

      id = R.id.survey_title_text;
      TextView surveyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (surveyTitleText == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; rootView is cast because getRoot
      // promises a ConstraintLayout.
      return new FragmentConvListTabBinding((ConstraintLayout) rootView, addFriend,
          binding_clNotificationGuide, contacgImage, convListContainer, llHeader, messageList,
          messageTitleLayout, messageTitleText, rlMessageTitle, statusBar, statusDotText,
          statusTipText, surveyCloseText, surveyLayout, surveyTitleText);
    }
    // getResourceName turns the numeric id into its full package, type and entry name so the
    // message is readable. It runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException that carries that name, thrown before any
    // binding object exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
