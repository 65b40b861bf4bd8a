/*
 * Binds the twelve child views of the fragment_script_detail__skeleton layout to typed fields
 * under a ConstraintLayout root. Both inflate overloads inflate that layout and pass the result to
 * bind, which can also be called directly on an existing tree. bind resolves each ID in order and
 * stops at the first one that is absent, throwing with its resource name, so a returned binding
 * has every field set.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

/**
 * Several fields share names with FragmentScriptDetailBinding but differ in type: gameIcon and the
 * tv-prefixed fields are CardView here, not ImageView or TextView, so code written against one
 * binding cannot read the other's fields the same way.
 */
public final class FragmentScriptDetailSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View content;

  @NonNull
  public final CardView gameIcon;

  @NonNull
  public final TextView titlePartyList;

  @NonNull
  public final TextView titlePartyRole;

  @NonNull
  public final CardView tvGameDesc1;

  @NonNull
  public final CardView tvGameDesc2;

  @NonNull
  public final CardView tvGameDesc3;

  @NonNull
  public final CardView tvGameLicense;

  @NonNull
  public final CardView tvGameName;

  @NonNull
  public final CardView tvGameTags;

  @NonNull
  public final CardView tvRoomList;

  @NonNull
  public final CardView tvRoomListItem1;

  /**
   * Only bind calls this, after checking each argument; the nine CardView parameters share a type,
   * so their order must exactly match the call in bind.
   */
  private FragmentScriptDetailSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View content, @NonNull CardView gameIcon, @NonNull TextView titlePartyList,
      @NonNull TextView titlePartyRole, @NonNull CardView tvGameDesc1, @NonNull CardView tvGameDesc2,
      @NonNull CardView tvGameDesc3, @NonNull CardView tvGameLicense, @NonNull CardView tvGameName,
      @NonNull CardView tvGameTags, @NonNull CardView tvRoomList, @NonNull CardView tvRoomListItem1) {
    this.rootView = rootView;
    this.content = content;
    this.gameIcon = gameIcon;
    this.titlePartyList = titlePartyList;
    this.titlePartyRole = titlePartyRole;
    this.tvGameDesc1 = tvGameDesc1;
    this.tvGameDesc2 = tvGameDesc2;
    this.tvGameDesc3 = tvGameDesc3;
    this.tvGameLicense = tvGameLicense;
    this.tvGameName = tvGameName;
    this.tvGameTags = tvGameTags;
    this.tvRoomList = tvRoomList;
    this.tvRoomListItem1 = tvRoomListItem1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScriptDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScriptDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root while attach stays false; attaching happens
    // only in the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_script_detail__skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScriptDetailSkeletonBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    // A failed lookup breaks out past the return into the throw, which reports the id held at that
    // moment.
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gameIcon;
      CardView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      // The snake_case IDs title_party_list and title_party_role bind to camelCase fields; the
      // lookup uses only the R.id constant.
      id = R.id.title_party_list;
      TextView titlePartyList = ViewBindings.findChildViewById(rootView, id);
      if (titlePartyList == null) {
        break missingId;
      }

      id = R.id.title_party_role;
      TextView titlePartyRole = ViewBindings.findChildViewById(rootView, id);
      if (titlePartyRole == null) {
        break missingId;
      }

      // The three description views are separate IDs, and each one is required.
      id = R.id.tvGameDesc1;
      CardView tvGameDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGameDesc1 == null) {
        break missingId;
      }

      id = R.id.tvGameDesc2;
      CardView tvGameDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGameDesc2 == null) {
        break missingId;
      }

      id = R.id.tvGameDesc3;
      CardView tvGameDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvGameDesc3 == null) {
        break missingId;
      }

      id = R.id.tvGameLicense;
      CardView tvGameLicense = ViewBindings.findChildViewById(rootView, id);
      if (tvGameLicense == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      CardView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvGameTags;
      CardView tvGameTags = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTags == null) {
        break missingId;
      }

      id = R.id.tvRoomList;
      CardView tvRoomList = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomList == null) {
        break missingId;
      }

      // This is the last lookup; passing it means all twelve fields are non-null.
      id = R.id.tvRoomListItem1;
      CardView tvRoomListItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomListItem1 == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentScriptDetailSkeletonBinding((ConstraintLayout) rootView, content, gameIcon,
          titlePartyList, titlePartyRole, tvGameDesc1, tvGameDesc2, tvGameDesc3, tvGameLicense,
          tvGameName, tvGameTags, tvRoomList, tvRoomListItem1);
    }
    // The numeric id is converted to its full resource name for the message; for example, the
    // message ends in id/tvRoomList when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
