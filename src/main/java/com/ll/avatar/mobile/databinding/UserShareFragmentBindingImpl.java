/*
 * Implements the user share binding by wiring three clickable rows to the bound fragment.
 * Construction maps the layout's views into an array, hands typed references to the parent,
 * creates three click callbacks with distinct IDs and marks everything dirty. The first
 * executeBindings then attaches those callbacks. A click comes back through
 * _internalCallbackOnClick, which reads mFragment at that moment and calls the matching fragment
 * method. Shared state is mDirtyFlags, which is guarded by synchronized(this): setters and
 * invalidateAll set bits, and executeBindings takes and clears them in one step.
 */
package com.ll.avatar.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ll.avatar.mobile.R;

public class UserShareFragmentBindingImpl extends UserShareFragmentBinding implements com.ll.avatar.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots in the bindings array, using slots 4 through 13. Slots 0 to 3,
        // which hold the root and the three clickable rows, are not listed here and are filled by
        // mapBindings from their view tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navBar, 4);
        sViewsWithIds.put(R.id.clSavedPic, 5);
        sViewsWithIds.put(R.id.cardLayout, 6);
        sViewsWithIds.put(R.id.userName, 7);
        sViewsWithIds.put(R.id.displayId, 8);
        sViewsWithIds.put(R.id.llLine, 9);
        sViewsWithIds.put(R.id.qrCodeImage, 10);
        sViewsWithIds.put(R.id.tvScanTip, 11);
        sViewsWithIds.put(R.id.avatarImageView, 12);
        sViewsWithIds.put(R.id.tvLogo, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public UserShareFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the length of the bindings array, one slot for each index 0 through 13 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private UserShareFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed to the parent means no observable fields are tracked, which is why
        // onFieldChange never reacts. Indices follow the slot map: for example, slot 1 is llShare,
        // 2 is llScan and 3 is llSave.
        super(bindingComponent, root, 0
            , (com.ll.avatar.ui.view.AvatarImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.ll.avatar.ui.view.TopBar) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags on the root and the three rows once mapBindings has used them to locate
        // these views.
        this.llSave.setTag(null);
        this.llScan.setTag(null);
        this.llShare.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.ll.avatar.mobile.generated.callback.OnClickListener(this, 3);
        // Callback IDs 1, 2 and 3 select the branches in _internalCallbackOnClick. mCallback5 (1)
        // goes on llShare, mCallback6 (2) on llScan and mCallback7 (3) on llSave.
        mCallback5 = new com.ll.avatar.mobile.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.ll.avatar.mobile.generated.callback.OnClickListener(this, 2);
        // Makes sure the first executeBindings sees bit 0x2 set and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any existing bits with only 0x2; a pending 0x1 from setFragment is
                // dropped, which does not matter since executeBindings acts only on 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has taken the flags, for example straight after
            // construction or after any setFragment call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ID 6 is the same ID that setFragment passes to notifyPropertyChanged; any other
        // ID returns false and changes nothing.
        if (6 == variableId) {
            setFragment((com.ll.avatar.mobile.ui.share.UserShareFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.ll.avatar.mobile.ui.share.UserShareFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x1 records the fragment change. executeBindings does not read this bit, because
            // clicks look up mFragment only when they happen.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever requires a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under one lock means a setter that runs during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ll.avatar.mobile.ui.share.UserShareFragment fragment = mFragment;
        // Listeners are attached only on a full invalidation; swapping the fragment later needs no
        // rebinding, because the same callbacks read mFragment at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.llSave.setOnClickListener(mCallback7);
            this.llScan.setOnClickListener(mCallback6);
            this.llShare.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        com.ll.avatar.mobile.ui.share.UserShareFragment fragment = mFragment;



        // A click that arrives while no fragment is set does nothing.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {







            // sourceId comes from the ID given to each callback in the constructor, for example a
            // tap on llScan arrives as 2 and calls scanClick. Unknown IDs fall through and are
            // ignored.
            switch(sourceId) {
                case 1: {
                    // fragment.shareClick()
                    fragment.shareClick();
                    break;
                }
                case 2: {
                    // fragment.scanClick()
                    fragment.scanClick();
                    break;
                }
                case 3: {
                    // fragment.saveClick()
                    fragment.saveClick();
                    break;
                }
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
