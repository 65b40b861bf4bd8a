/*
 * Binds one favourite server row: a ConstraintLayout root holding a server name text and a server
 * description text. The inflate methods create the row and pass its root to bind; bind can also
 * take a view inflated elsewhere. bind looks up both texts by id and throws NullPointerException
 * naming the first one it cannot find.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

/**
 * 常用服务器列表
 *
 */
public final class ItemFavouriteServerPlayerHubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvServerDesc;

  @NonNull
  public final TextView tvServerName;

  /**
   * Only reachable through bind, which guarantees both text views exist under rootView.
   */
  private ItemFavouriteServerPlayerHubBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvServerDesc, @NonNull TextView tvServerName) {
    this.rootView = rootView;
    this.tvServerDesc = tvServerDesc;
    this.tvServerName = tvServerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavouriteServerPlayerHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavouriteServerPlayerHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the row root; if attachToRoot were true the parent
    // would be returned and bind would look for the texts in the wrong view.
    View root = inflater.inflate(R.layout.item_favourite_server_player_hub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavouriteServerPlayerHubBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The description is looked up before the name, so a layout missing both reports tvServerDesc.
    missingId: {
      id = R.id.tvServerDesc;
      TextView tvServerDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvServerDesc == null) {
        break missingId;
      }

      id = R.id.tvServerName;
      TextView tvServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvServerName == null) {
        break missingId;
      }

      return new ItemFavouriteServerPlayerHubBinding((ConstraintLayout) rootView, tvServerDesc,
          tvServerName);
    }
    // getResourceName turns the stored numeric id into its resource name, so the message names the
    // view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
