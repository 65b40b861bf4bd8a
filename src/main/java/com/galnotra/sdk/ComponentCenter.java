package com.galnotra.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates components by id on first use and keeps them. The getters are the names the callers
 * use for one lookup: managers, handlers, database helpers, reporters.
 */
public abstract class ComponentCenter<T> {
    protected final Map<Integer, T> components = new HashMap<>();

    /** The component for this id; null when there is none. */
    public T createComponent(int id) {
        return null;
    }

    public synchronized T getComponent(int id) {
        if (components.containsKey(id)) {
            return components.get(id);
        }
        T component = createComponent(id);
        components.put(id, component);
        return component;
    }

    public BaseManager getManager(int id) {
        T component = getComponent(id);
        return component instanceof BaseManager ? (BaseManager) component : null;
    }

    public T getHandler(int id) {
        return getComponent(id);
    }

    public T getDBHelper(int id) {
        return getComponent(id);
    }

    @SuppressWarnings("unchecked")
    public <R> R getReporter(int id) {
        return (R) getComponent(id);
    }

    public void onCreate() {
    }

    public synchronized void onDestroy() {
        for (T component : components.values()) {
            if (component instanceof LifecycleComponent) {
                ((LifecycleComponent) component).onDestroy();
            }
        }
        components.clear();
    }
}
