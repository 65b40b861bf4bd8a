package com.galnotra.sdk;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * The observers of one event source. An observer added with a handler is called on that
 * handler's thread; one added with a type is called only for payloads of that event id
 * (type 0: every event).
 */
public class ObserverList<T extends UpdateObserver> {
    private static final class Entry {
        final UpdateObserver observer;
        final Handler handler;
        final int type;

        Entry(UpdateObserver observer, Handler handler, int type) {
            this.observer = observer;
            this.handler = handler;
            this.type = type;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public synchronized void addObserver(T observer) {
        addObserverWithType(observer, 0);
    }

    public synchronized void addObserverWithType(T observer, int type) {
        removeObserver(observer);
        entries.add(new Entry(observer, null, type));
    }

    public synchronized void addObserverWithHandler(T observer, Handler handler) {
        removeObserver(observer);
        entries.add(new Entry(observer, handler, 0));
    }

    public synchronized void removeObserver(T observer) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).observer == observer) entries.remove(i);
        }
    }

    public synchronized void clearObservers() {
        entries.clear();
    }

    /** Hands the payload {event, args...} to each observer; observers may remove themselves. */
    public void notifyObservers(final Object payload) {
        List<Entry> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(entries);
        }
        int event = payload instanceof Object[] && ((Object[]) payload).length > 0
                && ((Object[]) payload)[0] instanceof Integer ? (Integer) ((Object[]) payload)[0] : -1;
        for (final Entry e : snapshot) {
            if (e.type != 0 && e.type != event) continue;
            if (e.handler != null) {
                e.handler.post(() -> e.observer.update(payload));
            } else {
                e.observer.update(payload);
            }
        }
    }
}
