// Stand-in for the FlycoTabLayout library's tab selection listener (not served by the registries).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
