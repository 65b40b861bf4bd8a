/*
 * Wraps the dialog_unity_loading layout, whose LinearLayout root holds a single LoadingToastView
 * exposed as loadingToast. Both inflate overloads end in bind, which looks the toast view up by ID
 * and throws if it is absent, so a constructed binding always holds a non-null view.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.LoadingToastView;

public final class DialogUnityLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingToastView loadingToast;

  private DialogUnityLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingToastView loadingToast) {
    this.rootView = rootView;
    this.loadingToast = loadingToast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters here; the root is added to it
    // separately, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_unity_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnityLoadingBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.loadingToast;
      LoadingToastView loadingToast = ViewBindings.findChildViewById(rootView, id);
      if (loadingToast == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogUnityLoadingBinding((LinearLayout) rootView, loadingToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
