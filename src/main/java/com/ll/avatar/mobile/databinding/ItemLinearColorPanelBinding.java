/*
 * Wraps the item_linear_color_panel layout, keeping a reference to its root and to the single
 * child view with id selectLayout. inflate builds the layout and passes the root to bind, which
 * finds that child and throws when it is absent.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class ItemLinearColorPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View selectLayout;

  private ItemLinearColorPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull View selectLayout) {
    this.rootView = rootView;
    this.selectLayout = selectLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinearColorPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinearColorPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attaching happens through addView below, which needs
    // parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_linear_color_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinearColorPanelBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.selectLayout;
      View selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; only selectLayout is checked
      // for presence before it.
      return new ItemLinearColorPanelBinding((ConstraintLayout) rootView, selectLayout);
    }
    // With one lookup, this point is reached only when selectLayout is absent, so the message
    // always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
