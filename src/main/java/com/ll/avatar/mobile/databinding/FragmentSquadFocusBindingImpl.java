/*
 * Concrete binding for the squad focus layout: it maps the root and the three views that have ids
 * into the fields of its parent class. It tracks rebinding state in a dirty-flag word guarded by
 * synchronized(this). Setting a variable only stores the boolean, and executeBindings writes
 * nothing to the views and just clears the flags, so hasPendingBindings turns false after each
 * binding pass.
 */
package com.ll.avatar.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ll.avatar.mobile.R;

public class FragmentSquadFocusBindingImpl extends FragmentSquadFocusBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Values are slots in the array that mapBindings fills; slot 0 is the root, which is why
        // the super call reads bindings[1] to bindings[3] and the count passed is 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.unityContainer, 1);
        sViewsWithIds.put(R.id.bottomPanel, 2);
        sViewsWithIds.put(R.id.statusBar, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSquadFocusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSquadFocusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields means no observable is watched, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (androidx.compose.ui.platform.ComposeView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared here, and setRootTag then records this binding on the root so
        // it can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting value of mDirtyFlags with 0x4 and requests
        // a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // variable is unboxed as boolean, so a null or non-Boolean value throws; ids other than 14
        // and 15 leave both fields untouched and return false.
        if (14 == variableId) {
            setShowMute((boolean) variable);
        }
        else if (15 == variableId) {
            setShowRemove((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShowMute(boolean ShowMute) {
        this.mShowMute = ShowMute;
    }

    public void setShowRemove(boolean ShowRemove) {
        this.mShowRemove = ShowRemove;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
