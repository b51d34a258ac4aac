/*
 * Turns a server reply into a typed result and hands it to an optional callback; subclasses supply
 * getRequestResult to parse the reply's JSON text. The four-argument handleResponse reads an
 * integer-keyed map: key 0 holds the code, key 1 the message and key 2 the JSON body. A code of 0
 * parses the body, keeps the result for getResponseData and reports success with the header's
 * request id. Any other code, or a transport error, goes to onError instead.
 */
package com.sina.sinalivesdk.refactor.post;

import com.sina.sinalivesdk.interfaces.WBIMLiveValueCallBack;
import com.sina.sinalivesdk.refactor.messages.PostData;
import com.sina.sinalivesdk.refactor.messages.ResponseHeader;
import com.sina.sinalivesdk.refactor.push.util.MapValueReader;
import com.sina.sinalivesdk.util.DebugLog;

import java.util.HashMap;

public abstract class ResponseHelper<T> {

    private WBIMLiveValueCallBack<T> mCallBack;
    private T mResponse;

    public ResponseHelper(WBIMLiveValueCallBack<T> callBack) {
        mCallBack = callBack;
    }

    public abstract T getRequestResult(String jsonData);

    public T getResponseData() {
        return mResponse;
    }

    public int handleHttpResponse(String jsonData) {
        if (mCallBack != null) {
            // Parsing happens only when a callback exists, and the result is not kept, so
            // getResponseData does not change on this path.
            T result = getRequestResult(jsonData);
            mCallBack.onSuccess(result, "");
        }
        return 0;
    }

    public int handleJsonResponse(int error, ResponseHeader header, String json, PostData post) {
        return 1;
    }

    public int handleResponse(int error, final ResponseHeader header, final HashMap<Integer, Object> values, PostData post) {
        // A null header or map counts as a network failure even when error is 0, so the callback
        // can receive code 0 through onError.
        if (error != 0 || header == null || values == null) {
            if (mCallBack != null) {
                mCallBack.onError(error, "net error", "");
            }
            return 1;
        }
        // A missing key 0 reads as -1 and is treated as failure. Example: {0:0L, 1:"ok",
        // 2:"{...}"} gives code 0 and takes the success branch.
        int code = (int) MapValueReader.readLong(values, 0, -1L);
        String msg = MapValueReader.readString(values, 1);
        DebugLog.log("hcl", "code:" + code + " msg:" + msg);
        if (code == 0) {
            String response = MapValueReader.readString(values, 2);
            DebugLog.log("hcl", "response:" + response);
            T result = getRequestResult(response);
            mResponse = result;
            if (mCallBack != null) {
                mCallBack.onSuccess(result, header.requestId());
            }
            return 0;
        } else {
            if (mCallBack != null) {
                mCallBack.onError(code, msg, header.requestId());
            }
        }
        return 1;
    }

    /**
     * Reports an error in every case, passing localTime where the other overload passes the
     * request id, and still returns 0.
     */
    public int handleResponse(int error, ResponseHeader header, HashMap<Integer, Object> values, PostData post, String localTime) {
        if (mCallBack != null) {
            mCallBack.onError(error, "net error", localTime);
        }
        return 0;
    }
}
