/*
 * Connects this library's data-binding layouts to their generated binding classes for the data
 * binding runtime. getDataBinder checks that a view's root tag is the one generated for the
 * requested layout before it builds that binding. getLayoutId and convertBrIdToString are reverse
 * lookups backed by two lazily built static tables. Layouts this class does not know get null, and
 * collectDependencies adds the baseAdapters mapper, which can resolve its own layouts.
 */
package com.ll.avatar.ui;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.ui.databinding.FragmentToastTestBindingImpl;
import com.ll.avatar.ui.databinding.FragmentUiDemoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this library's data-binding layouts (the UI demo's fragments) to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    // A matching layout id with the wrong tag throws instead of returning null. That signals a
    // view inflated from another layout or another configuration, not a layout owned by some other
    // mapper.
    if (layoutId == R.layout.fragment_toast_test) {
      if ("layout/fragment_toast_test_0".equals(tag)) {
        return new FragmentToastTestBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_toast_test is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.fragment_ui_demo) {
      if ("layout/fragment_ui_demo_0".equals(tag)) {
        return new FragmentUiDemoBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_ui_demo is invalid. Received: " + tag);
    }
    // Null tells the runtime this mapper does not own the layout, so the dependency mappers are
    // asked instead.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of the layouts here is handled as a multi-root view array, so every such call gets
    // null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag maps to 0, which the runtime treats as no layout. For example,
    // "layout/fragment_ui_demo_0" yields R.layout.fragment_ui_demo.
    Integer id = tag == null ? null : InnerLayoutIdLookup.sKeys.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not in the table.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holder classes keep each table unbuilt until its first lookup, when the JVM loads the class.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.fragment, "fragment");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/fragment_toast_test_0", R.layout.fragment_toast_test);
      sKeys.put("layout/fragment_ui_demo_0", R.layout.fragment_ui_demo);
    }
  }
}
