/*
 * Binds the navbar_layout children that are inflated straight into a host view group. Unlike a
 * normal binding, inflate attaches the layout to the parent and then binds the parent itself, so
 * getRoot returns that parent. bind looks up all eight required children in a fixed order and
 * throws, naming the first id it cannot find.
 */
package com.ll.avatar.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.ui.R;
import com.ll.avatar.ui.iconfont.CustomIcon;

/**
 * Binding for navbar_layout, a merge layout that NavBar inflates into itself: its root is the NavBar.
 */
public final class NavbarLayoutBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class because it is whatever view group the layout was
   * merged into.
   */
  @NonNull
  private final View rootView;

  /**
   * The two FrameLayouts are hosts for custom views on the left and right, next to the fixed icons
   * and text.
   */
  @NonNull
  public final FrameLayout customLeftLayout;

  @NonNull
  public final FrameLayout customRightLayout;

  @NonNull
  public final CustomIcon leftIcon;

  @NonNull
  public final CustomIcon rightIcon;

  @NonNull
  public final CustomIcon rightIcon2;

  @NonNull
  public final TextView rightText;

  /**
   * statusBar is typed as a plain View, so the binding assumes nothing about its class.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView title;

  private NavbarLayoutBinding(@NonNull View rootView, @NonNull FrameLayout customLeftLayout, @NonNull FrameLayout customRightLayout, @NonNull CustomIcon leftIcon, @NonNull CustomIcon rightIcon, @NonNull CustomIcon rightIcon2, @NonNull TextView rightText, @NonNull View statusBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.customLeftLayout = customLeftLayout;
    this.customRightLayout = customRightLayout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.rightIcon2 = rightIcon2;
    this.rightText = rightText;
    this.statusBar = statusBar;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NavbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This overload has no attach flag: the inflater always adds the children directly to parent.
    // A merge layout has no root of its own to return, so the parent is bound instead.
    inflater.inflate(R.layout.navbar_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static NavbarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If several ids are missing, the exception names only the first,
    // for example customLeftLayout before title.
    missingId: {
      id = R.id.customLeftLayout;
      FrameLayout customLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (customLeftLayout == null) {
        break missingId;
      }

      id = R.id.customRightLayout;
      FrameLayout customRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (customRightLayout == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      CustomIcon leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      CustomIcon rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon2;
      CustomIcon rightIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon2 == null) {
        break missingId;
      }

      id = R.id.rightText;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All eight children were found, so every non-null field is filled.
      return new NavbarLayoutBinding(rootView, customLeftLayout, customRightLayout, leftIcon, rightIcon, rightIcon2, rightText, statusBar, title);
    }
    // getResourceName gives a readable package:type/name for the id in the message. An id unknown
    // to the resources would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
