package com.ll.avatar.rn;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactDelegate;
import com.facebook.react.ReactNativeHost;

/**
 * A fragment that hosts a React Native component. Its arguments name the component
 * (ARG_COMPONENT_NAME, else "Avatar") and are handed to it as launch options; subclasses load the
 * app through mReactDelegate.
 */
public class ReactFragment extends Fragment {
    public static final String ARG_COMPONENT_NAME = "arg_component_name";
    private static final String DEFAULT_COMPONENT_NAME = "Avatar";

    protected ReactDelegate mReactDelegate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        String componentName = args == null ? null : args.getString(ARG_COMPONENT_NAME);
        if (componentName == null) {
            componentName = DEFAULT_COMPONENT_NAME;
        }
        mReactDelegate = new ReactDelegate(requireActivity(), getReactNativeHost(), componentName, args);
    }

    /** The application's host, for a fragment that names none of its own. */
    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) requireActivity().getApplication()).getReactNativeHost();
    }
}
