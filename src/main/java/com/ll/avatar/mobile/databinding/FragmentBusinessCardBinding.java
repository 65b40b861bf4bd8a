/*
 * Gives typed access to 22 child views of the fragment_business_card layout, whose root is a
 * FrameLayout. inflate builds the layout and passes the root to bind. bind finds each required
 * view by id below the root in a fixed order and constructs the binding only when every lookup
 * succeeds. If any lookup fails, the resource name of that first missing id goes into a
 * NullPointerException, so a partly filled binding is never returned.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

/**
 * Every public field is final and non-null once bind returns, so callers can use them without null
 * checks.
 */
public final class FragmentBusinessCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as TextView, so bind needs a TextView at add_friend_image; a view of another class
   * there fails with ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final TextView addFriendImage;

  @NonNull
  public final RelativeLayout addFriendLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final LinearLayout celebrityLayout;

  @NonNull
  public final LinearLayout developLayout;

  @NonNull
  public final TextView friendCountText;

  @NonNull
  public final TextView friendText;

  @NonNull
  public final ImageView gameImage1;

  @NonNull
  public final ImageView gameImage2;

  @NonNull
  public final ImageView gameImage3;

  @NonNull
  public final TextView gameNameText;

  @NonNull
  public final ImageView layer;

  @NonNull
  public final LinearLayout nameseqLayout;

  @NonNull
  public final TextView nameseqText;

  /**
   * Also a TextView, so the same type rule applies to the view at sex_image.
   */
  @NonNull
  public final TextView sexImage;

  @NonNull
  public final LinearLayout stateLayout;

  @NonNull
  public final TextView statusText;

  /**
   * Typed as plain View, so any view class is accepted at status_view.
   */
  @NonNull
  public final View statusView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final TextView viewCountText;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of these arguments is
   * null.
   */
  private FragmentBusinessCardBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addFriendImage, @NonNull RelativeLayout addFriendLayout,
      @NonNull ImageView avatar, @NonNull ImageView bg, @NonNull LinearLayout celebrityLayout,
      @NonNull LinearLayout developLayout, @NonNull TextView friendCountText,
      @NonNull TextView friendText, @NonNull ImageView gameImage1, @NonNull ImageView gameImage2,
      @NonNull ImageView gameImage3, @NonNull TextView gameNameText, @NonNull ImageView layer,
      @NonNull LinearLayout nameseqLayout, @NonNull TextView nameseqText,
      @NonNull TextView sexImage, @NonNull LinearLayout stateLayout, @NonNull TextView statusText,
      @NonNull View statusView, @NonNull LinearLayout titleLayout, @NonNull TextView usernameText,
      @NonNull TextView viewCountText) {
    this.rootView = rootView;
    this.addFriendImage = addFriendImage;
    this.addFriendLayout = addFriendLayout;
    this.avatar = avatar;
    this.bg = bg;
    this.celebrityLayout = celebrityLayout;
    this.developLayout = developLayout;
    this.friendCountText = friendCountText;
    this.friendText = friendText;
    this.gameImage1 = gameImage1;
    this.gameImage2 = gameImage2;
    this.gameImage3 = gameImage3;
    this.gameNameText = gameNameText;
    this.layer = layer;
    this.nameseqLayout = nameseqLayout;
    this.nameseqText = nameseqText;
    this.sexImage = sexImage;
    this.stateLayout = stateLayout;
    this.statusText = statusText;
    this.statusView = statusView;
    this.titleLayout = titleLayout;
    this.usernameText = usernameText;
    this.viewCountText = viewCountText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusinessCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusinessCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false and the view added by hand, because inflating with attach true
    // would return the parent instead of the layout's root, which bind needs. With attachToParent
    // true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_business_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusinessCardBinding bind(@NonNull View rootView) {
    // Each step writes the id before looking it up, so when a lookup breaks out of the labeled
    // block, id still holds the id that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing, only the first one in
      // this sequence is reported.
      id = R.id.add_friend_image;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no view there has the id.
      TextView addFriendImage = ViewBindings.findChildViewById(rootView, id);
      if (addFriendImage == null) {
        break missingId;
      }

      id = R.id.add_friend_layout;
      RelativeLayout addFriendLayout = ViewBindings.findChildViewById(rootView, id);
      if (addFriendLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.celebrity_layout;
      LinearLayout celebrityLayout = ViewBindings.findChildViewById(rootView, id);
      if (celebrityLayout == null) {
        break missingId;
      }

      id = R.id.develop_layout;
      LinearLayout developLayout = ViewBindings.findChildViewById(rootView, id);
      if (developLayout == null) {
        break missingId;
      }

      id = R.id.friend_count_text;
      TextView friendCountText = ViewBindings.findChildViewById(rootView, id);
      if (friendCountText == null) {
        break missingId;
      }

      id = R.id.friend_text;
      TextView friendText = ViewBindings.findChildViewById(rootView, id);
      if (friendText == null) {
        break missingId;
      }

      id = R.id.game_image1;
      ImageView gameImage1 = ViewBindings.findChildViewById(rootView, id);
      if (gameImage1 == null) {
        break missingId;
      }

      id = R.id.game_image2;
      ImageView gameImage2 = ViewBindings.findChildViewById(rootView, id);
      if (gameImage2 == null) {
        break missingId;
      }

      id = R.id.game_image3;
      ImageView gameImage3 = ViewBindings.findChildViewById(rootView, id);
      if (gameImage3 == null) {
        break missingId;
      }

      id = R.id.game_name_text;
      TextView gameNameText = ViewBindings.findChildViewById(rootView, id);
      if (gameNameText == null) {
        break missingId;
      }

      id = R.id.layer;
      ImageView layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.nameseq_layout;
      LinearLayout nameseqLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameseqLayout == null) {
        break missingId;
      }

      id = R.id.nameseq_text;
      TextView nameseqText = ViewBindings.findChildViewById(rootView, id);
      if (nameseqText == null) {
        break missingId;
      }

      id = R.id.sex_image;
      TextView sexImage = ViewBindings.findChildViewById(rootView, id);
      if (sexImage == null) {
        break missingId;
      }

      id = R.id.state_layout;
      LinearLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.username_text;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      id = R.id.view_count_text;
      TextView viewCountText = ViewBindings.findChildViewById(rootView, id);
      if (viewCountText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; binding a view of another class
      // throws ClassCastException here.
      return new FragmentBusinessCardBinding((FrameLayout) rootView, addFriendImage,
          addFriendLayout, avatar, bg, celebrityLayout, developLayout, friendCountText, friendText,
          gameImage1, gameImage2, gameImage3, gameNameText, layer, nameseqLayout, nameseqText,
          sexImage, stateLayout, statusText, statusView, titleLayout, usernameText, viewCountText);
    }
    // getResourceName returns the id in package:id/entry form, so the message points at the
    // missing layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
