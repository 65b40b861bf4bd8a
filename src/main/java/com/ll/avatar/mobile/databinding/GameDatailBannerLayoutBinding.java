/*
 * Binds the banner layout for a game detail screen: a ConstraintLayout root holding a card, an
 * image view and a ViewStub. bind looks up the three children by id and fails with the missing
 * id's resource name. It keeps the stub itself, so the view the stub stands for is not created
 * until something inflates the stub.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class GameDatailBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView gameImageView;

  /**
   * This reference is to the stub, not its content. A ViewStub removes itself from the hierarchy
   * when inflated, so after that the inflated view has to be used instead.
   */
  @NonNull
  public final ViewStub videoViewStub;

  private GameDatailBannerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView gameImageView,
      @NonNull ViewStub videoViewStub) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.gameImageView = gameImageView;
    this.videoViewStub = videoViewStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDatailBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameDatailBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind receives this layout's own root, even when the
    // caller asks to attach it.
    View root = inflater.inflate(R.layout.game_datail_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameDatailBannerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Children are checked as card, image, then stub. The first absent one decides which resource
    // name the error reports, and the later ones are not checked.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.gameImageView;
      ImageView gameImageView = ViewBindings.findChildViewById(rootView, id);
      if (gameImageView == null) {
        break missingId;
      }

      id = R.id.videoViewStub;
      // A stub that has already been inflated is no longer in the hierarchy, so binding after that
      // point fails on this lookup.
      ViewStub videoViewStub = ViewBindings.findChildViewById(rootView, id);
      if (videoViewStub == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new GameDatailBannerLayoutBinding((ConstraintLayout) rootView, cardView, gameImageView,
          videoViewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
