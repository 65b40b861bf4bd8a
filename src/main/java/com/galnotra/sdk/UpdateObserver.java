package com.galnotra.sdk;

/**
 * Observer of the SDK's events: each event is an id and its positional args. ObserverList hands
 * a payload {id, args...} to onUpdate(id, args).
 */
public abstract class UpdateObserver {

    public void onUpdate(int event, Object[] args) {
    }

    /** Splits a payload {event, args...} and hands it to onUpdate. */
    public void update(Object payload) {
        if (payload instanceof Object[]) {
            Object[] array = (Object[]) payload;
            if (array.length == 0 || !(array[0] instanceof Integer)) {
                return;
            }
            Object[] args = new Object[array.length - 1];
            System.arraycopy(array, 1, args, 0, args.length);
            onUpdate((Integer) array[0], args);
        }
    }
}
