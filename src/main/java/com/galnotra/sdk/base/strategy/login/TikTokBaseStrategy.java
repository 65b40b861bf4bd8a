package com.galnotra.sdk.base.strategy.login;

/** The TikTok login manager that SDKRuntime loads by name and starts (abroad builds). */
public abstract class TikTokBaseStrategy {
    public abstract void init();
}
