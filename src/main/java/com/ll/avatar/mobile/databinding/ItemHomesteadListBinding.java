/*
 * Maps the item_homestead_list layout onto six typed fields: a card, a background image, a linear
 * layout, a CustomIcon and two text views. The inflate overloads create the view tree and pass its
 * root to bind. bind finds each child by ID under that root and constructs the binding only when
 * every one is present. The layout IDs are snake_case while the fields use camelCase forms of
 * them, so card_friend_home is held in cardFriendHome.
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

public final class ItemHomesteadListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardFriendHome;

  @NonNull
  public final ImageView ivHomesteadBg;

  @NonNull
  public final LinearLayout llVisiting;

  @NonNull
  public final CustomIcon tvHomesteadIcon;

  @NonNull
  public final TextView tvHomesteadName;

  @NonNull
  public final TextView tvVisitorAmount;

  private ItemHomesteadListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardFriendHome, @NonNull ImageView ivHomesteadBg,
      @NonNull LinearLayout llVisiting, @NonNull CustomIcon tvHomesteadIcon,
      @NonNull TextView tvHomesteadName, @NonNull TextView tvVisitorAmount) {
    this.rootView = rootView;
    this.cardFriendHome = cardFriendHome;
    this.ivHomesteadBg = ivHomesteadBg;
    this.llVisiting = llVisiting;
    this.tvHomesteadIcon = tvHomesteadIcon;
    this.tvHomesteadName = tvHomesteadName;
    this.tvVisitorAmount = tvVisitorAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomesteadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomesteadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, provides layout params without attaching, so the returned root is
    // the item view. Adding it afterwards with addView requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_homestead_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomesteadListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // IDs are checked in the order of the fields. For example, if iv_homestead_bg and
    // tv_visitor_amount are both missing, the break happens at the second lookup, and only
    // iv_homestead_bg is named in the exception.
    missingId: {
      id = R.id.card_friend_home;
      CardView cardFriendHome = ViewBindings.findChildViewById(rootView, id);
      if (cardFriendHome == null) {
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

      id = R.id.tv_homestead_icon;
      // The generic lookup is cast to CustomIcon on assignment, so a view of another type under
      // tv_homestead_icon throws ClassCastException instead of breaking out.
      CustomIcon tvHomesteadIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvHomesteadIcon == null) {
        break missingId;
      }

      id = R.id.tv_homestead_name;
      TextView tvHomesteadName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomesteadName == null) {
        break missingId;
      }

      id = R.id.tv_visitor_amount;
      TextView tvVisitorAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitorAmount == null) {
        break missingId;
      }

      // This cast requires a ConstraintLayout root; the six views follow the constructor's
      // parameter order.
      return new ItemHomesteadListBinding((ConstraintLayout) rootView, cardFriendHome, ivHomesteadBg,
          llVisiting, tvHomesteadIcon, tvHomesteadName, tvVisitorAmount);
    }
    // Resolving the ID to its resource name makes the message show something like the layout's
    // id/tv_visitor_amount entry instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
