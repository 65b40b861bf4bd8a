/*
 * Binds bottom_tips: a LinearLayout root with a CardView and three TextViews, one of them named
 * button. The inflate overloads inflate the layout and forward its root to bind. bind fetches the
 * four children by id and returns a binding only when all of them exist. Otherwise it throws,
 * naming the first view that is absent.
 */
package com.ll.avatar.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.ui.R;

public final class BottomTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind assigns this lookup to a TextView variable. A view with this id that is not a TextView
   * therefore raises ClassCastException there, not the missing-view exception.
   */
  @NonNull
  public final TextView button;

  @NonNull
  public final CardView buttonLayout;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView icon;

  private BottomTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView button,
      @NonNull CardView buttonLayout, @NonNull TextView content, @NonNull TextView icon) {
    this.rootView = rootView;
    this.button = button;
    this.buttonLayout = buttonLayout;
    this.content = content;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomTipsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the missing view on failure.
    int id;
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_layout;
      CardView buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      TextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This line is reached only after all four lookups succeed; if rootView is not a
      // LinearLayout, the cast throws ClassCastException.
      return new BottomTipsBinding((LinearLayout) rootView, button, buttonLayout, content, icon);
    }
    // If content were the first absent view, id would be R.id.content here and the message would
    // end with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
