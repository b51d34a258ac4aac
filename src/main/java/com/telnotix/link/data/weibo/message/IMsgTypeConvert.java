/*
 * Turns one or more integer codes into a single message type.
 */
package com.telnotix.link.data.weibo.message;

public interface IMsgTypeConvert {
    int convertType(int... params);
}
