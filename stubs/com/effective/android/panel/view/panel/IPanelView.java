// Stand-in for panelSwitchHelper's IPanelView (com.effective.android, not served by the registry): a panel
// that opens when the view with its trigger id is clicked.
package com.effective.android.panel.view.panel;

public interface IPanelView {
    int getBindingTriggerViewId();
}
