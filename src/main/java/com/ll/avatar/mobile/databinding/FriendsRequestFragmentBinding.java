/*
 * Wraps the friend request fragment layout, whose LinearLayout root holds one required
 * RecyclerView for the request list. Inflation builds the layout detached, attaches it only on
 * request and passes the root to bind. bind looks up the list by id and, if it is absent, throws
 * with the id's resource name.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class FriendsRequestFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView friendRequestList;

  private FriendsRequestFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView friendRequestList) {
    this.rootView = rootView;
    this.friendRequestList = friendRequestList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendsRequestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendsRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so layout params are resolved against it, but attaching is left
    // to the branch below. The branch needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.friends_request_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendsRequestFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.friend_request_list;
      RecyclerView friendRequestList = ViewBindings.findChildViewById(rootView, id);
      if (friendRequestList == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other type throws
      // ClassCastException.
      return new FriendsRequestFragmentBinding((LinearLayout) rootView, friendRequestList);
    }
    // The id still holds R.id.friend_request_list here, the only view this binding requires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
