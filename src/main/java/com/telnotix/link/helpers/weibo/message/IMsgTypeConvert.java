/*
 * Maps one or more raw integers to a single message type code.
 */
package com.telnotix.link.helpers.weibo.message;

public interface IMsgTypeConvert {
    int convertType(int... params);
}
