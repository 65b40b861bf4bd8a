/*
 * Wraps one inflated fragment_squad_page view tree, exposing its root ConstraintLayout and
 * fourteen descendant views as public final fields so callers need no findViewById calls of their
 * own. Both inflate overloads end in bind, and bind is the only code that calls the private
 * constructor. bind resolves every child by id in a fixed order and either builds the binding or
 * throws, naming the first id it could not find. The references cannot be reassigned after
 * construction, though the views they point to stay mutable.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.AvatarImageView;

public final class FragmentSquadPageBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, unlike the child views, which are public
   * fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnQuit;

  @NonNull
  public final ConstraintLayout flAudiences;

  /**
   * Typed as FragmentContainerView, so a child fragment can be placed into this slot by its id.
   */
  @NonNull
  public final FragmentContainerView fragmentSquadPanel;

  @NonNull
  public final AvatarImageView ivAudienceHead1;

  @NonNull
  public final AvatarImageView ivAudienceHead2;

  @NonNull
  public final FrameLayout resetButton;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvAudienceAmount;

  @NonNull
  public final TextView tvSquadName;

  @NonNull
  public final TextView tvSquadType;

  @NonNull
  public final FrameLayout unityContainer;

  @NonNull
  public final FrameLayout whistleButton;

  @NonNull
  public final ImageView whistleIcon;

  /**
   * bind calls this only after every lookup has returned non-null, so no argument can be null
   * here.
   */
  private FragmentSquadPageBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnQuit, @NonNull ConstraintLayout flAudiences,
      @NonNull FragmentContainerView fragmentSquadPanel, @NonNull AvatarImageView ivAudienceHead1,
      @NonNull AvatarImageView ivAudienceHead2, @NonNull FrameLayout resetButton,
      @NonNull View statusBar, @NonNull TextView tvAudienceAmount, @NonNull TextView tvSquadName,
      @NonNull TextView tvSquadType, @NonNull FrameLayout unityContainer,
      @NonNull FrameLayout whistleButton, @NonNull ImageView whistleIcon) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnQuit = btnQuit;
    this.flAudiences = flAudiences;
    this.fragmentSquadPanel = fragmentSquadPanel;
    this.ivAudienceHead1 = ivAudienceHead1;
    this.ivAudienceHead2 = ivAudienceHead2;
    this.resetButton = resetButton;
    this.statusBar = statusBar;
    this.tvAudienceAmount = tvAudienceAmount;
    this.tvSquadName = tvSquadName;
    this.tvSquadType = tvSquadType;
    this.unityContainer = unityContainer;
    this.whistleButton = whistleButton;
    this.whistleIcon = whistleIcon;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout methods
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the XML root's layout_ attributes have no parent to produce
   * LayoutParams from, and nothing is attached; the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static FragmentSquadPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquadPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root instead of the parent; the
    // parent, when given, still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.fragment_squad_page, parent, false);
    // A true flag requires a non-null parent, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquadPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that failed;
    // the success path returns from inside the block, so the code after it runs only when a view
    // is missing.
    missingId: {
      id = R.id.btnBack;
      // The generic return is cast to the local's type on assignment, so a view of another class
      // under this id throws ClassCastException rather than breaking out.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnQuit;
      Button btnQuit = ViewBindings.findChildViewById(rootView, id);
      if (btnQuit == null) {
        break missingId;
      }

      id = R.id.flAudiences;
      ConstraintLayout flAudiences = ViewBindings.findChildViewById(rootView, id);
      if (flAudiences == null) {
        break missingId;
      }

      id = R.id.fragmentSquadPanel;
      FragmentContainerView fragmentSquadPanel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSquadPanel == null) {
        break missingId;
      }

      id = R.id.ivAudienceHead1;
      AvatarImageView ivAudienceHead1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAudienceHead1 == null) {
        break missingId;
      }

      id = R.id.ivAudienceHead2;
      AvatarImageView ivAudienceHead2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAudienceHead2 == null) {
        break missingId;
      }

      id = R.id.resetButton;
      FrameLayout resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tvAudienceAmount;
      TextView tvAudienceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAudienceAmount == null) {
        break missingId;
      }

      id = R.id.tvSquadName;
      TextView tvSquadName = ViewBindings.findChildViewById(rootView, id);
      if (tvSquadName == null) {
        break missingId;
      }

      id = R.id.tvSquadType;
      TextView tvSquadType = ViewBindings.findChildViewById(rootView, id);
      if (tvSquadType == null) {
        break missingId;
      }

      id = R.id.unityContainer;
      FrameLayout unityContainer = ViewBindings.findChildViewById(rootView, id);
      if (unityContainer == null) {
        break missingId;
      }

      id = R.id.whistleButton;
      FrameLayout whistleButton = ViewBindings.findChildViewById(rootView, id);
      if (whistleButton == null) {
        break missingId;
      }

      id = R.id.whistleIcon;
      ImageView whistleIcon = ViewBindings.findChildViewById(rootView, id);
      if (whistleIcon == null) {
        break missingId;
      }

      // The root itself is never looked up by id, only cast; a root that is not a ConstraintLayout
      // fails here after all fourteen lookups have succeeded.
      return new FragmentSquadPageBinding((ConstraintLayout) rootView, btnBack, btnQuit,
          flAudiences, fragmentSquadPanel, ivAudienceHead1, ivAudienceHead2, resetButton, statusBar,
          tvAudienceAmount, tvSquadName, tvSquadType, unityContainer, whistleButton, whistleIcon);
    }
    // getResourceName turns the numeric id into "package:type/entry"; for example, if only
    // tvSquadName is absent, the first nine lookups succeed and the message ends in
    // ":id/tvSquadName", while the three lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
