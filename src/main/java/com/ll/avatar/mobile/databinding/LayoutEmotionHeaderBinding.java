/*
 * Binds the emotion header layout, a LinearLayout root containing a RecyclerView of recent
 * emotions and a title TextView. inflate builds R.layout.layout_emotion_header and passes its root
 * to bind, which resolves rv_recently_emotions before tv_recently_title and builds the binding
 * only when both exist.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutEmotionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind sets no adapter or layout manager on this RecyclerView; that is left to whoever uses the
   * binding.
   */
  @NonNull
  public final RecyclerView rvRecentlyEmotions;

  @NonNull
  public final TextView tvRecentlyTitle;

  private LayoutEmotionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvRecentlyEmotions, @NonNull TextView tvRecentlyTitle) {
    this.rootView = rootView;
    this.rvRecentlyEmotions = rvRecentlyEmotions;
    this.tvRecentlyTitle = tvRecentlyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmotionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmotionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a null parent with attachToParent true fails at the addView below with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_emotion_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmotionHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.rv_recently_emotions;
      RecyclerView rvRecentlyEmotions = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentlyEmotions == null) {
        break missingId;
      }

      id = R.id.tv_recently_title;
      TextView tvRecentlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentlyTitle == null) {
        break missingId;
      }

      // The fields use camel-case forms of the underscore ids, and the root must be a LinearLayout
      // for this cast.
      return new LayoutEmotionHeaderBinding((LinearLayout) rootView, rvRecentlyEmotions,
          tvRecentlyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
