/*
 * Binds the layout_more_head_back_new header tree to four TextView children under a
 * ConstraintLayout root. Both inflate overloads create the tree and then call bind, so creation
 * and lookup share one validation path. Each id is searched in turn, and the first absent one
 * aborts with a NullPointerException naming it.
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

public final class LayoutMoreHeadBackNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvDressUp;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvShare;

  private LayoutMoreHeadBackNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBack, @NonNull TextView tvDressUp, @NonNull TextView tvSettings,
      @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.tvBack = tvBack;
    this.tvDressUp = tvDressUp;
    this.tvSettings = tvSettings;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, leaving placement to the caller.
   */
  @NonNull
  public static LayoutMoreHeadBackNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreHeadBackNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false and attachment is done by hand below. This keeps the returned
    // view the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.layout_more_head_back_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreHeadBackNewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The four lookups are independent but ordered. With tvSettings missing, id ends at
    // R.id.tvSettings and tvShare is not looked up at all.
    missingId: {
      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvDressUp;
      TextView tvDressUp = ViewBindings.findChildViewById(rootView, id);
      if (tvDressUp == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // Reached only once every lookup has succeeded, so every argument is non-null; the cast
      // requires a ConstraintLayout root.
      return new LayoutMoreHeadBackNewBinding((ConstraintLayout) rootView, tvBack, tvDressUp,
          tvSettings, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
