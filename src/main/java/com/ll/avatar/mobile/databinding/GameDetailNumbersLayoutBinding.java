/*
 * Declares the data binding type for the game detail numbers layout: two bindable strings, a
 * number and a name, whose setters a subclass supplies. Static factories inflate or bind the
 * layout game_detail_numbers_layout. The overloads without a component argument fall back to the
 * default binding component.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.mobile.R;

public abstract class GameDetailNumbersLayoutBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected String mNumberValue;
    @Bindable
    protected String mNameValue;

    protected GameDetailNumbersLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations store the value, mark it dirty and request a rebind; the getters here only
     * return the stored field.
     */
    public abstract void setNumberValue(@Nullable String numberValue);

    public String getNumberValue() {
        return mNumberValue;
    }

    public String getNameValue() {
        return mNameValue;
    }

    public abstract void setNameValue(@Nullable String nameValue);

    @NonNull
    public static GameDetailNumbersLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the component overload with the default component so both paths share one
        // inflation call.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GameDetailNumbersLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GameDetailNumbersLayoutBinding>inflateInternal(inflater, R.layout.game_detail_numbers_layout, root, attachToRoot, component);
    }

    @NonNull
    public static GameDetailNumbersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GameDetailNumbersLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root receives no parent layout parameters and is not
        // attached.
        return ViewDataBinding.<GameDetailNumbersLayoutBinding>inflateInternal(inflater, R.layout.game_detail_numbers_layout, null, false, component);
    }

    public static GameDetailNumbersLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameDetailNumbersLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up a binding for this layout on an existing view through the superclass and casts
        // the result to this type.
        return (GameDetailNumbersLayoutBinding)bind(component, view, R.layout.game_detail_numbers_layout);
    }
}
