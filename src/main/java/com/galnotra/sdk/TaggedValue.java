/*
 * Mutable holder that pairs a value of any type with a string tag and an int code; the
 * constructors and static factories fill in defaults for any part not given.
 */
package com.galnotra.sdk;

/**
 * @Description : 携带一个值，及其code码和tag
 */

public class TaggedValue<T> {
    public T value;
    public String tag;
    public int code;

    public TaggedValue(String tag, int code, T value) {
        this.value = value;
        this.tag = tag;
        this.code = code;
    }

    public static <T> TaggedValue <T> fromBean(ProtoInfo bean) {
        // Takes the tag from the bean's name and the code from its code, leaving the value null.
        return new TaggedValue <T>(bean.getName(), bean.getCode());
    }


    public TaggedValue(String tag, int code) {
        this(tag, code, null);
    }

    public TaggedValue(T value) {
        // A bare value gets an empty tag and code 0.
        this("", 0, value);
    }

    public static <T> TaggedValue <T> of(String tag, int code) {
        return new TaggedValue <T>(tag, code);
    }

    public static <T> TaggedValue <T> valueOf(T value) {
        return new TaggedValue <T>(value);
    }

    public T getValue() {
        return value;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCode() {
        return code;
    }

    public String getTag() {
        return tag;
    }

}
