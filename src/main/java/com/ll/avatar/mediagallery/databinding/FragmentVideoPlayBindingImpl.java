/*
 * Tracks what changed since the last bind in mDirtyFlags. setViewModel, invalidateAll and LiveData
 * change callbacks set bits and request a rebind. executeBindings then takes and clears the mask
 * under the lock and reruns only the groups whose bits are set. The seek bar group reads duration
 * and currentPosition, and the play/pause group reads isPlaying. Each pass re-registers the
 * LiveData it read, so later value changes come back through onFieldChange.
 */
package com.ll.avatar.mediagallery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.ll.avatar.mediagallery.R;
import com.ll.avatar.mediagallery.VideoPlayViewModel;
import com.ll.avatar.mobile.BR;

/**
 * Observes the view model's duration and currentPosition (both in seconds) and shows them as the
 * seek bar's max and progress, and its isPlaying as the play/pause sign.
 */
public class FragmentVideoPlayBindingImpl extends FragmentVideoPlayBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots of the bindings array; slot 0 is the root, and the seek bar takes slot
   * 4 without an entry here.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.fullScreenButton, 1);
    sViewsWithIds.put(R.id.playPauseButton, 2);
    sViewsWithIds.put(R.id.playerView, 3);
    sViewsWithIds.put(R.id.topBar, 5);
    sViewsWithIds.put(R.id.videoControlView, 6);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentVideoPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: the root plus the six views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentVideoPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 local fields: 0 is viewModel.duration, 1 is viewModel.currentPosition, 2 is viewModel.isPlaying.
    super(bindingComponent, root, 3
        , (com.ll.avatar.ui.iconfont.CustomIcon) bindings[1]
        , (com.ll.avatar.ui.iconfont.CustomIcon) bindings[2]
        , (com.google.android.exoplayer2.ui.PlayerView) bindings[3]
        , (android.widget.SeekBar) bindings[4]
        , (com.ll.avatar.ui.view.TopBar) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.seekBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 lies in both group masks, 0xf and 0x1c, so a full invalidation reruns both groups;
        // it also replaces the all-ones starting value.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((VideoPlayViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable VideoPlayViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 is in both masks, so a new view model refreshes the seek bar and the sign.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (fieldId != BR._all || localFieldId > 2) {
      return false;
    }
    synchronized(this) {
      // Example: an isPlaying change arrives as local field 2 and sets 0x10, which 0xf excludes,
      // so only the sign is redrawn. A position change sets 0x2 and touches only the seek bar.
      mDirtyFlags |= (localFieldId == 0) ? 0x1L : (localFieldId == 1) ? 0x2L : 0x10L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a change arriving mid-pass sets bits for the
      // next pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    VideoPlayViewModel viewModel = mViewModel;
    MutableLiveData<Integer> duration = null;
    MutableLiveData<Integer> currentPosition = null;
    int max = 0;
    int progress = 0;
    if ((dirtyFlags & 0xfL) != 0) {
      if (viewModel != null) {
        duration = viewModel.getDuration();
        currentPosition = viewModel.getCurrentPosition();
      }
      // Registering null, as happens with no view model, drops whatever LiveData that slot
      // observed before.
      updateLiveDataRegistration(0, duration);
      updateLiveDataRegistration(1, currentPosition);
      // safeUnbox turns a missing value into 0, so with no model the bar reads max 0 and progress
      // 0.
      max = ViewDataBinding.safeUnbox(duration != null ? duration.getValue() : null);
      progress = ViewDataBinding.safeUnbox(currentPosition != null ? currentPosition.getValue() : null);
      // Max goes first because SeekBar clamps progress to max. With max moving from 0 to 120,
      // setting progress 90 first would land on 0.
      this.seekBar.setMax(max);
      this.seekBar.setProgress(progress);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      MutableLiveData<Boolean> isPlaying = viewModel != null ? viewModel.isPlaying() : null;
      updateLiveDataRegistration(2, isPlaying);
      // The sign shows what a tap does: pause while playing, play otherwise.
      this.playPauseButton.setText(ViewDataBinding.safeUnbox(isPlaying != null ? isPlaying.getValue() : null) ? "\u275a\u275a" : "\u25b6");
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.duration
      flag 1 (0x2L): viewModel.currentPosition
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
      flag 4 (0x10L): viewModel.isPlaying
    flag mapping end*/
}
