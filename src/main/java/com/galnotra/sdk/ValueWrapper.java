package com.galnotra.sdk;

/**
 * Holder of a value.
 *
 * @param <T> type of the value.
 */
public final class ValueWrapper<T> extends ValueBase<T> {
    public final T value;

    /**
     * Initializes a typed wrapper with the value specified.
     *
     * @param v the value to hold.
     */
    public ValueWrapper(T v) {
        // The base gets null; the held value lives only in this class's final field.
        super(null);
        value = v;
    }

    public final T getValue() {
        return value;
    }

}
