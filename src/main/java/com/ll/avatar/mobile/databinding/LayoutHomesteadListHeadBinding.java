/*
 * Holds typed references to the root and thirteen child views of the layout_homestead_list_head
 * layout, so callers can reach each child without looking it up again. Both inflate overloads
 * inflate that layout without attaching it, add it to the given parent if asked, and pass the root
 * to bind. bind finds each child by id in a fixed order and builds the instance. Every field is
 * final and set once, so a binding always refers to the single view tree it was built from. If any
 * required child is absent, bind throws rather than return a partial binding.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.iconfont.CustomIcon;

public final class LayoutHomesteadListHeadBinding implements ViewBinding {
  /**
   * The inflated top-level ConstraintLayout. It is private and reachable only through getRoot,
   * which returns the same object each time.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomIcon addIcon;

  @NonNull
  public final View bankView;

  @NonNull
  public final CardView cardMyHome;

  @NonNull
  public final ImageView ivHomesteadBg;

  @NonNull
  public final LinearLayout llVisiting;

  @NonNull
  public final TextView tvAddFriend;

  @NonNull
  public final TextView tvEmptyGuide;

  @NonNull
  public final CustomIcon tvHomesteadIcon;

  @NonNull
  public final TextView tvMyHome;

  @NonNull
  public final TextView tvNewAddNum;

  @NonNull
  public final TextView tvVisitorAmount;

  @NonNull
  public final View viewAddFriend;

  @NonNull
  public final ConstraintLayout viewFriendsEmpty;

  /**
   * Private, so instances come only from bind, and bind passes a value here only after it has
   * checked that value for null.
   */
  private LayoutHomesteadListHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomIcon addIcon, @NonNull View bankView, @NonNull CardView cardMyHome,
      @NonNull ImageView ivHomesteadBg, @NonNull LinearLayout llVisiting,
      @NonNull TextView tvAddFriend, @NonNull TextView tvEmptyGuide,
      @NonNull CustomIcon tvHomesteadIcon, @NonNull TextView tvMyHome,
      @NonNull TextView tvNewAddNum, @NonNull TextView tvVisitorAmount, @NonNull View viewAddFriend,
      @NonNull ConstraintLayout viewFriendsEmpty) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.bankView = bankView;
    this.cardMyHome = cardMyHome;
    this.ivHomesteadBg = ivHomesteadBg;
    this.llVisiting = llVisiting;
    this.tvAddFriend = tvAddFriend;
    this.tvEmptyGuide = tvEmptyGuide;
    this.tvHomesteadIcon = tvHomesteadIcon;
    this.tvMyHome = tvMyHome;
    this.tvNewAddNum = tvNewAddNum;
    this.tvVisitorAmount = tvVisitorAmount;
    this.viewAddFriend = viewAddFriend;
    this.viewFriendsEmpty = viewFriendsEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomesteadListHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is returned on its own, without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomesteadListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. The parent
    // is still passed so the inflater can build the root's layout params from it.
    View root = inflater.inflate(R.layout.layout_homestead_list_head, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomesteadListHeadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is overwritten before every lookup, so after a break it still names the view that
      // failed. For example, if add_icon is found but bankView is not, the second break leaves
      // R.id.bankView in id.
      id = R.id.add_icon;
      CustomIcon addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.bankView;
      View bankView = ViewBindings.findChildViewById(rootView, id);
      if (bankView == null) {
        break missingId;
      }

      id = R.id.card_my_home;
      CardView cardMyHome = ViewBindings.findChildViewById(rootView, id);
      if (cardMyHome == null) {
        break missingId;
      }

      id = R.id.iv_homestead_bg;
      ImageView ivHomesteadBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHomesteadBg == null) {
        break missingId;
      }

      id = R.id.ll_visiting;
      LinearLayout llVisiting = ViewBindings.findChildViewById(rootView, id);
      if (llVisiting == null) {
        break missingId;
      }

      id = R.id.tv_add_friend;
      TextView tvAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFriend == null) {
        break missingId;
      }

      id = R.id.tv_empty_guide;
      TextView tvEmptyGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyGuide == null) {
        break missingId;
      }

      id = R.id.tv_homestead_icon;
      CustomIcon tvHomesteadIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvHomesteadIcon == null) {
        break missingId;
      }

      id = R.id.tv_my_home;
      TextView tvMyHome = ViewBindings.findChildViewById(rootView, id);
      if (tvMyHome == null) {
        break missingId;
      }

      id = R.id.tv_new_add_num;
      TextView tvNewAddNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNewAddNum == null) {
        break missingId;
      }

      id = R.id.tv_visitor_amount;
      TextView tvVisitorAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitorAmount == null) {
        break missingId;
      }

      id = R.id.view_add_friend;
      View viewAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (viewAddFriend == null) {
        break missingId;
      }

      id = R.id.view_friends_empty;
      ConstraintLayout viewFriendsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewFriendsEmpty == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The cast requires the layout's
      // root element to be a ConstraintLayout and throws ClassCastException otherwise.
      return new LayoutHomesteadListHeadBinding((ConstraintLayout) rootView, addIcon, bankView,
          cardMyHome, ivHomesteadBg, llVisiting, tvAddFriend, tvEmptyGuide, tvHomesteadIcon,
          tvMyHome, tvNewAddNum, tvVisitorAmount, viewAddFriend, viewFriendsEmpty);
    }
    // Turns the numeric id left by the break into its full resource name, so the message names the
    // missing view's id entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
