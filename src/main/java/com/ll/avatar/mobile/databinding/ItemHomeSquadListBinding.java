/*
 * Binds the item_home_squad_list layout, exposing seven child views as fields: a join button, a
 * game icon and tag, a member RecyclerView, and three text views. The inflate overloads load the
 * layout and always finish in bind. bind looks up each child under the root in field order and
 * either returns a complete binding or throws for the first view it cannot find. Because every
 * field is required and final, code holding a binding can use each view without null checks.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class ItemHomeSquadListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnJoin;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final TextView gameTag;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final TextView tvFriendRoom;

  @NonNull
  public final TextView tvGameNameAndTags;

  @NonNull
  public final TextView tvSquadName;

  private ItemHomeSquadListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnJoin,
      @NonNull ImageView gameIcon, @NonNull TextView gameTag, @NonNull RecyclerView memberList,
      @NonNull TextView tvFriendRoom, @NonNull TextView tvGameNameAndTags,
      @NonNull TextView tvSquadName) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.gameIcon = gameIcon;
    this.gameTag = gameTag;
    this.memberList = memberList;
    this.tvFriendRoom = tvFriendRoom;
    this.tvGameNameAndTags = tvGameNameAndTags;
    this.tvSquadName = tvSquadName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSquadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSquadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false gives the root layout params from the
    // parent and returns the item root itself. Attaching is then done by hand with addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_squad_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSquadListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The lookups run in field order, and id always names the view currently being sought. If
    // gameTag and tvSquadName are both missing, only gameTag is reported, because the break
    // happens at the third lookup and the later ones never run.
    missingId: {
      id = R.id.btnJoin;
      TextView btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.gameIcon;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.gameTag;
      TextView gameTag = ViewBindings.findChildViewById(rootView, id);
      if (gameTag == null) {
        break missingId;
      }

      id = R.id.memberList;
      // findChildViewById is generic over the view type, so if the view with this ID is not a
      // RecyclerView, the assignment throws ClassCastException rather than returning null.
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.tvFriendRoom;
      TextView tvFriendRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendRoom == null) {
        break missingId;
      }

      id = R.id.tvGameNameAndTags;
      TextView tvGameNameAndTags = ViewBindings.findChildViewById(rootView, id);
      if (tvGameNameAndTags == null) {
        break missingId;
      }

      id = R.id.tvSquadName;
      TextView tvSquadName = ViewBindings.findChildViewById(rootView, id);
      if (tvSquadName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. The seven views are passed
      // in the constructor's parameter order, which matches the lookup order above.
      return new ItemHomeSquadListBinding((ConstraintLayout) rootView, btnJoin, gameIcon, gameTag,
          memberList, tvFriendRoom, tvGameNameAndTags, tvSquadName);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows a
    // readable view ID instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
