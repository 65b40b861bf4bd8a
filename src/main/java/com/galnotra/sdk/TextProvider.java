/*
 * Supplies a piece of text on demand through one getter.
 */
package com.galnotra.sdk;

public interface TextProvider {
    public String getText();
}
