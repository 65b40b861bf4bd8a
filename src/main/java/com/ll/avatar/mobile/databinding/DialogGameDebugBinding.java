/*
 * Gives typed access to the four TextViews of the dialog_game_debug layout under its
 * ConstraintLayout root. inflate builds the layout and defers to bind. bind looks up
 * tvDevelopConsole, tvIcon, tvProfiler and tvTitle in that order and throws on the first one that
 * is absent, so a returned object has all four fields set.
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

public final class DialogGameDebugBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDevelopConsole;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvProfiler;

  @NonNull
  public final TextView tvTitle;

  private DialogGameDebugBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDevelopConsole, @NonNull TextView tvIcon, @NonNull TextView tvProfiler,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvDevelopConsole = tvDevelopConsole;
    this.tvIcon = tvIcon;
    this.tvProfiler = tvProfiler;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_game_debug, parent, false);
    // With attachToParent true, the root is added as the last child of parent, which must then be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameDebugBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.tvDevelopConsole;
      TextView tvDevelopConsole = ViewBindings.findChildViewById(rootView, id);
      if (tvDevelopConsole == null) {
        break missingId;
      }

      id = R.id.tvIcon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tvProfiler;
      TextView tvProfiler = ViewBindings.findChildViewById(rootView, id);
      if (tvProfiler == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only after all four lookups returned non-null. A root that is not a
      // ConstraintLayout fails this cast with ClassCastException.
      return new DialogGameDebugBinding((ConstraintLayout) rootView, tvDevelopConsole, tvIcon,
          tvProfiler, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only tvProfiler is missing, the block exits after id = R.id.tvProfiler,
    // tvTitle is never looked up, and the message names tvProfiler's resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
