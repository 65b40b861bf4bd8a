/*
 * Binds one hall-list row: inflate builds the layout and bind looks up six required children by
 * id, from the join button to the title, in a fixed order. Each found view goes into a final
 * public field; the first missing one ends bind with a NullPointerException naming its resource
 * id, so no half-filled binding is ever returned. getRoot gives the ConstraintLayout row for a
 * list or container.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.AvatarImageView;

public final class ItemScriptHallListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnJoin;

  @NonNull
  public final AvatarImageView ivHouseOwner;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final TextView tvHashFriend;

  @NonNull
  public final TextView tvStatusDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, once all six views are found.
   */
  private ItemScriptHallListBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnJoin,
      @NonNull AvatarImageView ivHouseOwner, @NonNull RecyclerView rvMembers,
      @NonNull TextView tvHashFriend, @NonNull TextView tvStatusDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.ivHouseOwner = ivHouseOwner;
    this.rvMembers = rvMembers;
    this.tvHashFriend = tvHashFriend;
    this.tvStatusDesc = tvStatusDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScriptHallListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result without parent layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScriptHallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so inflate returns the row root; the parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_script_hall_list, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScriptHallListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnJoin;
      // Searches the children of rootView; a view of the wrong class under this id throws
      // ClassCastException here rather than taking the missing-view path.
      Button btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.ivHouseOwner;
      AvatarImageView ivHouseOwner = ViewBindings.findChildViewById(rootView, id);
      if (ivHouseOwner == null) {
        break missingId;
      }

      id = R.id.rvMembers;
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.tvHashFriend;
      TextView tvHashFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvHashFriend == null) {
        break missingId;
      }

      id = R.id.tvStatusDesc;
      TextView tvStatusDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast fails if the root is not a
      // ConstraintLayout.
      return new ItemScriptHallListBinding((ConstraintLayout) rootView, btnJoin, ivHouseOwner,
          rvMembers, tvHashFriend, tvStatusDesc, tvTitle);
    }
    // For example, if rvMembers is absent, the button and avatar lookups pass and the message
    // names the rvMembers id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
