/*
 * Holds two static insertion-ordered maps with Integer keys and String values.
 */
package com.galnotra.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ResponseMessages {

	public static final Map<Integer, String> codeToMessage = new LinkedHashMap<>();

	public static final Map<Integer, String> messageToCode = new LinkedHashMap<>();

}
