/*
 * Concrete binding for members_list_fragment that maps the layout's views by id into the base
 * class fields and records pending work in a dirty-flag word. The public constructor asks
 * mapBindings for ten slots and uses sViewsWithIds to place each id at a fixed index, with index 0
 * holding the root FrameLayout. setViewModel only stores the model, and executeBindings only
 * clears the flags, so a rebind writes nothing into the views.
 */
package com.ll.avatar.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ll.avatar.mobile.R;

public class MembersListFragmentBindingImpl extends MembersListFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array, and the casts in the
        // private constructor rely on these same indices. For example, R.id.done_button is stored
        // at 8 and becomes doneButton. Changing an index here needs the matching change below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.members_title, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.preview_layout, 3);
        sViewsWithIds.put(R.id.preview_list, 4);
        sViewsWithIds.put(R.id.preview_text, 5);
        sViewsWithIds.put(R.id.line, 6);
        sViewsWithIds.put(R.id.members_list, 7);
        sViewsWithIds.put(R.id.done_button, 8);
        sViewsWithIds.put(R.id.letterview, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public MembersListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: index 0 for the root plus one for each of the nine ids listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MembersListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[8]
            , (com.ll.avatar.imui.view.LetterIndexView) bindings[9]
            , (android.view.View) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.ll.avatar.ui.view.NavBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag on the root FrameLayout. setRootTag then attaches this binding to the
        // root so the view can lead back to its binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind as soon as it is built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flag word outright instead of OR-ing bits in, so any earlier bits,
                // including the all-ones initial value, are replaced.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag word counts as pending. The word is read under the same lock that
            // invalidateAll and executeBindings use to write it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 17 is accepted. Any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        if (17 == variableId) {
            setViewModel((com.ll.avatar.imui.members.MembersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.ll.avatar.imui.members.MembersViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observed local fields, so there is no change to react to
        // and false is always returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags makes hasPendingBindings report false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
