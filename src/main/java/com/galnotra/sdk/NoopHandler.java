package com.galnotra.sdk;

/**
 * 哑处理器类。
 * 
 * @see TypeHolder
 */
public final class NoopHandler extends TypeHolder {

    /** 单例。 */
    public static final NoopHandler INSTANCE = new NoopHandler();

    /**
     * Passes null to the parent; use the shared INSTANCE rather than new copies.
     */
    public NoopHandler() {
        super(null);
    }
}
