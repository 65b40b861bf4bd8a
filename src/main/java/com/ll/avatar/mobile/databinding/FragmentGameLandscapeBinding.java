/*
 * Binds the fragment_game_landscape layout, a FrameLayout root, to typed fields so its views can
 * be reached directly. Both inflate overloads end in bind, which looks up nineteen required
 * children in a fixed order. These mix library widgets with custom types such as BatteryView,
 * SignalStrengthView and GamePlayDrawerLayout. The first view that cannot be found ends the lookup
 * with a NullPointerException naming its resource. On success, bind builds an instance whose
 * fields never change afterward.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.mobile.ui.gameplay.deviceinfo.BatteryView;
import com.ll.avatar.mobile.ui.gameplay.deviceinfo.SignalStrengthView;
import com.ll.avatar.mobile.ui.gameplay.widgets.GamePlayDrawerLayout;

public final class FragmentGameLandscapeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BatteryView batteryView;

  @NonNull
  public final TextView btnChat;

  @NonNull
  public final TextView btnGameMenu;

  @NonNull
  public final TextView btnMicrophone;

  /**
   * A fragment host container; the binding references only the container, not any fragment placed
   * inside it.
   */
  @NonNull
  public final FragmentContainerView drawerContainer;

  @NonNull
  public final EditText edtMessage;

  /**
   * A ConstraintLayout Group lists other views by id and draws nothing itself, yet bind requires
   * it like any other view.
   */
  @NonNull
  public final Group groupDeviceInfo;

  @NonNull
  public final Group groupMicGuide;

  @NonNull
  public final RelativeLayout inputLayout;

  @NonNull
  public final ImageView ivMicGuide;

  @NonNull
  public final ConstraintLayout layoutMenu;

  /**
   * A custom drawer type; bind's assignment throws ClassCastException if the view with this id is
   * of another class.
   */
  @NonNull
  public final GamePlayDrawerLayout layoutMenuDrawer;

  @NonNull
  public final ConstraintLayout layoutMenuMain;

  @NonNull
  public final LinearLayout layoutMicGuide;

  @NonNull
  public final SignalStrengthView signalStrengthView;

  /**
   * Space views draw nothing but are still required, so removing either from the layout makes bind
   * throw.
   */
  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final Space spaceRight;

  @NonNull
  public final TextView tvCloseMicGuide;

  /**
   * Typed as a plain View, so any widget with this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View viewChatTip;

  /**
   * Private, so bind is the only way to build an instance, and only after all nineteen lookups
   * have passed.
   */
  private FragmentGameLandscapeBinding(@NonNull FrameLayout rootView,
      @NonNull BatteryView batteryView, @NonNull TextView btnChat,
      @NonNull TextView btnGameMenu, @NonNull TextView btnMicrophone,
      @NonNull FragmentContainerView drawerContainer, @NonNull EditText edtMessage,
      @NonNull Group groupDeviceInfo, @NonNull Group groupMicGuide,
      @NonNull RelativeLayout inputLayout, @NonNull ImageView ivMicGuide,
      @NonNull ConstraintLayout layoutMenu, @NonNull GamePlayDrawerLayout layoutMenuDrawer,
      @NonNull ConstraintLayout layoutMenuMain, @NonNull LinearLayout layoutMicGuide,
      @NonNull SignalStrengthView signalStrengthView, @NonNull Space spaceLeft,
      @NonNull Space spaceRight, @NonNull TextView tvCloseMicGuide, @NonNull View viewChatTip) {
    this.rootView = rootView;
    this.batteryView = batteryView;
    this.btnChat = btnChat;
    this.btnGameMenu = btnGameMenu;
    this.btnMicrophone = btnMicrophone;
    this.drawerContainer = drawerContainer;
    this.edtMessage = edtMessage;
    this.groupDeviceInfo = groupDeviceInfo;
    this.groupMicGuide = groupMicGuide;
    this.inputLayout = inputLayout;
    this.ivMicGuide = ivMicGuide;
    this.layoutMenu = layoutMenu;
    this.layoutMenuDrawer = layoutMenuDrawer;
    this.layoutMenuMain = layoutMenuMain;
    this.layoutMicGuide = layoutMicGuide;
    this.signalStrengthView = signalStrengthView;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.tvCloseMicGuide = tvCloseMicGuide;
    this.viewChatTip = viewChatTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no container-supplied layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching happens below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_game_landscape, parent, false);
    // True with a null parent ends in a NullPointerException at addView, so attaching requires a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameLandscapeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break out of this block leaves id pointing at the
    // missing view. Lookups run in field order, and only the first absence is reported.
    missingId: {
      id = R.id.batteryView;
      BatteryView batteryView = ViewBindings.findChildViewById(rootView, id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.btnChat;
      TextView btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btnGameMenu;
      TextView btnGameMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnGameMenu == null) {
        break missingId;
      }

      id = R.id.btnMicrophone;
      TextView btnMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (btnMicrophone == null) {
        break missingId;
      }

      id = R.id.drawerContainer;
      FragmentContainerView drawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerContainer == null) {
        break missingId;
      }

      // The layout ids edt_message and input_layout are snake_case while their fields are
      // camelCase. Renaming such an id in the layout requires changing the R.id constant used
      // here.
      id = R.id.edt_message;
      EditText edtMessage = ViewBindings.findChildViewById(rootView, id);
      if (edtMessage == null) {
        break missingId;
      }

      id = R.id.groupDeviceInfo;
      // findChildViewById is generic, so the found view is returned typed as Group by this
      // assignment.
      Group groupDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupDeviceInfo == null) {
        break missingId;
      }

      id = R.id.groupMicGuide;
      Group groupMicGuide = ViewBindings.findChildViewById(rootView, id);
      if (groupMicGuide == null) {
        break missingId;
      }

      id = R.id.input_layout;
      RelativeLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.ivMicGuide;
      ImageView ivMicGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivMicGuide == null) {
        break missingId;
      }

      id = R.id.layoutMenu;
      ConstraintLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.layoutMenuDrawer;
      // The result is cast at this assignment; a view with this id that is not a
      // GamePlayDrawerLayout throws ClassCastException here.
      GamePlayDrawerLayout layoutMenuDrawer = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuDrawer == null) {
        break missingId;
      }

      id = R.id.layoutMenuMain;
      ConstraintLayout layoutMenuMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuMain == null) {
        break missingId;
      }

      id = R.id.layoutMicGuide;
      LinearLayout layoutMicGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutMicGuide == null) {
        break missingId;
      }

      id = R.id.signalStrengthView;
      // A custom view type, found and checked like the library widgets.
      SignalStrengthView signalStrengthView = ViewBindings.findChildViewById(rootView, id);
      if (signalStrengthView == null) {
        break missingId;
      }

      id = R.id.spaceLeft;
      Space spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = R.id.spaceRight;
      Space spaceRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceRight == null) {
        break missingId;
      }

      id = R.id.tvCloseMicGuide;
      TextView tvCloseMicGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseMicGuide == null) {
        break missingId;
      }

      id = R.id.viewChatTip;
      // No type narrowing is needed because the field is a plain View.
      View viewChatTip = ViewBindings.findChildViewById(rootView, id);
      if (viewChatTip == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type (four
      // TextViews, two Groups, two ConstraintLayouts, two Spaces), so a swap would still compile
      // but wire the wrong view.
      return new FragmentGameLandscapeBinding((FrameLayout) rootView, batteryView, btnChat,
          btnGameMenu, btnMicrophone, drawerContainer, edtMessage, groupDeviceInfo, groupMicGuide,
          inputLayout, ivMicGuide, layoutMenu, layoutMenuDrawer, layoutMenuMain, layoutMicGuide,
          signalStrengthView, spaceLeft, spaceRight, tvCloseMicGuide, viewChatTip);
    }
    // getResourceName converts the stored numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
