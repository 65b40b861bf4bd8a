/*
 * Maps the chat layout's views into the abstract base and keeps one live binding, in which the
 * input panel's visibility follows the view model's voice-input LiveData. Each input sets a bit in
 * mDirtyFlags and asks for a rebind: setViewModel, invalidateAll and LiveData changes arriving
 * through onFieldChange. executeBindings later copies and clears the mask, re-reads the LiveData
 * and applies the visibility. The record helper is only stored. Every read and write of the mask
 * sits inside synchronized(this), so a bit set from another call is never lost between the copy
 * and the clear.
 */
package com.ll.avatar.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.mobile.R;

public class FragmentChatBindingImpl extends FragmentChatBinding {

  /**
   * Nothing is included from other layouts, so mapBindings gets null here.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to their slot in the bindings array. Slots 0 and 1, the root and the input
   * panel, are absent because they carry binding tags instead, which the constructor clears.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tvNoMessages, 2);
    sViewsWithIds.put(R.id.l_panel_switch, 3);
    sViewsWithIds.put(R.id.ll_content_container, 4);
    sViewsWithIds.put(R.id.ll_messages, 5);
    sViewsWithIds.put(R.id.rv_messages, 6);
    sViewsWithIds.put(R.id.llInvite, 7);
    sViewsWithIds.put(R.id.rcvPromptList, 8);
    sViewsWithIds.put(R.id.fl_input, 9);
    sViewsWithIds.put(R.id.edt_layout, 10);
    sViewsWithIds.put(R.id.edt_message, 11);
    sViewsWithIds.put(R.id.edt_singleline_text, 12);
    sViewsWithIds.put(R.id.emojiButton, 13);
    sViewsWithIds.put(R.id.end_layout, 14);
    sViewsWithIds.put(R.id.picButton, 15);
    sViewsWithIds.put(R.id.sendButton, 16);
    sViewsWithIds.put(R.id.ll_extension_container, 17);
    sViewsWithIds.put(R.id.panel_emotion, 18);
    sViewsWithIds.put(R.id.messageDateTextView, 19);
  }
  /**
   * Root of the layout, taken from slot 0 only so its binding tag can be cleared.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and fills a 20-slot array: index 0 is the root, index 1
    // the input panel, and indexes 2 to 19 follow sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private FragmentChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot is reserved, and executeBindings uses slot 0 for the voice-input
    // LiveData. Each array index must line up with the base constructor's parameter order; for
    // example, tvNoMessages comes last and is read from bindings[2].
    super(bindingComponent, root, 1
        , (android.widget.FrameLayout) bindings[10]
        , (android.widget.EditText) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (com.ll.avatar.ui.iconfont.CustomIcon) bindings[13]
        , (android.widget.FrameLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[9]
        , (com.effective.android.panel.view.PanelSwitchLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (com.ll.avatar.imui.chat.component.MessageContentContainer) bindings[4]
        , (com.effective.android.panel.view.panel.PanelContainer) bindings[17]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.TextView) bindings[19]
        , (com.ll.avatar.imui.chat.component.PanelView) bindings[18]
        , (com.ll.avatar.ui.iconfont.CustomIcon) bindings[15]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (com.ll.avatar.imui.chat.list.MessageRecyclerView) bindings[6]
        , (com.ll.avatar.ui.iconfont.CustomIcon) bindings[16]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the binding tag so the view is not treated as a binding marker again.
    this.layoutInputPanel.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so it can later be retrieved from that view.
    setRootTag(root);
    // Forces a first pass, so visibility is set even before any view model arrives.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x8 alone already satisfies the 0xd check in
        // executeBindings and so refreshes everything this binding reads.
        mDirtyFlags = 0x8L;
    }
    // requestRebind schedules executeBindings instead of running it at once, so several changes
    // collapse into one pass.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means executeBindings has not yet consumed a change; the initial all-ones
      // value counts as pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 18 selects the record helper and 17 the view model. Any other id returns false so the caller
    // knows this layout has no such variable.
    if (18 == variableId) {
      setVoiceRecordHelper((com.ll.avatar.imui.chat.audio.ChatAudioRecordHelper) variable);
    }
    else if (17 == variableId) {
      setViewModel((com.ll.avatar.imui.chat.ChatViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVoiceRecordHelper(@Nullable com.ll.avatar.imui.chat.audio.ChatAudioRecordHelper VoiceRecordHelper) {
    // Only stores the reference: it sets no dirty bit, sends no notification and requests no
    // rebind, since no binding here reads the helper.
    this.mVoiceRecordHelper = VoiceRecordHelper;
  }

  @Override
  public void setViewModel(@Nullable com.ll.avatar.imui.chat.ChatViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x4 falls inside the 0xd mask, so the next pass re-reads isVoiceInputMode from the new
      // model.
      mDirtyFlags |= 0x4L;
    }
    // Notifies property-change listeners of variable 17, the view model, before the rebind is
    // requested.
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the one executeBindings registers the voice-input LiveData in; any other slot
    // returns false and causes no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIsVoiceInputMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsVoiceInputMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsVoiceInputMode, int fieldId) {
    // Field id 0 means the whole value changed. Setting bit 0x1 and returning true makes the
    // library schedule a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under one lock keeps any bit set later in this pass for the next
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.ll.avatar.imui.chat.ChatViewModel viewModel = mViewModel;
    java.lang.Boolean isVoiceInputModeGetValue = null;
    boolean safeUnboxIsVoiceInputModeGetValue = false;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelIsVoiceInputModeViewINVISIBLEViewVISIBLE = 0;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsVoiceInputMode = null;

    // 0xd is 0x1 | 0x4 | 0x8, meaning the LiveData value, the view model or a full invalidation
    // changed; any other change skips the work.
    if ((dirtyFlags & 0xdL) != 0) {



        if (viewModel != null) {
          // read viewModel.isVoiceInputMode()
          viewModelIsVoiceInputMode = viewModel.isVoiceInputMode();
        }
        // Re-points slot 0 at the current LiveData and replaces the observer on any earlier one. A
        // null view model passes null, which just drops the observation.
        updateLiveDataRegistration(0, viewModelIsVoiceInputMode);


        if (viewModelIsVoiceInputMode != null) {
          // read viewModel.isVoiceInputMode().getValue()
          isVoiceInputModeGetValue = viewModelIsVoiceInputMode.getValue();
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isVoiceInputMode().getValue())
        safeUnboxIsVoiceInputModeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(isVoiceInputModeGetValue);
        // The 0x20 and 0x10 bits record which branch was taken, but only in the local copy;
        // nothing later in this method reads them.
        if((dirtyFlags & 0xdL) != 0) {
          if(safeUnboxIsVoiceInputModeGetValue) {
                dirtyFlags |= 0x20L;
          }
          else {
                dirtyFlags |= 0x10L;
          }
        }


        // Example: a value of true gives INVISIBLE, which hides the panel but keeps its space. A
        // value of false, a null value or a null view model all make safeUnbox return false, which
        // gives VISIBLE.
        androidxDatabindingViewDataBindingSafeUnboxViewModelIsVoiceInputModeViewINVISIBLEViewVISIBLE = ((safeUnboxIsVoiceInputModeGetValue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // The view is only written when one of the tracked inputs changed, so other rebinds leave
      // its visibility alone.
      this.layoutInputPanel.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsVoiceInputModeViewINVISIBLEViewVISIBLE);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.isVoiceInputMode()
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
      flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isVoiceInputMode().getValue()) ? android.view.View.INVISIBLE : android.view.View.VISIBLE
      flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isVoiceInputMode().getValue()) ? android.view.View.INVISIBLE : android.view.View.VISIBLE
    flag mapping end*/
}
