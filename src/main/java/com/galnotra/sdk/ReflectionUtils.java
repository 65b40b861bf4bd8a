package com.galnotra.sdk;

import java.lang.reflect.Field;

/** Reads and writes a field by name, looking in the object's class and its superclasses. */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    private static Field find(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    /** The field's value; null when there is no such field or it cannot be read. */
    public static Object getFieldValue(Object target, String name) {
        if (target == null) return null;
        try {
            Field f = find(target, name);
            return f == null ? null : f.get(target);
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the field was set. */
    public static boolean setFieldValue(Object target, String name, Object value) {
        if (target == null) return false;
        try {
            Field f = find(target, name);
            if (f == null) return false;
            f.set(target, value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
