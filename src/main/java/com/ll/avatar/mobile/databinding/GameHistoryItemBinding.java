/*
 * Inflates R.layout.game_history_item and binds its LinearLayout root and four required children,
 * an ImageView, two TextViews and a Button, to final fields. Both inflate overloads end in bind,
 * which looks up each child by id in a fixed order. It throws a NullPointerException naming the
 * first id it cannot find, so a returned binding holds no null views.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class GameHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gameBg;

  @NonNull
  public final TextView gameDesc;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final Button playBtn;

  private GameHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView gameBg,
      @NonNull TextView gameDesc, @NonNull TextView gameName, @NonNull Button playBtn) {
    this.rootView = rootView;
    this.gameBg = gameBg;
    this.gameDesc = gameDesc;
    this.gameName = gameName;
    this.playBtn = playBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent can still supply layout params. The parent must be
    // non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.game_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameHistoryItemBinding bind(@NonNull View rootView) {
    // leaves the block with the id of the first missing view
    int id;
    // At each break, id still holds the id of the view that was not found. For example, if
    // play_btn is absent, the exception names R.id.play_btn.
    missingId: {
      id = R.id.game_bg;
      ImageView gameBg = ViewBindings.findChildViewById(rootView, id);
      if (gameBg == null) {
        break missingId;
      }

      id = R.id.game_desc;
      TextView gameDesc = ViewBindings.findChildViewById(rootView, id);
      if (gameDesc == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.play_btn;
      Button playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a LinearLayout.
      return new GameHistoryItemBinding((LinearLayout) rootView, gameBg, gameDesc, gameName,
          playBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
