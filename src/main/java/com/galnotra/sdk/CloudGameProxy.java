package com.galnotra.sdk;

/** The cloud-game host's proxy, loaded by name when the game runs in a cloud-game container. */
public abstract class CloudGameProxy extends ResultHandler {
}
