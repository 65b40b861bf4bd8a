// Stand-in for Tencent Matrix (not served): the members the app's performance code calls; it monitors nothing.
package com.tencent.matrix.plugin;

public class Plugin {
    private boolean started;

    public boolean isPluginStarted() {
        return started;
    }

    public void start() {
        started = true;
    }
}
