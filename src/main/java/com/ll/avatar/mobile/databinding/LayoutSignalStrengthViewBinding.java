/*
 * Wraps the inflated signal strength layout in one object that holds typed references to its two
 * signal groups and eight text views. Both inflate methods end in bind, and code that already has
 * an inflated root can call bind directly. bind looks up every required child once, so later code
 * reads fields instead of searching the view tree. If a child cannot be found, bind fails at once
 * and names the resource of the first one missing.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

/**
 * 信号强度View布局
 */
public final class LayoutSignalStrengthViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to ConstraintLayout, so the layout's
   * top element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and non-null after construction, because bind throws before
   * calling the constructor if any lookup returns null.
   */
  @NonNull
  public final ConstraintLayout clTelephonySignal;

  @NonNull
  public final ConstraintLayout clWifiSignal;

  @NonNull
  public final TextView tvPhoneSignal0;

  @NonNull
  public final TextView tvPhoneSignal1;

  @NonNull
  public final TextView tvPhoneSignal2;

  @NonNull
  public final TextView tvPhoneSignalNone;

  @NonNull
  public final TextView tvWifiSignal0;

  @NonNull
  public final TextView tvWifiSignal1;

  @NonNull
  public final TextView tvWifiSignal2;

  @NonNull
  public final TextView tvWifiSignalNone;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private LayoutSignalStrengthViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTelephonySignal, @NonNull ConstraintLayout clWifiSignal,
      @NonNull TextView tvPhoneSignal0, @NonNull TextView tvPhoneSignal1,
      @NonNull TextView tvPhoneSignal2, @NonNull TextView tvPhoneSignalNone,
      @NonNull TextView tvWifiSignal0, @NonNull TextView tvWifiSignal1,
      @NonNull TextView tvWifiSignal2, @NonNull TextView tvWifiSignalNone) {
    this.rootView = rootView;
    this.clTelephonySignal = clTelephonySignal;
    this.clWifiSignal = clWifiSignal;
    this.tvPhoneSignal0 = tvPhoneSignal0;
    this.tvPhoneSignal1 = tvPhoneSignal1;
    this.tvPhoneSignal2 = tvPhoneSignal2;
    this.tvPhoneSignalNone = tvPhoneSignalNone;
    this.tvWifiSignal0 = tvWifiSignal0;
    this.tvWifiSignal1 = tvWifiSignal1;
    this.tvWifiSignal2 = tvWifiSignal2;
    this.tvWifiSignalNone = tvWifiSignalNone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSignalStrengthViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSignalStrengthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent but
    // still return the layout's own root rather than parent, which bind needs to search and cast.
    View root = inflater.inflate(R.layout.layout_signal_strength_view, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and stores each id before its search, so the error path
   * can name the view that failed.
   */
  @NonNull
  public static LayoutSignalStrengthViewBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id.
    int id;
    // A full pass returns from inside this block, so leaving it by break is the only way to reach
    // the exception below.
    missingId: {
      id = R.id.clTelephonySignal;
      // findChildViewById searches the views below rootView and returns null if none has the id;
      // the result is typed by assignment, so a view of another class under this id throws
      // ClassCastException.
      ConstraintLayout clTelephonySignal = ViewBindings.findChildViewById(rootView, id);
      if (clTelephonySignal == null) {
        break missingId;
      }

      id = R.id.clWifiSignal;
      ConstraintLayout clWifiSignal = ViewBindings.findChildViewById(rootView, id);
      if (clWifiSignal == null) {
        break missingId;
      }

      id = R.id.tvPhoneSignal0;
      TextView tvPhoneSignal0 = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneSignal0 == null) {
        break missingId;
      }

      id = R.id.tvPhoneSignal1;
      TextView tvPhoneSignal1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneSignal1 == null) {
        break missingId;
      }

      id = R.id.tvPhoneSignal2;
      TextView tvPhoneSignal2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneSignal2 == null) {
        break missingId;
      }

      id = R.id.tvPhoneSignalNone;
      TextView tvPhoneSignalNone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneSignalNone == null) {
        break missingId;
      }

      id = R.id.tvWifiSignal0;
      TextView tvWifiSignal0 = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiSignal0 == null) {
        break missingId;
      }

      id = R.id.tvWifiSignal1;
      TextView tvWifiSignal1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiSignal1 == null) {
        break missingId;
      }

      id = R.id.tvWifiSignal2;
      TextView tvWifiSignal2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiSignal2 == null) {
        break missingId;
      }

      id = R.id.tvWifiSignalNone;
      TextView tvWifiSignalNone = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiSignalNone == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root of the wrong type shows up as
      // ClassCastException rather than a missing-view error.
      return new LayoutSignalStrengthViewBinding((ConstraintLayout) rootView, clTelephonySignal,
          clWifiSignal, tvPhoneSignal0, tvPhoneSignal1, tvPhoneSignal2, tvPhoneSignalNone,
          tvWifiSignal0, tvWifiSignal1, tvWifiSignal2, tvWifiSignalNone);
    }
    // Example: if tvPhoneSignal2 is absent, id still holds R.id.tvPhoneSignal2 and the two views
    // after it are never searched; getResourceName turns that id into the full package:type/name
    // string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
