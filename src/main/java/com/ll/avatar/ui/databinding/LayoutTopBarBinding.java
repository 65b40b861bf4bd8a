/*
 * Binds the layout_top_bar layout to typed fields: three ConstraintLayout views, eight text views,
 * one FrameLayout and a plain View named statusBar. Either inflate overload inflates the layout
 * and passes the root to bind. bind looks up thirteen children by id in a fixed order and then
 * wraps them with the root cast to ConstraintLayout. The first child not found stops the lookups,
 * and the method throws a NullPointerException naming that id, so the layout must keep every id
 * and view type listed here.
 */
package com.ll.avatar.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.ui.R;

public final class LayoutTopBarBinding implements ViewBinding {

  /**
   * The top view returned by getRoot. bind casts it to ConstraintLayout only after every lookup
   * has passed.
   */
  @NonNull private final ConstraintLayout rootView;

  /**
   * Bound from the id l1_1, not l11; l12 and l13 likewise come from l1_2 and l1_3.
   */
  @NonNull public final ConstraintLayout l11;

  @NonNull public final TextView l11LeftText;

  @NonNull public final FrameLayout l11RightFl;

  @NonNull public final TextView l11RightIcon;

  @NonNull public final ConstraintLayout l12;

  @NonNull public final TextView l12LeftText;

  @NonNull public final TextView l12MiddleText;

  /**
   * Both the id and the field use a lowercase r in l12rightIcon and l13rightIcon, unlike
   * l11RightIcon, so the R.id names must match that spelling exactly.
   */
  @NonNull public final TextView l12rightIcon;

  @NonNull public final ConstraintLayout l13;

  @NonNull public final TextView l13LeftText;

  @NonNull public final TextView l13MiddleText;

  @NonNull public final TextView l13rightIcon;

  /**
   * Typed as plain View, so any view class with the id status_bar satisfies the lookup.
   */
  @NonNull public final View statusBar;

  /**
   * Private; instances are made only by bind once all thirteen children are found.
   */
  private LayoutTopBarBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout l11,
      @NonNull TextView l11LeftText,
      @NonNull FrameLayout l11RightFl,
      @NonNull TextView l11RightIcon,
      @NonNull ConstraintLayout l12,
      @NonNull TextView l12LeftText,
      @NonNull TextView l12MiddleText,
      @NonNull TextView l12rightIcon,
      @NonNull ConstraintLayout l13,
      @NonNull TextView l13LeftText,
      @NonNull TextView l13MiddleText,
      @NonNull TextView l13rightIcon,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.l11 = l11;
    this.l11LeftText = l11LeftText;
    this.l11RightFl = l11RightFl;
    this.l11RightIcon = l11RightIcon;
    this.l12 = l12;
    this.l12LeftText = l12LeftText;
    this.l12MiddleText = l12MiddleText;
    this.l12rightIcon = l12rightIcon;
    this.l13 = l13;
    this.l13LeftText = l13LeftText;
    this.l13MiddleText = l13MiddleText;
    this.l13rightIcon = l13rightIcon;
    this.statusBar = statusBar;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the root are not applied and nothing is
   * attached.
   */
  @NonNull
  public static LayoutTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root instead of parent, while parent still sets layout
    // params. When attachToParent is true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopBarBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId:
    {
      // Lookups run in this order, so when several views are absent only the earliest one here is
      // reported.
      id = R.id.l1_1;
      ConstraintLayout l11 = ViewBindings.findChildViewById(rootView, id);
      if (l11 == null) {
        break missingId;
      }

      id = R.id.l11LeftText;
      TextView l11LeftText = ViewBindings.findChildViewById(rootView, id);
      if (l11LeftText == null) {
        break missingId;
      }

      id = R.id.l11RightFl;
      FrameLayout l11RightFl = ViewBindings.findChildViewById(rootView, id);
      if (l11RightFl == null) {
        break missingId;
      }

      id = R.id.l11RightIcon;
      TextView l11RightIcon = ViewBindings.findChildViewById(rootView, id);
      if (l11RightIcon == null) {
        break missingId;
      }

      id = R.id.l1_2;
      ConstraintLayout l12 = ViewBindings.findChildViewById(rootView, id);
      if (l12 == null) {
        break missingId;
      }

      id = R.id.l12LeftText;
      TextView l12LeftText = ViewBindings.findChildViewById(rootView, id);
      if (l12LeftText == null) {
        break missingId;
      }

      id = R.id.l12MiddleText;
      TextView l12MiddleText = ViewBindings.findChildViewById(rootView, id);
      if (l12MiddleText == null) {
        break missingId;
      }

      id = R.id.l12rightIcon;
      TextView l12rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (l12rightIcon == null) {
        break missingId;
      }

      id = R.id.l1_3;
      ConstraintLayout l13 = ViewBindings.findChildViewById(rootView, id);
      if (l13 == null) {
        break missingId;
      }

      id = R.id.l13LeftText;
      TextView l13LeftText = ViewBindings.findChildViewById(rootView, id);
      if (l13LeftText == null) {
        break missingId;
      }

      id = R.id.l13MiddleText;
      TextView l13MiddleText = ViewBindings.findChildViewById(rootView, id);
      if (l13MiddleText == null) {
        break missingId;
      }

      id = R.id.l13rightIcon;
      TextView l13rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (l13rightIcon == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      return new LayoutTopBarBinding(
          (ConstraintLayout) rootView,
          l11,
          l11LeftText,
          l11RightFl,
          l11RightIcon,
          l12,
          l12LeftText,
          l12MiddleText,
          l12rightIcon,
          l13,
          l13LeftText,
          l13MiddleText,
          l13rightIcon,
          statusBar);
    }
    // Only a break reaches here. With l1_2 missing, id holds R.id.l1_2, and getResourceName gives
    // its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
