/*
 * Abstract callback with three hooks: a string-map result, a success object and completion.
 */
package com.galnotra.sdk;

import java.util.Map;

public abstract class ResultHandler {

    public abstract void onResult(Map<String, String> jsonResult);

    public abstract void onSuccess(Object taskObj);

    public abstract void onComplete();
}
