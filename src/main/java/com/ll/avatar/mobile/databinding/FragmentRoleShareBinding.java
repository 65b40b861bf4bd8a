/*
 * Binds the fragment_role_share layout, a role card with avatar, image, text and three
 * LinearLayout containers under a top bar, to eighteen typed fields. The inflate overloads create
 * the view tree and always route its root through bind. bind fetches the children by ID one after
 * another and calls the private constructor only once all eighteen are found. A missing view stops
 * the search at that point and raises an exception naming it. Fields are final and set once, so a
 * binding describes exactly the tree it was built from.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.AvatarImageView;
import com.ll.avatar.ui.view.TopBar;

public final class FragmentRoleShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the custom AvatarImageView, so the layout element with this ID must be that class or
   * a subclass for the lookup's assignment to work.
   */
  @NonNull
  public final AvatarImageView avatarImageView;

  /**
   * Declared only as View, so whatever widget carries the bottomLine ID in the layout is accepted
   * without a narrower type.
   */
  @NonNull
  public final View bottomLine;

  /**
   * A nested ConstraintLayout inside the tree, distinct from the private root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clRole;

  /**
   * Written with its fully qualified name, which names the same androidx CardView class as the
   * import.
   */
  @NonNull
  public final androidx.cardview.widget.CardView cvRole;

  @NonNull
  public final ImageView ivAvatarBg;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivRole;

  @NonNull
  public final ImageView ivTear;

  /**
   * llQQ, llSave and llWeChat are bound as LinearLayout containers, so listeners or children are
   * attached to the layouts themselves rather than to individual child views.
   */
  @NonNull
  public final LinearLayout llQQ;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final LinearLayout llWeChat;

  /**
   * The TopBar here is bound under the ID navBar, while FragmentReasoningGameBinding exposes it as
   * topBar, so code shared between the two must use each field name.
   */
  @NonNull
  public final TopBar navBar;

  @NonNull
  public final TextView tvBottomDate;

  @NonNull
  public final TextView tvBottomParty;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvName;

  /**
   * Takes the root plus the eighteen children in the same order bind looks them up; being private,
   * only bind can create an instance, which is what guarantees the non-null fields.
   */
  private FragmentRoleShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarImageView avatarImageView, @NonNull View bottomLine,
      @NonNull ConstraintLayout clRole,
      @NonNull androidx.cardview.widget.CardView cvRole, @NonNull ImageView ivAvatarBg,
      @NonNull ImageView ivBottom, @NonNull ImageView ivCode, @NonNull ImageView ivRole,
      @NonNull ImageView ivTear, @NonNull LinearLayout llQQ, @NonNull LinearLayout llSave,
      @NonNull LinearLayout llWeChat, @NonNull TopBar navBar, @NonNull TextView tvBottomDate,
      @NonNull TextView tvBottomParty, @NonNull TextView tvId, @NonNull TextView tvLoading,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.bottomLine = bottomLine;
    this.clRole = clRole;
    this.cvRole = cvRole;
    this.ivAvatarBg = ivAvatarBg;
    this.ivBottom = ivBottom;
    this.ivCode = ivCode;
    this.ivRole = ivRole;
    this.ivTear = ivTear;
    this.llQQ = llQQ;
    this.llSave = llSave;
    this.llWeChat = llWeChat;
    this.navBar = navBar;
    this.tvBottomDate = tvBottomDate;
    this.tvBottomParty = tvBottomParty;
    this.tvId = tvId;
    this.tvLoading = tvLoading;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoleShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoleShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the parent only supplies layout params, and
    // addView runs only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_role_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoleShareBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Eighteen lookups in declaration order, from avatarImageView to tvName; each one first
    // assigns id, so a break leaves id on the view that failed and later lookups are never tried.
    missingId: {
      id = R.id.avatarImageView;
      AvatarImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.clRole;
      ConstraintLayout clRole = ViewBindings.findChildViewById(rootView, id);
      if (clRole == null) {
        break missingId;
      }

      id = R.id.cvRole;
      // Fully qualified type again; the lookup is generic, so the declared type here fixes what
      // class the found view must have.
      androidx.cardview.widget.CardView cvRole = ViewBindings.findChildViewById(rootView, id);
      if (cvRole == null) {
        break missingId;
      }

      id = R.id.ivAvatarBg;
      ImageView ivAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarBg == null) {
        break missingId;
      }

      id = R.id.ivBottom;
      ImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.ivCode;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.ivRole;
      ImageView ivRole = ViewBindings.findChildViewById(rootView, id);
      if (ivRole == null) {
        break missingId;
      }

      id = R.id.ivTear;
      ImageView ivTear = ViewBindings.findChildViewById(rootView, id);
      if (ivTear == null) {
        break missingId;
      }

      id = R.id.llQQ;
      LinearLayout llQQ = ViewBindings.findChildViewById(rootView, id);
      if (llQQ == null) {
        break missingId;
      }

      id = R.id.llSave;
      LinearLayout llSave = ViewBindings.findChildViewById(rootView, id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.llWeChat;
      LinearLayout llWeChat = ViewBindings.findChildViewById(rootView, id);
      if (llWeChat == null) {
        break missingId;
      }

      id = R.id.navBar;
      TopBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.tvBottomDate;
      TextView tvBottomDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomDate == null) {
        break missingId;
      }

      id = R.id.tvBottomParty;
      TextView tvBottomParty = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomParty == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups return non-null; the root must itself be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentRoleShareBinding((ConstraintLayout) rootView, avatarImageView, bottomLine,
          clRole, cvRole, ivAvatarBg, ivBottom, ivCode, ivRole, ivTear, llQQ, llSave, llWeChat,
          navBar, tvBottomDate, tvBottomParty, tvId, tvLoading, tvName);
    }
    // Example: with avatarImageView through llQQ found and llSave absent, the break leaves id at
    // R.id.llSave, and the message names llSave's full resource name; any later missing views stay
    // unreported until this one is fixed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
