/*
 * Keeps Callback2 entries in a HashMap keyed by the decimal string of an incrementing static
 * counter; register stores an entry and returns its key. The singleton and the counter are static,
 * so every caller shares one id sequence.
 */
package com.galnotra.sdk;

import java.util.HashMap;

public class CallbackRegistry2 {

    public final String CHARSET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    public HashMap<String, Callback2> callbacks = new HashMap<String, Callback2>();

    public static CallbackRegistry2 instance;
    public static int idSequence;

    public static class Callback2 {
        public String key;
        public ResultData listener;
        public TaskCallback target;
    }

    public static CallbackRegistry2 getInstance() {
        if (instance == null) {
            instance = new CallbackRegistry2();
        }
        return instance;
    }

    /**
     * Pre-increment makes the first id 1; after Integer.MAX_VALUE calls the int wraps to negative
     * values.
     */
    public static int nextId() {
        idSequence += 1;
        return idSequence;
    }

    public String randomString() {
        // Length is ceil(random*20 + 3), so from 3 to 23: random 0.5 gives ceil(13.0) = 13, random
        // 0 gives 3, and values just under 1 give 23.
        int length = (int) Math.ceil(Math.random() * 20.0D + 3.0D);
        char[] chars = CHARSET.toCharArray();
        int size = chars.length;
        StringBuffer key = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // random in [0,1) times the 62 characters truncates to an index from 0 to 61, always
            // within the array.
            int p = (int) (Math.random() * size);
            key.append(chars[p]);
        }
        return key.toString();
    }

    public String register(Callback2 callback) {
        int p = nextId();

        try {
            // Each call takes a fresh id, so registering the same object twice stores it under two
            // keys.
            callbacks.put(p + "", callback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return p + "";
    }

}
