/*
 * Wraps a layout with a LinearLayout root whose single required child is a RecyclerView. Callers
 * reach that list through teamRequestList once inflate or bind has succeeded. A layout lacking the
 * list fails binding with a NullPointerException naming team_request_list.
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

public final class TeamRequestFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView teamRequestList;

  private TeamRequestFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView teamRequestList) {
    this.rootView = rootView;
    this.teamRequestList = teamRequestList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamRequestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below, so root is always the inflated
    // LinearLayout, never the parent.
    View root = inflater.inflate(R.layout.team_request_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamRequestFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The child must be a RecyclerView, or the assignment from the lookup fails with
      // ClassCastException; null means the ID was not found.
      id = R.id.team_request_list;
      RecyclerView teamRequestList = ViewBindings.findChildViewById(rootView, id);
      if (teamRequestList == null) {
        break missingId;
      }

      return new TeamRequestFragmentBinding((LinearLayout) rootView, teamRequestList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
