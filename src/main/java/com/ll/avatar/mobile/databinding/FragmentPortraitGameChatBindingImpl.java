/*
 * Concrete binding for R.layout.fragment_portrait_game_chat. mapBindings walks the inflated tree
 * once and fills an eleven-slot array whose indices come from sViewsWithIds, and those slots
 * become the parent's view fields. No variables are stored and no fields are observed, so the
 * dirty-flag cycle only sets and clears a single bit.
 */
package com.ll.avatar.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.mobile.R;

public class FragmentPortraitGameChatBindingImpl extends FragmentPortraitGameChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.l_panel_switch, 1);
        sViewsWithIds.put(R.id.ll_content_container, 2);
        sViewsWithIds.put(R.id.ll_messages, 3);
        sViewsWithIds.put(R.id.rv_messages, 4);
        sViewsWithIds.put(R.id.layout_input_panel, 5);
        sViewsWithIds.put(R.id.fl_input, 6);
        sViewsWithIds.put(R.id.edt_layout, 7);
        sViewsWithIds.put(R.id.edt_message, 8);
        sViewsWithIds.put(R.id.edt_singleline_text, 9);
        sViewsWithIds.put(R.id.ll_extension_container, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPortraitGameChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentPortraitGameChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each bindings index is cast to the type declared for its id; for example, slot 4 becomes
        // rvMessages. A local field count of 0 matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (com.effective.android.panel.view.PanelSwitchLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.ll.avatar.imui.chat.component.MessageContentContainer) bindings[2]
            , (com.effective.android.panel.view.panel.PanelContainer) bindings[10]
            , (android.widget.FrameLayout) bindings[3]
            , (com.ll.avatar.imui.chat.list.MessageRecyclerView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag stores this binding on the root
        // view, where the library can find it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0 and schedules a rebind. executeBindings resets the flags to 0, so
                // hasPendingBindings is true only between these two calls.
                mDirtyFlags = 0x1L;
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
        return variableSet;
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
    /**
     * The constructor's invalidateAll overwrites this initial all-ones value, so the flags start
     * at 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
