package com.galnotra.sdk;

/**
 * A manager that a center creates by id. Its actions are reached by name through handleAction;
 * invoke, handleEvent and callMethod are the names its callers use for it.
 */
public abstract class BaseManager implements LifecycleComponent {
    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    /** Runs the named action; null when this manager has none of that name. */
    public Object handleAction(String action, Object... args) {
        return null;
    }

    public final Object invoke(String action, Object... args) {
        return handleAction(action, args);
    }

    public final Object handleEvent(String action, Object... args) {
        return handleAction(action, args);
    }

    public final Object callMethod(String action, Object... args) {
        return handleAction(action, args);
    }
}
