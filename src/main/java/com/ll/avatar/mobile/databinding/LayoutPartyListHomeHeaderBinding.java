/*
 * Binds the party-list home header, which joins a reasoning-game card with a multi-party section.
 * The card holds cover and icon images, name and description texts, a background view and a bottom
 * view; the section holds a label and a RecyclerView. inflate creates the tree from
 * R.layout.layout_party_list_home_header and passes the root to bind. bind resolves all nine ids
 * in a fixed order and aborts on the first miss, so a partial header never yields a holder.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutPartyListHomeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View, so only View methods such as background or visibility are available without a
   * cast.
   */
  @NonNull
  public final View homeHeaderBG;

  @NonNull
  public final ImageView ivReasoningGameCover;

  @NonNull
  public final ImageView ivReasoningGameIcon;

  /**
   * The list in the multi-party section; its contents come from callers, as no adapter is set
   * here.
   */
  @NonNull
  public final RecyclerView rcvMultiParty;

  @NonNull
  public final View reasoningBottomView;

  @NonNull
  public final TextView tvMultiParty;

  @NonNull
  public final TextView tvReasoning;

  @NonNull
  public final TextView tvReasoningGameDesc;

  @NonNull
  public final TextView tvReasoningGameName;

  /**
   * Takes nine views plus the root. The parameter order must match the call in bind, where every
   * argument of the same type is interchangeable to the compiler.
   */
  private LayoutPartyListHomeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View homeHeaderBG, @NonNull ImageView ivReasoningGameCover,
      @NonNull ImageView ivReasoningGameIcon, @NonNull RecyclerView rcvMultiParty,
      @NonNull View reasoningBottomView, @NonNull TextView tvMultiParty,
      @NonNull TextView tvReasoning, @NonNull TextView tvReasoningGameDesc,
      @NonNull TextView tvReasoningGameName) {
    this.rootView = rootView;
    this.homeHeaderBG = homeHeaderBG;
    this.ivReasoningGameCover = ivReasoningGameCover;
    this.ivReasoningGameIcon = ivReasoningGameIcon;
    this.rcvMultiParty = rcvMultiParty;
    this.reasoningBottomView = reasoningBottomView;
    this.tvMultiParty = tvMultiParty;
    this.tvReasoning = tvReasoning;
    this.tvReasoningGameDesc = tvReasoningGameDesc;
    this.tvReasoningGameName = tvReasoningGameName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPartyListHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached; the caller adds the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPartyListHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent layout params apply when parent is non-null. Attaching happens only through addView
    // below, which requires parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_party_list_home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPartyListHomeHeaderBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.homeHeaderBG;
      // Lookups go in the order the fields are declared, starting with the background view.
      View homeHeaderBG = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderBG == null) {
        break missingId;
      }

      id = R.id.ivReasoningGameCover;
      // Two ImageViews follow each other, so an id that points at the wrong image would still pass
      // the type check.
      ImageView ivReasoningGameCover = ViewBindings.findChildViewById(rootView, id);
      if (ivReasoningGameCover == null) {
        break missingId;
      }

      id = R.id.ivReasoningGameIcon;
      ImageView ivReasoningGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReasoningGameIcon == null) {
        break missingId;
      }

      id = R.id.rcvMultiParty;
      // The RecyclerView is checked mid-sequence; a miss here skips the remaining five lookups.
      RecyclerView rcvMultiParty = ViewBindings.findChildViewById(rootView, id);
      if (rcvMultiParty == null) {
        break missingId;
      }

      id = R.id.reasoningBottomView;
      View reasoningBottomView = ViewBindings.findChildViewById(rootView, id);
      if (reasoningBottomView == null) {
        break missingId;
      }

      id = R.id.tvMultiParty;
      // If the ids for tvMultiParty and tvReasoning are both absent, the message names
      // tvMultiParty, the first tried.
      TextView tvMultiParty = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiParty == null) {
        break missingId;
      }

      id = R.id.tvReasoning;
      TextView tvReasoning = ViewBindings.findChildViewById(rootView, id);
      if (tvReasoning == null) {
        break missingId;
      }

      id = R.id.tvReasoningGameDesc;
      TextView tvReasoningGameDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvReasoningGameDesc == null) {
        break missingId;
      }

      id = R.id.tvReasoningGameName;
      // Final check: reaching the constructor means all nine views were found.
      TextView tvReasoningGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvReasoningGameName == null) {
        break missingId;
      }

      // Texts are passed in the same order as the constructor parameters. Swapping two TextView
      // arguments would still compile but would bind the wrong views.
      return new LayoutPartyListHomeHeaderBinding((ConstraintLayout) rootView, homeHeaderBG,
          ivReasoningGameCover, ivReasoningGameIcon, rcvMultiParty, reasoningBottomView, tvMultiParty,
          tvReasoning, tvReasoningGameDesc, tvReasoningGameName);
    }
    // Reached only by a break; id holds whichever of the nine ids failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
