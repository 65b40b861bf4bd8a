/*
 * View binding for item_script_detail_members, holding the root ConstraintLayout and three
 * children: clPic, ivPic and tvName. inflate always inflates detached, optionally adds the root to
 * the parent, and then calls bind. bind finds each child by id in a fixed order. It either returns
 * a complete instance or throws a NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class ItemScriptDetailMembersBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot. It is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPic;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvName;

  private ItemScriptDetailMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPic, @NonNull ImageView ivPic, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clPic = clPic;
    this.ivPic = ivPic;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScriptDetailMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScriptDetailMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes LayoutInflater return the inflated root itself rather than the
    // parent, which is the view bind must search.
    View root = inflater.inflate(R.layout.item_script_detail_members, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent. The layout params built from parent during
      // inflate are kept when the view is added.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScriptDetailMembersBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all three lookups one failure exit, and id keeps the last id tried,
    // so the error below names the view that was missing.
    missingId: {
      id = R.id.clPic;
      ConstraintLayout clPic = ViewBindings.findChildViewById(rootView, id);
      if (clPic == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new ItemScriptDetailMembersBinding((ConstraintLayout) rootView, clPic, ivPic, tvName);
    }
    // Converts the numeric id into its resource name, so the exception message points at a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
