package com.zenbevio.secure.util;

import com.zenbevio.secure.model.PayOrder2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The payment sessions by the calling process's pid. The session put last is the current one:
 * the payment pages take it as their key, as no Intent carries it.
 */
public class PaySessionHolder {

    private static final Map<Integer, PayOrder2> SESSIONS = new ConcurrentHashMap<>();
    private static volatile int currentKey;

    public static void put(int key, PayOrder2 order) {
        SESSIONS.put(key, order);
        currentKey = key;
    }

    public static PayOrder2 get(int key) {
        return SESSIONS.get(key);
    }

    public static void remove(int key) {
        SESSIONS.remove(key);
    }

    /** The key of the session put last. */
    public static int currentKey() {
        return currentKey;
    }
}
