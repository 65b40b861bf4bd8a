package com.galnotra.sdk;

/** A service of the runtime that is created and destroyed with it (threads). */
public interface Lifecycle2 extends LifecycleComponent {
}
