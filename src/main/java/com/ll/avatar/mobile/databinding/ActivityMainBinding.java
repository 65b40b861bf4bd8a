package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mmin18.widget.RealtimeBlurView;
import com.ll.avatar.mobile.R;
import com.ll.avatar.mobile.ui.homepage.navigationbar.BottomNavigationTextBar;

/**
 * Generated ViewBinding for {@code activity_main.xml}.
 * @generated
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLinearView;

  @NonNull
  public final RealtimeBlurView bottomMaskView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView fragmentSquadBottomPanel;

  @NonNull
  public final FragmentContainerView invitedContainerView;

  @NonNull
  public final FragmentContainerView messageContainerView;

  @NonNull
  public final BottomNavigationTextBar navView;

  @NonNull
  public final ViewStub stubInviteNotify;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLinearView, @NonNull RealtimeBlurView bottomMaskView,
      @NonNull ConstraintLayout container, @NonNull FragmentContainerView fragmentSquadBottomPanel,
      @NonNull FragmentContainerView invitedContainerView,
      @NonNull FragmentContainerView messageContainerView,
      @NonNull BottomNavigationTextBar navView, @NonNull ViewStub stubInviteNotify) {
    this.rootView = rootView;
    this.bottomLinearView = bottomLinearView;
    this.bottomMaskView = bottomMaskView;
    this.container = container;
    this.fragmentSquadBottomPanel = fragmentSquadBottomPanel;
    this.invitedContainerView = invitedContainerView;
    this.messageContainerView = messageContainerView;
    this.navView = navView;
    this.stubInviteNotify = stubInviteNotify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bottomLinearView;
      View bottomLinearView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLinearView == null) {
        break missingId;
      }

      id = R.id.bottomMaskView;
      RealtimeBlurView bottomMaskView = ViewBindings.findChildViewById(rootView, id);
      if (bottomMaskView == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.fragment_squad_bottom_panel;
      FragmentContainerView fragmentSquadBottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSquadBottomPanel == null) {
        break missingId;
      }

      id = R.id.invitedContainerView;
      FragmentContainerView invitedContainerView = ViewBindings.findChildViewById(rootView, id);
      if (invitedContainerView == null) {
        break missingId;
      }

      id = R.id.messageContainerView;
      FragmentContainerView messageContainerView = ViewBindings.findChildViewById(rootView, id);
      if (messageContainerView == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationTextBar navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.stubInviteNotify;
      ViewStub stubInviteNotify = ViewBindings.findChildViewById(rootView, id);
      if (stubInviteNotify == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, bottomLinearView, bottomMaskView,
          container, fragmentSquadBottomPanel, invitedContainerView, messageContainerView, navView,
          stubInviteNotify);
    }
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
