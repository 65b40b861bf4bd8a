/*
 * Holds typed references to the views of the user-page layout, whose root is a CoordinatorLayout.
 * Two included sub-layouts are wrapped in their own bindings: LayoutUserPageHeadBinding for head
 * and LayoutLoading2022Binding for unityLoadingLayout. inflate builds the tree from
 * R.layout.fragment_user_page and passes it to bind. bind resolves each id in turn and binds each
 * included layout as soon as it is found. It returns a fully populated binding or throws an
 * exception naming the first missing id.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.imui.view.BaseRecyclerView;
import com.ll.avatar.mobile.R;

public final class FragmentUserPageBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root view to CoordinatorLayout, so any other root
   * type fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout flSheet;

  /**
   * Holds the binding of the included head layout rather than a plain view, so its children are
   * reached through head's own fields.
   */
  @NonNull
  public final LayoutUserPageHeadBinding head;

  @NonNull
  public final BaseRecyclerView rcvGameRecord;

  @NonNull
  public final TextView tvDressUp;

  @NonNull
  public final TextView tvRoleShare;

  @NonNull
  public final TextView tvShowedName;

  @NonNull
  public final FrameLayout unityContainer;

  @NonNull
  public final LayoutLoading2022Binding unityLoadingLayout;

  /**
   * Private so that instances come only from bind, after every view and nested binding has been
   * resolved.
   */
  private FragmentUserPageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout flSheet, @NonNull LayoutUserPageHeadBinding head,
      @NonNull BaseRecyclerView rcvGameRecord, @NonNull TextView tvDressUp,
      @NonNull TextView tvRoleShare, @NonNull TextView tvShowedName,
      @NonNull FrameLayout unityContainer, @NonNull LayoutLoading2022Binding unityLoadingLayout) {
    this.rootView = rootView;
    this.flSheet = flSheet;
    this.head = head;
    this.rcvGameRecord = rcvGameRecord;
    this.tvDressUp = tvDressUp;
    this.tvRoleShare = tvRoleShare;
    this.tvShowedName = tvShowedName;
    this.unityContainer = unityContainer;
    this.unityLoadingLayout = unityLoadingLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserPageBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut inflates without a parent, so the root gets no container layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built, and attaching is done just below.
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flSheet;
      FrameLayout flSheet = ViewBindings.findChildViewById(rootView, id);
      if (flSheet == null) {
        break missingId;
      }

      id = R.id.head;
      // Looked up as a plain View, then wrapped by LayoutUserPageHeadBinding.bind, which runs its
      // own lookups and can throw for views missing inside the include.
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      LayoutUserPageHeadBinding binding_head = LayoutUserPageHeadBinding.bind(head);

      id = R.id.rcvGameRecord;
      BaseRecyclerView rcvGameRecord = ViewBindings.findChildViewById(rootView, id);
      if (rcvGameRecord == null) {
        break missingId;
      }

      id = R.id.tvDressUp;
      TextView tvDressUp = ViewBindings.findChildViewById(rootView, id);
      if (tvDressUp == null) {
        break missingId;
      }

      id = R.id.tvRoleShare;
      TextView tvRoleShare = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleShare == null) {
        break missingId;
      }

      id = R.id.tvShowedName;
      TextView tvShowedName = ViewBindings.findChildViewById(rootView, id);
      if (tvShowedName == null) {
        break missingId;
      }

      id = R.id.unityContainer;
      FrameLayout unityContainer = ViewBindings.findChildViewById(rootView, id);
      if (unityContainer == null) {
        break missingId;
      }

      id = R.id.unityLoadingLayout;
      // Same pattern as head: found as a View, then bound by LayoutLoading2022Binding.bind before
      // the constructor call.
      View unityLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (unityLoadingLayout == null) {
        break missingId;
      }
      LayoutLoading2022Binding binding_unityLoadingLayout = LayoutLoading2022Binding.bind(unityLoadingLayout);

      // Reached only after all eight lookups and both nested binds have succeeded.
      return new FragmentUserPageBinding((CoordinatorLayout) rootView, flSheet, binding_head,
          rcvGameRecord, tvDressUp, tvRoleShare, tvShowedName, unityContainer,
          binding_unityLoadingLayout);
    }
    // id still holds the one whose lookup returned null. For example, if rcvGameRecord is absent,
    // the message names R.id.rcvGameRecord, since flSheet and head were already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
