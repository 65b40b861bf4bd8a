/*
 * Binds the script-detail top bar, a LinearLayout root holding four TextViews for back,
 * create-room, title and join-room. inflate builds the tree and hands it to bind. bind checks the
 * four ids in that order and returns the holder only when all are present, otherwise throwing with
 * the first missing id's name.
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

import com.ll.avatar.mobile.R;

/**
 * getRoot returns the LinearLayout root, so callers get that type without a cast.
 */
public final class LayoutScriptDetailTopbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCreateRoom;

  @NonNull
  public final TextView tvGameTitle;

  @NonNull
  public final TextView tvJoinRoom;

  private LayoutScriptDetailTopbarBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBack,
      @NonNull TextView tvCreateRoom, @NonNull TextView tvGameTitle, @NonNull TextView tvJoinRoom) {
    this.rootView = rootView;
    this.tvBack = tvBack;
    this.tvCreateRoom = tvCreateRoom;
    this.tvGameTitle = tvGameTitle;
    this.tvJoinRoom = tvJoinRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScriptDetailTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScriptDetailTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached; the explicit addView below attaches it only on request and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_script_detail_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScriptDetailTopbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step assigns id before the lookup, so the break leaves id set to the absent view. For
    // example, with tvGameTitle missing, tvBack and tvCreateRoom pass and tvJoinRoom is never
    // checked.
    missingId: {
      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvCreateRoom;
      TextView tvCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateRoom == null) {
        break missingId;
      }

      id = R.id.tvGameTitle;
      TextView tvGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTitle == null) {
        break missingId;
      }

      id = R.id.tvJoinRoom;
      TextView tvJoinRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinRoom == null) {
        break missingId;
      }

      // The root must be a LinearLayout here; another root type throws ClassCastException after
      // all lookups have passed.
      return new LayoutScriptDetailTopbarBinding((LinearLayout) rootView, tvBack, tvCreateRoom,
          tvGameTitle, tvJoinRoom);
    }
    // Turns the failing id into its full resource name, such as package:id/tvGameTitle, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
