// Stand-in for Tencent Matrix (not served): the members the app's performance code calls; it monitors nothing.
package com.tencent.matrix.plugin;

import android.content.Context;
import com.tencent.matrix.report.Issue;

public class DefaultPluginListener {
    public DefaultPluginListener(Context context) {
    }

    public void onReportIssue(Issue issue) {
    }
}
