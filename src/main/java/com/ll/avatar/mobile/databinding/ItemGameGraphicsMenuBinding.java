/*
 * Binds one row of the graphics quality list: a ConstraintLayout root holding a checked marker
 * text, a name text and a recommendation text. The inflate methods create the row and call bind on
 * its root, and bind can also wrap a view inflated elsewhere. bind finds the three texts by id and
 * throws NullPointerException naming the first missing one, so a returned binding never has a null
 * field.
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
 * 画质设置列表单个项
 *
 */
public final class ItemGameGraphicsMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvChecked;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRecommend;

  /**
   * Only bind calls this, with all three text views already found under the same root.
   */
  private ItemGameGraphicsMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvChecked, @NonNull TextView tvName, @NonNull TextView tvRecommend) {
    this.rootView = rootView;
    this.tvChecked = tvChecked;
    this.tvName = tvName;
    this.tvRecommend = tvRecommend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameGraphicsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached row with no parent layout params, for callers that attach or measure it
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameGraphicsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the row is added to it below when attachToParent
    // is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_game_graphics_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameGraphicsMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order is tvChecked, tvName, tvRecommend. A layout missing only tvRecommend finds
    // the first two, then breaks with id set to tvRecommend, and that name is reported.
    missingId: {
      id = R.id.tvChecked;
      TextView tvChecked = ViewBindings.findChildViewById(rootView, id);
      if (tvChecked == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRecommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      // The unchecked cast requires the row's top view to be a ConstraintLayout, matching the type
      // getRoot returns.
      return new ItemGameGraphicsMenuBinding((ConstraintLayout) rootView, tvChecked, tvName,
          tvRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
