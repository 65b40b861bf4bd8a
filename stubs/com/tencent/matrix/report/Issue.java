// Stand-in for Tencent Matrix (not served): the members the app's performance code calls; it monitors nothing.
package com.tencent.matrix.report;

import org.json.JSONObject;

public class Issue {
    private final String tag;
    private final JSONObject content;

    public Issue(String tag, JSONObject content) {
        this.tag = tag;
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public JSONObject getContent() {
        return content;
    }
}
