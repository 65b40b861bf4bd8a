/*
 * Gives typed access to four children of R.layout.fragment_party_list_room: a SmartRefreshLayout,
 * a RecyclerView, a TopBar and a TextView. inflate builds the tree unattached, optionally adds it
 * to the parent, and hands it to bind. bind resolves the four children in a fixed order and either
 * returns the holder or throws, naming the first id not found. The fields are final, so each
 * inflated tree needs its own binding.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.TopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentPartyListRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView rcvGameRoom;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvRefresh;

  private FragmentPartyListRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull RecyclerView rcvGameRoom,
      @NonNull TopBar topBar, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.layoutRefresh = layoutRefresh;
    this.rcvGameRoom = rcvGameRoom;
    this.topBar = topBar;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartyListRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartyListRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root that bind needs.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_party_list_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartyListRoomBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for missing views. For example, if topBar is absent, the
    // break skips the return with id still R.id.topBar, and getResourceName turns that id into the
    // message.
    missingId: {
      id = R.id.layoutRefresh;
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.rcvGameRoom;
      RecyclerView rcvGameRoom = ViewBindings.findChildViewById(rootView, id);
      if (rcvGameRoom == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      return new FragmentPartyListRoomBinding((ConstraintLayout) rootView, layoutRefresh,
          rcvGameRoom, topBar, tvRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
