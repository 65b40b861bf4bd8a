/*
 * Binds the game detail banner layout: a ConstraintLayout root, a CardView that hosts an included
 * video layout, and an image view. A VideoPlayViewModel set through setVariable or setViewModel is
 * stored and marked dirty, then handed to the included video binding on the next executeBindings
 * pass. The included binding is observed as field 0, so its changes also mark this binding dirty.
 * invalidateAll, hasPendingBindings and setLifecycleOwner all reach into it as well. A bit mask
 * guarded by synchronized(this) records what changed between a setter and the rebind.
 */
package com.ll.avatar.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.mediagallery.VideoPlayViewModel;
import com.ll.avatar.mobile.R;

public class GameDetailBannerVideoLayoutBindingImpl extends GameDetailBannerVideoLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four views are mapped, and slot 1, the CardView, includes game_detail_video_layout,
        // whose binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"game_detail_video_layout"},
            new int[] {2},
            new int[] {R.layout.game_detail_video_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gameImageView, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;

    public GameDetailBannerVideoLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GameDetailBannerVideoLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observed field 0 for the included video binding; slots
        // 3 and 2 become the superclass's image view and video binding.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (com.ll.avatar.mobile.databinding.GameDetailVideoLayoutBinding) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        // Registering the included binding routes its changes to onFieldChange and lets its
        // rebinds run with this one.
        setContainedBinding(this.videoLayout);
        setRootTag(root);
        // Starts with the invalidate-all flag set so the first pass forwards the view model even
        // while it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidating the child too makes a full rebind refresh the included video layout as
        // well.
        videoLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (videoLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 17 is the only one accepted; any other id returns false and nothing is
        // stored.
        if (17 == variableId) {
            setViewModel((VideoPlayViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable VideoPlayViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        videoLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVideoLayout((com.ll.avatar.mobile.databinding.GameDetailVideoLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoLayout(com.ll.avatar.mobile.databinding.GameDetailVideoLayoutBinding VideoLayout, int fieldId) {
        // Only field id 0 from the child counts as a change; any other id leaves the flags as they
        // are.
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
            // Flags are copied and cleared under the lock, so a setter that runs during this pass
            // marks a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoPlayViewModel viewModel = mViewModel;
        // Mask 0x6 covers the view model bit and the invalidate-all bit: after setViewModel the
        // flags are 0x2, and 0x2 & 0x6 is nonzero, so the model is forwarded; 0x1 alone skips
        // this.
        if ((dirtyFlags & 0x6L) != 0) {
            this.videoLayout.setViewModel(viewModel);
        }
        // The child's pending bindings run in the same pass whatever flags were set.
        executeBindingsOn(videoLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoLayout
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
