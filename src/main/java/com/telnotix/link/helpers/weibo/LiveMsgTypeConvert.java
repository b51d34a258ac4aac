/*
 * Builds one message type code from an int array: the first value, or for type 15 with a second
 * value, 15 * 10 plus that value, so (15, 3) gives 153 and (7, 3) gives 7.
 */
package com.telnotix.link.helpers.weibo;

import com.telnotix.link.helpers.weibo.message.IMsgTypeConvert;

public class LiveMsgTypeConvert implements IMsgTypeConvert {

    @Override
    public int convertType(int... params) {
        // An empty call yields -1.
        if (params.length == 0)
            return -1;

        int type = params[0];

        if (type != 15 || params.length <= 1) {
            return type;
        } else {
            return type * 10 + params[1];
        }
    }
}
