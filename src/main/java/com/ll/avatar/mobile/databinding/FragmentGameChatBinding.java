/*
 * Binds the views of the game chat layout, where three entries are optional and may be null
 * depending on which layout variant was inflated. inflate produces the view tree and hands it to
 * bind. bind resolves the required views in order and breaks out at the first missing one to throw
 * with its resource name, while optional ones are stored as found. The input area is held as a
 * LayoutGameChatInputViewBinding built by that class's bind, rather than as a plain view.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.imui.view.ObserveClickLayout;
import com.ll.avatar.mobile.R;

public final class FragmentGameChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnNotify;

  @NonNull
  public final FragmentContainerView fragmentChat;

  /**
   * Callers must null-check this and the other two nullable fields; bind leaves them null when the
   * inflated variant lacks the id.
   */
  @Nullable
  public final FragmentContainerView inputEmotion;

  /**
   * Nested binding for the input area; it exists only when a view with id input_view was found.
   */
  @Nullable
  public final LayoutGameChatInputViewBinding inputView;

  @Nullable
  public final ObserveClickLayout msgClickLayout;

  @NonNull
  public final RecyclerView rvConvList;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvTitle;

  private FragmentGameChatBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull TextView btnNotify, @NonNull FragmentContainerView fragmentChat,
      @Nullable FragmentContainerView inputEmotion, @Nullable LayoutGameChatInputViewBinding inputView,
      @Nullable ObserveClickLayout msgClickLayout, @NonNull RecyclerView rvConvList,
      @NonNull TextView tvMemberCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNotify = btnNotify;
    this.fragmentChat = fragmentChat;
    this.inputEmotion = inputEmotion;
    this.inputView = inputView;
    this.msgClickLayout = msgClickLayout;
    this.rvConvList = rvConvList;
    this.tvMemberCount = tvMemberCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's own LinearLayout root.
    // Attaching, when asked for, happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_game_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameChatBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first required view that is missing.
    int id;
    missingId: {
      // Each required lookup reassigns id just before searching, so a break reports the view that
      // was just sought.
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_notify;
      TextView btnNotify = ViewBindings.findChildViewById(rootView, id);
      if (btnNotify == null) {
        break missingId;
      }

      id = R.id.fragment_chat;
      FragmentContainerView fragmentChat = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChat == null) {
        break missingId;
      }

      // Optional views: may be absent in some layout variants.
      id = R.id.input_emotion;
      // Here a null result is stored instead of breaking. Overwriting id is harmless, because
      // every later required lookup sets id again before it can break.
      FragmentContainerView inputEmotion = ViewBindings.findChildViewById(rootView, id);

      id = R.id.input_view;
      View inputView = ViewBindings.findChildViewById(rootView, id);
      LayoutGameChatInputViewBinding inputViewBinding = null;
      // An absent input view is not bound, so inputViewBinding stays null rather than failing.
      if (inputView != null) {
        inputViewBinding = LayoutGameChatInputViewBinding.bind(inputView);
      }

      id = R.id.msg_click_layout;
      ObserveClickLayout msgClickLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rv_conv_list;
      RecyclerView rvConvList = ViewBindings.findChildViewById(rootView, id);
      if (rvConvList == null) {
        break missingId;
      }

      id = R.id.tv_member_count;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a tree with any other root type fails here with
      // ClassCastException even though every lookup succeeded.
      return new FragmentGameChatBinding((LinearLayout) rootView, btnBack, btnNotify, fragmentChat,
          inputEmotion, inputViewBinding, msgClickLayout, rvConvList, tvMemberCount, tvTitle);
    }
    // For example, if tv_member_count is absent, id was last set to that value, so its resource
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
