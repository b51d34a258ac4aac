package com.telnotix.link.data.weibo;

import com.telnotix.link.data.weibo.message.IMsgTypeConvert;

/**
 * Maps raw message type parameters to a single type code.
 */
public class LiveMsgTypeConvert implements IMsgTypeConvert {

    @Override
    public int convertType(int... params) {
        // An empty argument list yields -1.
        if (params.length == 0) {
            return -1;
        }
        // Type 15 is combined with its subtype from the second element
        return params[0] == 15 && params.length > 1 ? params[0] * 10 + params[1] : params[0];
    }
}
