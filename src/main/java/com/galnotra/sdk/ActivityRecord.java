/*
 * Tracks open SDK activities in one list guarded by its own lock. add skips nulls and duplicates,
 * and finishAll empties the list before finishing each activity.
 */
package com.galnotra.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The SDK's screens that are open, so they can all be closed at once. */
public class ActivityRecord {
    private final List<Activity> activities = new ArrayList<>();

    public void onCreate() {
    }

    public void onDestroy() {
        synchronized (activities) {
            activities.clear();
        }
    }

    public void add(Activity activity) {
        synchronized (activities) {
            if (activity != null && !activities.contains(activity)) activities.add(activity);
        }
    }

    public void remove(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }

    /** Finishes every open SDK screen. */
    public void finishAll() {
        List<Activity> open;
        synchronized (activities) {
            // Copying and clearing under the lock lets the finish calls run without holding it,
            // and a remove made meanwhile cannot disturb the loop.
            open = new ArrayList<>(activities);
            activities.clear();
        }
        for (Activity a : open) {
            // Activities that are already finishing are skipped.
            if (!a.isFinishing()) a.finish();
        }
    }

    public void finishAllActivities() {
        finishAll();
    }
}
