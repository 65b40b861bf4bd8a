/*
 * Holds typed references to the nine named child views of the fragment_game_match_panel layout, so
 * callers reach each one without repeated lookups. Callers either inflate the layout through one
 * of the inflate overloads or hand an already inflated view to bind. Both routes end in bind,
 * which resolves every child and builds the instance through the private constructor. All
 * references are final and set once, so an instance stays tied to the single view tree it was
 * bound to.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ll.avatar.mobile.R;

public final class FragmentGameMatchPanelBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind obtains it by casting the view it was given to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ConstraintLayout clPreload;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final ProgressBar progressPreload;

  @NonNull
  public final TextView tvGameTitle;

  @NonNull
  public final TextView tvPreloadDesc;

  @NonNull
  public final TextView tvPreloadProgress;

  /**
   * Private, so the only way to get an instance is through bind, after every reference has been
   * checked for null.
   */
  private FragmentGameMatchPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnClose, @NonNull ConstraintLayout clPreload,
      @NonNull ImageView ivGameIcon, @NonNull LottieAnimationView loadingAnim,
      @NonNull ProgressBar progressPreload, @NonNull TextView tvGameTitle,
      @NonNull TextView tvPreloadDesc, @NonNull TextView tvPreloadProgress) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.clPreload = clPreload;
    this.ivGameIcon = ivGameIcon;
    this.loadingAnim = loadingAnim;
    this.progressPreload = progressPreload;
    this.tvGameTitle = tvGameTitle;
    this.tvPreloadDesc = tvPreloadDesc;
    this.tvPreloadProgress = tvPreloadProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameMatchPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameMatchPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the layout root. The parent is still passed so the root's
    // layout params fit it, and addView then attaches the same root that bind receives.
    View root = inflater.inflate(R.layout.fragment_game_match_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameMatchPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its resource id in id before searching, so a null result breaks out with id
    // naming that view. Lookups run in field order: with btnCancel present but btnClose and
    // tvGameTitle absent, the error names btnClose.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.clPreload;
      ConstraintLayout clPreload = ViewBindings.findChildViewById(rootView, id);
      if (clPreload == null) {
        break missingId;
      }

      id = R.id.ivGameIcon;
      ImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.loadingAnim;
      LottieAnimationView loadingAnim = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnim == null) {
        break missingId;
      }

      id = R.id.progressPreload;
      ProgressBar progressPreload = ViewBindings.findChildViewById(rootView, id);
      if (progressPreload == null) {
        break missingId;
      }

      id = R.id.tvGameTitle;
      TextView tvGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTitle == null) {
        break missingId;
      }

      id = R.id.tvPreloadDesc;
      TextView tvPreloadDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPreloadDesc == null) {
        break missingId;
      }

      id = R.id.tvPreloadProgress;
      TextView tvPreloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvPreloadProgress == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new FragmentGameMatchPanelBinding((ConstraintLayout) rootView, btnCancel, btnClose,
          clPreload, ivGameIcon, loadingAnim, progressPreload, tvGameTitle, tvPreloadDesc,
          tvPreloadProgress);
    }
    // Turns the numeric id into its full package:type/entry resource name, so the message
    // identifies the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
