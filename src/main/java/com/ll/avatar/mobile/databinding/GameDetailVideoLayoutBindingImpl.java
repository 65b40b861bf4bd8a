/*
 * Binds a layout to a VideoPlayViewModel: a TextView shows its currentPositionString, and a Button
 * shows a glyph chosen by isPlaying and calls triggerPlay when clicked. Setting the view model or
 * invalidating sets bits in mDirtyFlags and asks for a rebind, and LiveData changes come back
 * through onFieldChange, which sets their own bits. executeBindings takes the flags and clears
 * them under the lock. It then re-reads and re-registers only the LiveData whose bits are set, and
 * writes the text, the glyph and the click listener. A LinearLayout, a second Button and a view
 * stub are held with no bound values.
 */
package com.ll.avatar.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ll.avatar.mobile.R;

public class GameDetailVideoLayoutBindingImpl extends GameDetailVideoLayoutBinding implements com.ll.avatar.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that carry no binding expressions to their slots in the bindings
        // array: playerViewStub to 3, controlView to 4 and fullScreenButton to 5. Slots 0 to 2
        // hold the bound views, which are the root container, the label and the play button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.playerViewStub, 3);
        sViewsWithIds.put(R.id.controlView, 4);
        sViewsWithIds.put(R.id.fullScreenButton, 5);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Sends clicks back to _internalCallbackOnClick with source id 1. It is built once in the
     * constructor and reused on every rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public GameDetailVideoLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, one slot for each index from 0 to 5 used in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GameDetailVideoLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, matching LiveData ids 0 and 1 registered in
        // executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // The tags that mapBindings used to find the bound views are cleared once each view has
        // been captured.
        this.mboundView1.setTag(null);
        this.playPauseButton.setTag(null);
        this.playerContainerView.setTag(null);
        // Lets the stub's binding, once it is inflated, be tied to this one so executeBindings can
        // drive it.
        this.playerViewStub.setContainingBinding(this);
        setRootTag(root);
        // listeners
        mCallback8 = new com.ll.avatar.mobile.generated.callback.OnClickListener(this, 1);
        // Starts with only the full-invalidate bit set, so the first pass reads both LiveData
        // values and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because 0x8 alone already selects every block in
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the id under which the view model is set and announced. Any other id returns false
        // and changes nothing.
        if (17 == variableId) {
            setViewModel((com.ll.avatar.mediagallery.VideoPlayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ll.avatar.mediagallery.VideoPlayViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes executeBindings re-read both LiveData fields from the new view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is currentPositionString and 1 is isPlaying, the same ids passed to
        // updateLiveDataRegistration. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentPositionString((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsPlaying((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPositionString(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelCurrentPositionString, int fieldId) {
        // Only fieldId 0, a change of the LiveData value, sets bit 0x1. Other ids return false and
        // ask for no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPlaying(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ll.avatar.mediagallery.VideoPlayViewModel viewModel = mViewModel;
        androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelCurrentPositionString = null;
        java.lang.String viewModelCurrentPositionStringGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsPlaying = null;
        java.lang.Boolean viewModelIsPlayingGetValue = null;
        boolean viewModelIsPlayingJavaLangObjectNull = false;
        java.lang.String playPauseButtonText = null;

        // 0xd is 0x1, 0x4 and 0x8 combined: the position text changed, a new view model was set,
        // or everything was invalidated.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.currentPositionString
                    viewModelCurrentPositionString = viewModel.getCurrentPositionString();
                }
                // With no view model this passes null, which drops the old observer so a replaced
                // view model stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelCurrentPositionString);


                if (viewModelCurrentPositionString != null) {
                    // read viewModel.currentPositionString.getValue()
                    viewModelCurrentPositionStringGetValue = viewModelCurrentPositionString.getValue();
                }
        }
        // 0xe is 0x2, 0x4 and 0x8 combined, the isPlaying counterpart of the mask above.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.isPlaying
                    viewModelIsPlaying = viewModel.isPlaying();
                }
                updateLiveDataRegistration(1, viewModelIsPlaying);


                if (viewModelIsPlaying != null) {
                    // read viewModel.isPlaying.getValue()
                    viewModelIsPlayingGetValue = viewModelIsPlaying.getValue();
                }


                // read ViewModel.isPlaying.getValue()
                viewModelIsPlayingJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPlayingGetValue);
            if((dirtyFlags & 0xeL) != 0) {
                // safeUnbox above turns a missing view model, a missing LiveData or a null value
                // into false, which selects the second glyph.
                if(viewModelIsPlayingJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // icon font glyph chosen by the playing state
                playPauseButtonText = ((viewModelIsPlayingJavaLangObjectNull) ? ("\ue68c") : ("\ue61a"));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // This runs under the same 0xd mask, so with no view model the label is given null
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelCurrentPositionStringGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playPauseButton, playPauseButtonText);
        }
        // Bit 0x8 comes from invalidateAll, so the listener is attached on the first pass and
        // after full invalidations, not on every change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.playPauseButton.setOnClickListener(mCallback8);
        }
        // The stub has a binding only after it has been inflated; until then there is nothing
        // nested to run.
        if (this.playerViewStub.getBinding() != null) {
            executeBindingsOn(this.playerViewStub.getBinding());
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.ll.avatar.mediagallery.VideoPlayViewModel viewModel = mViewModel;



        // A click is ignored while no view model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.triggerPlay();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
