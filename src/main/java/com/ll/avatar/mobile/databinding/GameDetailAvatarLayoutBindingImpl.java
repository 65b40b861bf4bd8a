/*
 * Implements the avatar layout binding. It maps the inflated views into fields, tracks which
 * inputs changed in a dirty-flag bitmask and, on the next binding pass, loads the avatar URL into
 * the inner ImageView through BindingAdapters.setImageUrl. Setting the URL or invalidating sets a
 * bit and requests a rebind. executeBindings clears the mask and acts only when one of the two
 * defined bits was set. The methods read and write mDirtyFlags only inside blocks synchronized on
 * the binding.
 */
package com.ll.avatar.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ll.avatar.mobile.R;

public class GameDetailAvatarLayoutBindingImpl extends GameDetailAvatarLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps avatarCardView to slot 2 of the bindings array. As the private constructor's casts
        // show, slots 0 and 1 hold the root frame and the image.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatarCardView, 2);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public GameDetailAvatarLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 3 slots, one for each view the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GameDetailAvatarLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local field count matches onFieldChange, which has no observable fields to react
        // to.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        // invalidateAll runs last, so the first binding pass applies the current URL, which is
        // null if none has been set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1, which the 0x3 mask in executeBindings includes, so a full
                // invalidate reloads the image even if the URL never changed.
                mDirtyFlags = 0x2L;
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
        // Only id 1 is handled, the same id setAvatarIconUrl passes to notifyPropertyChanged; any
        // other id makes the method return false. A non-String value throws ClassCastException on
        // the cast.
        if (1 == variableId) {
            setAvatarIconUrl((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAvatarIconUrl(@Nullable java.lang.String AvatarIconUrl) {
        this.mAvatarIconUrl = AvatarIconUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // The view update is left to executeBindings, which reads whatever URL is stored when it
        // runs, so setting the value again before the pass simply replaces it.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a setter called during this pass sets a
        // fresh bit and requests another pass, rather than having its change erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String avatarIconUrl = mAvatarIconUrl;
        // Example: after only setAvatarIconUrl, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so
        // the image is reloaded. With no bit set, the view is left untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            com.ll.avatar.mobile.utils.BindingAdapters.setImageUrl(this.mboundView1, avatarIconUrl, null, 0);
        }
    }
    /**
     * Starts with every bit set. The field initializer runs before the private constructor's body,
     * so the later invalidateAll call replaces this value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): avatarIconUrl
        flag 1 (0x2L): null
    flag mapping end*/
}
