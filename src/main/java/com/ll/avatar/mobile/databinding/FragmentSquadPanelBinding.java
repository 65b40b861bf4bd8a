/*
 * Binds the fragment_squad_panel layout by looking up seventeen descendant views by id and holding
 * them, with the root ConstraintLayout, in public final fields. Callers either inflate through one
 * of the two inflate overloads or hand an already inflated tree to bind, and both paths produce an
 * instance only through bind. bind checks the views in declaration order and stops at the first id
 * it cannot find, turning that id into a readable resource name for the exception. A binding
 * therefore exists only when every expected view is present.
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

public final class FragmentSquadPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancelMatch;

  /**
   * A nested ConstraintLayout inside the root; the views under it are still resolved directly
   * against the root, because the lookup searches the whole subtree.
   */
  @NonNull
  public final ConstraintLayout clPreload;

  @NonNull
  public final ImageView ivGameIcon;

  /**
   * A LottieAnimationView from the Lottie library, resolved like any other view with no
   * animation-specific setup here.
   */
  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final ProgressBar progressPreload;

  @NonNull
  public final TextView tvAudienceWait;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvGamePlayers;

  @NonNull
  public final TextView tvGameTitle;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvMicrophone;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvPlayersIcon;

  @NonNull
  public final TextView tvPreloadDesc;

  @NonNull
  public final TextView tvPreloadProgress;

  @NonNull
  public final TextView tvSetting;

  /**
   * Declared as a plain View, so whatever View subclass the layout puts under this id is accepted.
   */
  @NonNull
  public final View viewChatTip;

  /**
   * Reachable only from bind, which has already checked all seventeen views for null.
   */
  private FragmentSquadPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancelMatch, @NonNull ConstraintLayout clPreload,
      @NonNull ImageView ivGameIcon, @NonNull LottieAnimationView loadingAnim,
      @NonNull ProgressBar progressPreload, @NonNull TextView tvAudienceWait,
      @NonNull TextView tvChat, @NonNull TextView tvGamePlayers, @NonNull TextView tvGameTitle,
      @NonNull TextView tvInvite, @NonNull TextView tvMicrophone, @NonNull TextView tvPlay,
      @NonNull TextView tvPlayersIcon, @NonNull TextView tvPreloadDesc,
      @NonNull TextView tvPreloadProgress, @NonNull TextView tvSetting, @NonNull View viewChatTip) {
    this.rootView = rootView;
    this.btnCancelMatch = btnCancelMatch;
    this.clPreload = clPreload;
    this.ivGameIcon = ivGameIcon;
    this.loadingAnim = loadingAnim;
    this.progressPreload = progressPreload;
    this.tvAudienceWait = tvAudienceWait;
    this.tvChat = tvChat;
    this.tvGamePlayers = tvGamePlayers;
    this.tvGameTitle = tvGameTitle;
    this.tvInvite = tvInvite;
    this.tvMicrophone = tvMicrophone;
    this.tvPlay = tvPlay;
    this.tvPlayersIcon = tvPlayersIcon;
    this.tvPreloadDesc = tvPreloadDesc;
    this.tvPreloadProgress = tvPreloadProgress;
    this.tvSetting = tvSetting;
    this.viewChatTip = viewChatTip;
  }

  /**
   * Returns the same root object each call, the view the caller puts on screen or hands back from
   * the fragment.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSquadPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the case with no parent: the view is not attached, and its root layout params
    // are left for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquadPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards means the returned root is
    // always this layout's own view, whatever attachToParent says.
    View root = inflater.inflate(R.layout.fragment_squad_panel, parent, false);
    // With attachToParent true and a null parent, the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of fragment_squad_panel or an equivalent tree; any other tree fails
   * either at the first missing id or at the final cast.
   */
  @NonNull
  public static FragmentSquadPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the constructor call and lands on the exception
    // code with id still holding the failed lookup.
    missingId: {
      id = R.id.btnCancelMatch;
      // Looks only among rootView's descendants, so an id carried by the root itself would not be
      // matched.
      Button btnCancelMatch = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelMatch == null) {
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
      // A view that exists under this id but is not a LottieAnimationView throws
      // ClassCastException at this assignment, not the missing-view exception.
      LottieAnimationView loadingAnim = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnim == null) {
        break missingId;
      }

      id = R.id.progressPreload;
      ProgressBar progressPreload = ViewBindings.findChildViewById(rootView, id);
      if (progressPreload == null) {
        break missingId;
      }

      id = R.id.tvAudienceWait;
      TextView tvAudienceWait = ViewBindings.findChildViewById(rootView, id);
      if (tvAudienceWait == null) {
        break missingId;
      }

      id = R.id.tvChat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tvGamePlayers;
      TextView tvGamePlayers = ViewBindings.findChildViewById(rootView, id);
      if (tvGamePlayers == null) {
        break missingId;
      }

      id = R.id.tvGameTitle;
      TextView tvGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTitle == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tvMicrophone;
      TextView tvMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (tvMicrophone == null) {
        break missingId;
      }

      id = R.id.tvPlay;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tvPlayersIcon;
      TextView tvPlayersIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayersIcon == null) {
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

      id = R.id.tvSetting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.viewChatTip;
      View viewChatTip = ViewBindings.findChildViewById(rootView, id);
      if (viewChatTip == null) {
        break missingId;
      }

      // The cast of rootView comes last, so a wrong root type surfaces only after every child
      // lookup has passed.
      return new FragmentSquadPanelBinding((ConstraintLayout) rootView, btnCancelMatch, clPreload,
          ivGameIcon, loadingAnim, progressPreload, tvAudienceWait, tvChat, tvGamePlayers,
          tvGameTitle, tvInvite, tvMicrophone, tvPlay, tvPlayersIcon, tvPreloadDesc,
          tvPreloadProgress, tvSetting, viewChatTip);
    }
    // For example, if loadingAnim is missing, the first three lookups succeed, id equals
    // R.id.loadingAnim, and the exception message ends in ":id/loadingAnim"; the thirteen lookups
    // after it are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
