/*
 * Gives one shared bus: the instance is made when the class loads, and getDefault always returns
 * that same object.
 */
package com.telnotix.link.helpers.weibo.message;

/** Hands raw Weibo chat events on by message type; nothing in the current app subscribes. */
public class DispatchMessageEventBus {
    private static final DispatchMessageEventBus instance = new DispatchMessageEventBus();

    public static DispatchMessageEventBus getDefault() {
        return instance;
    }

    public void post(int msgType, String rawData) {
    }
}
