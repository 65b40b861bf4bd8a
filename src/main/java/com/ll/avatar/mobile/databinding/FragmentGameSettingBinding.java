/*
 * Binds the game settings screen's layout to typed view references. inflate builds the view tree
 * from the fragment_game_setting layout and hands its root to bind, which looks up twenty-four
 * required child views by id and stores each in a public final field. The root must be a
 * ScrollView, and every listed view must be present: the first one not found stops binding with a
 * NullPointerException that names its resource. Callers either inflate a fresh tree or call bind
 * on a tree they already hold, and then read the seek bars, label and value texts, groups and the
 * graphics list straight from the fields.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.mobile.ui.gameplay.widgets.GamePlaySeekBar;

public final class FragmentGameSettingBinding implements ViewBinding {
  /**
   * The layout's root is kept private and exposed only through getRoot, which returns it typed as
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clGameVoiceSetting;

  @NonNull
  public final ConstraintLayout clVoiceSetting;

  /**
   * ConstraintLayout helper: changing its visibility applies to each view it references in the
   * layout rather than to a container of its own.
   */
  @NonNull
  public final Group groupVoice;

  /**
   * This class sets no adapter or layout manager on the list, so a caller must attach both before
   * it shows any items.
   */
  @NonNull
  public final RecyclerView rvGraphics;

  /**
   * Custom seek bar type from the gameplay widgets package; all five seek bar fields share it, so
   * they are set and read through the same API.
   */
  @NonNull
  public final GamePlaySeekBar seekBackgroundVolume;

  @NonNull
  public final GamePlaySeekBar seekBarMicrophone;

  @NonNull
  public final GamePlaySeekBar seekBarSpeaker;

  @NonNull
  public final GamePlaySeekBar seekEffectVolume;

  @NonNull
  public final GamePlaySeekBar seekVoiceoverVolume;

  @NonNull
  public final TextView tvBackgroundLabel;

  @NonNull
  public final TextView tvBackgroundValue;

  @NonNull
  public final TextView tvEffectLabel;

  @NonNull
  public final TextView tvEffectValue;

  @NonNull
  public final TextView tvGameSound;

  @NonNull
  public final TextView tvGraphics;

  @NonNull
  public final TextView tvMicIcon;

  @NonNull
  public final TextView tvMicLabel;

  @NonNull
  public final TextView tvMicrophoneValue;

  @NonNull
  public final TextView tvSpeakerIcon;

  @NonNull
  public final TextView tvSpeakerLabel;

  @NonNull
  public final TextView tvSpeakerValue;

  @NonNull
  public final TextView tvVoice;

  @NonNull
  public final TextView tvVoiceoverLabel;

  @NonNull
  public final TextView tvVoiceoverValue;

  /**
   * Private, so instances come only from bind, which has already found every argument in the tree;
   * the constructor only stores the references.
   */
  private FragmentGameSettingBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clGameVoiceSetting, @NonNull ConstraintLayout clVoiceSetting,
      @NonNull Group groupVoice, @NonNull RecyclerView rvGraphics,
      @NonNull GamePlaySeekBar seekBackgroundVolume, @NonNull GamePlaySeekBar seekBarMicrophone,
      @NonNull GamePlaySeekBar seekBarSpeaker, @NonNull GamePlaySeekBar seekEffectVolume,
      @NonNull GamePlaySeekBar seekVoiceoverVolume, @NonNull TextView tvBackgroundLabel,
      @NonNull TextView tvBackgroundValue, @NonNull TextView tvEffectLabel,
      @NonNull TextView tvEffectValue, @NonNull TextView tvGameSound, @NonNull TextView tvGraphics,
      @NonNull TextView tvMicIcon, @NonNull TextView tvMicLabel,
      @NonNull TextView tvMicrophoneValue, @NonNull TextView tvSpeakerIcon,
      @NonNull TextView tvSpeakerLabel, @NonNull TextView tvSpeakerValue, @NonNull TextView tvVoice,
      @NonNull TextView tvVoiceoverLabel, @NonNull TextView tvVoiceoverValue) {
    this.rootView = rootView;
    this.clGameVoiceSetting = clGameVoiceSetting;
    this.clVoiceSetting = clVoiceSetting;
    this.groupVoice = groupVoice;
    this.rvGraphics = rvGraphics;
    this.seekBackgroundVolume = seekBackgroundVolume;
    this.seekBarMicrophone = seekBarMicrophone;
    this.seekBarSpeaker = seekBarSpeaker;
    this.seekEffectVolume = seekEffectVolume;
    this.seekVoiceoverVolume = seekVoiceoverVolume;
    this.tvBackgroundLabel = tvBackgroundLabel;
    this.tvBackgroundValue = tvBackgroundValue;
    this.tvEffectLabel = tvEffectLabel;
    this.tvEffectValue = tvEffectValue;
    this.tvGameSound = tvGameSound;
    this.tvGraphics = tvGraphics;
    this.tvMicIcon = tvMicIcon;
    this.tvMicLabel = tvMicLabel;
    this.tvMicrophoneValue = tvMicrophoneValue;
    this.tvSpeakerIcon = tvSpeakerIcon;
    this.tvSpeakerLabel = tvSpeakerLabel;
    this.tvSpeakerValue = tvSpeakerValue;
    this.tvVoice = tvVoice;
    this.tvVoiceoverLabel = tvVoiceoverLabel;
    this.tvVoiceoverValue = tvVoiceoverValue;
  }

  /**
   * Narrowing the ViewBinding return type to ScrollView lets callers use the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent; the
   * caller adds it wherever it is needed.
   */
  @NonNull
  public static FragmentGameSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater uses parent only to build layout params for the root.
    // Attaching, when asked for, is done explicitly next, which keeps the returned view the
    // inflated root rather than parent.
    View root = inflater.inflate(R.layout.fragment_game_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ScrollView, including one inflated elsewhere; the lookups
   * run in a fixed order and stop at the first absent id.
   */
  @NonNull
  public static FragmentGameSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw, so only a complete set of views reaches the constructor.
    missingId: {
      id = R.id.clGameVoiceSetting;
      // findChildViewById searches the root's descendants and returns null instead of throwing
      // when no view has the id.
      ConstraintLayout clGameVoiceSetting = ViewBindings.findChildViewById(rootView, id);
      if (clGameVoiceSetting == null) {
        break missingId;
      }

      id = R.id.clVoiceSetting;
      ConstraintLayout clVoiceSetting = ViewBindings.findChildViewById(rootView, id);
      if (clVoiceSetting == null) {
        break missingId;
      }

      id = R.id.groupVoice;
      Group groupVoice = ViewBindings.findChildViewById(rootView, id);
      if (groupVoice == null) {
        break missingId;
      }

      id = R.id.rvGraphics;
      RecyclerView rvGraphics = ViewBindings.findChildViewById(rootView, id);
      if (rvGraphics == null) {
        break missingId;
      }

      id = R.id.seekBackgroundVolume;
      GamePlaySeekBar seekBackgroundVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekBackgroundVolume == null) {
        break missingId;
      }

      id = R.id.seekBarMicrophone;
      GamePlaySeekBar seekBarMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (seekBarMicrophone == null) {
        break missingId;
      }

      id = R.id.seekBarSpeaker;
      GamePlaySeekBar seekBarSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSpeaker == null) {
        break missingId;
      }

      id = R.id.seekEffectVolume;
      GamePlaySeekBar seekEffectVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekEffectVolume == null) {
        break missingId;
      }

      id = R.id.seekVoiceoverVolume;
      GamePlaySeekBar seekVoiceoverVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekVoiceoverVolume == null) {
        break missingId;
      }

      id = R.id.tvBackgroundLabel;
      TextView tvBackgroundLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundLabel == null) {
        break missingId;
      }

      id = R.id.tvBackgroundValue;
      TextView tvBackgroundValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundValue == null) {
        break missingId;
      }

      id = R.id.tvEffectLabel;
      TextView tvEffectLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectLabel == null) {
        break missingId;
      }

      id = R.id.tvEffectValue;
      TextView tvEffectValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectValue == null) {
        break missingId;
      }

      id = R.id.tvGameSound;
      TextView tvGameSound = ViewBindings.findChildViewById(rootView, id);
      if (tvGameSound == null) {
        break missingId;
      }

      id = R.id.tvGraphics;
      TextView tvGraphics = ViewBindings.findChildViewById(rootView, id);
      if (tvGraphics == null) {
        break missingId;
      }

      id = R.id.tvMicIcon;
      TextView tvMicIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvMicIcon == null) {
        break missingId;
      }

      id = R.id.tvMicLabel;
      TextView tvMicLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMicLabel == null) {
        break missingId;
      }

      id = R.id.tvMicrophoneValue;
      TextView tvMicrophoneValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMicrophoneValue == null) {
        break missingId;
      }

      id = R.id.tvSpeakerIcon;
      TextView tvSpeakerIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakerIcon == null) {
        break missingId;
      }

      id = R.id.tvSpeakerLabel;
      TextView tvSpeakerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakerLabel == null) {
        break missingId;
      }

      id = R.id.tvSpeakerValue;
      TextView tvSpeakerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakerValue == null) {
        break missingId;
      }

      id = R.id.tvVoice;
      TextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      id = R.id.tvVoiceoverLabel;
      TextView tvVoiceoverLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceoverLabel == null) {
        break missingId;
      }

      id = R.id.tvVoiceoverValue;
      TextView tvVoiceoverValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceoverValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView, even when all
      // twenty-four children were found.
      return new FragmentGameSettingBinding((ScrollView) rootView, clGameVoiceSetting,
          clVoiceSetting, groupVoice, rvGraphics, seekBackgroundVolume, seekBarMicrophone,
          seekBarSpeaker, seekEffectVolume, seekVoiceoverVolume, tvBackgroundLabel,
          tvBackgroundValue, tvEffectLabel, tvEffectValue, tvGameSound, tvGraphics, tvMicIcon,
          tvMicLabel, tvMicrophoneValue, tvSpeakerIcon, tvSpeakerLabel, tvSpeakerValue, tvVoice,
          tvVoiceoverLabel, tvVoiceoverValue);
    }
    // getResourceName turns the numeric id left by the failed step into its resource name; for
    // example, a layout lacking seekBarSpeaker is reported with a name ending in id/seekBarSpeaker
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding object is never built on this path, so callers get either a complete binding or
    // this exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
