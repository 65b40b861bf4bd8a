/*
 * Binds one squad-hall row: inflate builds the layout and bind looks up nine required children by
 * id in a fixed order, from the join button through the cover image and member list to the texts.
 * A binding is created only when every lookup succeeds, so no field is ever null; the first
 * missing id is reported by resource name in a NullPointerException. getRoot gives the
 * ConstraintLayout row, and the fields give its children.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class ItemSquadHallListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnJoin;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvHashFriend;

  @NonNull
  public final TextView tvPlayed;

  @NonNull
  public final TextView tvStatusDesc;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind with all nine views already found.
   */
  private ItemSquadHallListBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnJoin,
      @NonNull ImageView ivCover, @NonNull RecyclerView rvMembers, @NonNull TextView tvGameName,
      @NonNull TextView tvHashFriend, @NonNull TextView tvPlayed, @NonNull TextView tvStatusDesc,
      @NonNull TextView tvTag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.ivCover = ivCover;
    this.rvMembers = rvMembers;
    this.tvGameName = tvGameName;
    this.tvHashFriend = tvHashFriend;
    this.tvPlayed = tvPlayed;
    this.tvStatusDesc = tvStatusDesc;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquadHallListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquadHallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so inflate returns the row root for bind; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_squad_hall_list, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquadHallListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnJoin;
      // Searches only the children of rootView; a view of another class under this id throws
      // ClassCastException at this assignment instead of taking the missing-view path.
      Button btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rvMembers;
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvHashFriend;
      TextView tvHashFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvHashFriend == null) {
        break missingId;
      }

      id = R.id.tvPlayed;
      TextView tvPlayed = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayed == null) {
        break missingId;
      }

      id = R.id.tvStatusDesc;
      TextView tvStatusDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusDesc == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemSquadHallListBinding((ConstraintLayout) rootView, btnJoin, ivCover, rvMembers,
          tvGameName, tvHashFriend, tvPlayed, tvStatusDesc, tvTag, tvTitle);
    }
    // For example, if tvPlayed and tvTag are both absent, the first five lookups pass and the
    // message names only tvPlayed, the first failure in order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
