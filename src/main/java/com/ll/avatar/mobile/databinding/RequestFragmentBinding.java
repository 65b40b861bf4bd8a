/*
 * Binds request_fragment: a LinearLayout root holding two TextViews and a ViewPager2. inflate
 * inflates without attaching, adds the root to the parent only when asked, and passes it to bind.
 * bind resolves each child by id in a fixed order and builds the binding only if all three exist,
 * otherwise it throws naming the first missing id.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ll.avatar.mobile.R;

public final class RequestFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView newFriendText;

  @NonNull
  public final TextView newTeamText;

  @NonNull
  public final ViewPager2 viewpager;

  private RequestFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView newFriendText,
      @NonNull TextView newTeamText, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.newFriendText = newFriendText;
    this.newTeamText = newTeamText;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the LinearLayout rather than the parent. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.request_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order new_friend_text, new_team_text, viewpager. If only the pager is
    // absent, id equals R.id.viewpager when the block is left, and that name appears in the
    // message.
    missingId: {
      id = R.id.new_friend_text;
      TextView newFriendText = ViewBindings.findChildViewById(rootView, id);
      if (newFriendText == null) {
        break missingId;
      }

      id = R.id.new_team_text;
      TextView newTeamText = ViewBindings.findChildViewById(rootView, id);
      if (newTeamText == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // All three children were found at this point. The root must still be a LinearLayout for the
      // cast.
      return new RequestFragmentBinding((LinearLayout) rootView, newFriendText, newTeamText,
          viewpager);
    }
    // The resource name lets the exception say which view is missing rather than showing a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
