// Stand-in for Tencent Matrix (not served): the members the app's performance code calls; it monitors nothing.
package com.tencent.matrix.batterycanary.monitor.feature;

import java.util.Collections;
import java.util.List;

public interface MonitorFeature {
    class Snapshot {
        public static class Entry {
            public static class ListEntry<T> {
                private final List<T> list;

                public ListEntry(List<T> list) {
                    this.list = list;
                }

                public List<T> getList() {
                    return list == null ? Collections.emptyList() : list;
                }
            }
        }
    }
}
