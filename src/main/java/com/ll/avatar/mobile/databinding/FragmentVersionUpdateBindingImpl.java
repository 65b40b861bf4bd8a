/*
 * Concrete binding for the version-update screen. Construction maps the view tree into a ten-slot
 * array, casts the slots into the inherited fields, creates one click listener and calls
 * invalidateAll. Each setter stores its variable, sets its bit in mDirtyFlags, notifies property
 * observers and requests a rebind. executeBindings then snapshots and clears the bits and updates
 * only the views those bits concern. Clicks on btnUpdate come back through
 * _internalCallbackOnClick, which reads mEventHandler at the moment of the click.
 */
package com.ll.avatar.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivia.kmpozonelayer.domain.config.api.VersionUpdateInfo;
import com.ll.avatar.mobile.R;

public class FragmentVersionUpdateBindingImpl extends FragmentVersionUpdateBinding implements com.ll.avatar.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views found by id are listed here. Slots 1 (btnUpdate) and 2 (tvVersion) are left
        // out because those views are located by their binding tags, which the constructor clears
        // afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navBar, 3);
        sViewsWithIds.put(R.id.ivLogo, 4);
        sViewsWithIds.put(R.id.logo, 5);
        sViewsWithIds.put(R.id.tv_current_version, 6);
        sViewsWithIds.put(R.id.tv_privacy, 7);
        sViewsWithIds.put(R.id.llFilingNumber, 8);
        sViewsWithIds.put(R.id.tvFilingNumber, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * A single listener, created once and attached to btnUpdate in executeBindings. It calls back
     * into this object with source id 1.
     */
    @NonNull
    private final View.OnClickListener mCallback3;

    public FragmentVersionUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentVersionUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the order of the superclass parameters, not the slot numbers. btnUpdate
        // is slot 1, tvVersion is slot 2, and the rest come from sViewsWithIds.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (com.ll.avatar.ui.view.TopBar) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags on the two tagged views and the root once mapping is done. setRootTag
        // then records this binding on the root.
        this.btnUpdate.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvVersion.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the first binding pass has a listener to attach.
        mCallback3 = new com.ll.avatar.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with 0x4, the bit that makes executeBindings
                // re-attach the listener and rewrite tvVersion.
                mDirtyFlags = 0x4L;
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
        // An unknown id returns false and changes nothing, which lets the caller tell which
        // variables this layout accepts.
        boolean variableSet = true;
        // 16: updateNotice, 5: eventHandler
        if (16 == variableId) {
            setUpdateNotice((com.obvivia.kmpozonelayer.domain.config.api.VersionUpdateInfo) variable);
        }
        else if (5 == variableId) {
            setEventHandler((com.ll.avatar.mobile.ui.setting.VersionUpdateFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUpdateNotice(@Nullable VersionUpdateInfo UpdateNotice) {
        this.mUpdateNotice = UpdateNotice;
        synchronized(this) {
            // Bit 0x1 makes the next pass rewrite tvVersion. It is ORed in so that bits already
            // pending for other variables are kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setEventHandler(@Nullable com.ll.avatar.mobile.ui.setting.VersionUpdateFragment EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized(this) {
            // Bit 0x2 drives no view in executeBindings, because the click callback reads
            // mEventHandler when the click happens. For example, a pass with flags 0x2 alone
            // writes nothing.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen in one locked step. A setter that runs during the
            // pass therefore sets fresh bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String updateNoticeLatestAppVersion = null;
        com.obvivia.kmpozonelayer.domain.config.api.VersionUpdateInfo updateNotice = mUpdateNotice;
        com.ll.avatar.mobile.ui.setting.VersionUpdateFragment eventHandler = mEventHandler;

        // 0x5 combines the updateNotice bit (0x1) and the full-invalidation bit (0x4). When
        // updateNotice is null, the text stays null and tvVersion is set to no text.
        if ((dirtyFlags & 0x5L) != 0) {
                if (updateNotice != null) {
                    // read updateNotice.latestAppVersion
                    updateNoticeLatestAppVersion = updateNotice.getLatestAppVersion();
                }
        }
        // Only a full invalidation re-attaches the listener. After construction the flags are 0x4,
        // so the listener is set and tvVersion gets null text; a later setUpdateNotice gives 0x1,
        // so only the text changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnUpdate.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, updateNoticeLatestAppVersion);
        }
    }

    /**
     * sourceId is not checked, because mCallback3 is the only callback this binding creates.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // eventHandler != null
        boolean eventHandlerJavaLangObjectNull = false;
        // eventHandler
        com.ll.avatar.mobile.ui.setting.VersionUpdateFragment eventHandler = mEventHandler;

        eventHandlerJavaLangObjectNull = (eventHandler) != (null);
        // A click before setEventHandler has been called, or after it was set to null, does
        // nothing.
        if (eventHandlerJavaLangObjectNull) {

            eventHandler.onUpdateClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): updateNotice
        flag 1 (0x2L): eventHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
