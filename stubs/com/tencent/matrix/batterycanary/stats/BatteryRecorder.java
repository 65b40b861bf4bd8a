// Stand-in for Tencent Matrix (not served): the members the app's performance code calls; it monitors nothing.
package com.tencent.matrix.batterycanary.stats;

import com.tencent.mmkv.MMKV;

public interface BatteryRecorder {
    class MMKVRecorder implements BatteryRecorder {
        public MMKVRecorder(MMKV mmkv) {
        }
    }
}
