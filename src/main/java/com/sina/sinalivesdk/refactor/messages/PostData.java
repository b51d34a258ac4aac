/*
 * Wraps one outgoing request: the PostMessage that built it, its header and RequestSet, and the
 * packed bytes sent on the wire. getBuffer packs lazily through Packer and caches the result. A
 * captcha on the request forces a repack, and a captcha refresh substitutes a separate header with
 * no body. getResendBuffer always repacks with flag 4 set. The tid is copied from the header at
 * construction, and the retry count, block and resend state travel with the data for the sender.
 */
package com.sina.sinalivesdk.refactor.messages;

import android.text.TextUtils;

import com.sina.sinalivesdk.protobuf.RequestSet;
import com.sina.sinalivesdk.refactor.push.utils.MapValueReader;
import com.sina.sinalivesdk.util.DebugLog;

import java.io.IOException;

/**
 * 用于传递简单包装后的post请求数据
 * 用于 header+请求数据
 */
public class PostData {

    private PostMessage request;//对应的请求消息

    private boolean finished;       // 请求是否全部组成完整消息体
    private boolean encrypted;
    private RequestHeader header;   // 请求头
    private RequestSet requestSet;  // 请求内容

    private PostData$PostBlock block;// 对应的PostBlock消息块
    private byte[] buffer; // 请求内容组装后的数据
    private boolean resent = false;

    public long tid;//发起请求tid
    public int numberOfTimesToRetry;//重试次数

    /**
     * encrypted and finished are stored as given. numberOfTimesToRetry starts at 1, and tid stays
     * 0 when header is null.
     */
    public PostData(PostMessage request, RequestHeader header, RequestSet requestSet, boolean encrypted, boolean finished) {
        this.request = request;
        this.encrypted = encrypted;
        this.finished = finished;
        this.header = header;
        this.requestSet = requestSet;
        this.numberOfTimesToRetry = 1;
        if (header != null) {
            this.tid = header.tid();
        }
    }

    /**
     * 数据打包
     */
    private byte[] packRequest() {
        // Returns null when there is no header or when Packer throws IOException, so callers must
        // cope with a null array.
        byte[] requestData = null;
        if (this.header != null) {
            try {
                Packer packer = Packer.pack(header, requestSet, encrypted);
                requestData = packer.toByteArray();
            } catch (IOException e) {
                DebugLog.debug("PostData", request.requestInfo()
                        + ", tid=" + tid + ", build request data exception", e);
            }
        }
        return requestData;

    }

    public PostData$PostBlock getBlock() {
        return this.block;
    }

    public byte[] getBuffer() {
        if (header != null) {
            // The cases are checked in order: captcha first, then refresh, then the cache. A
            // non-empty captcha repacks on every call, so the header carries it with flag 4 set.
            if (!TextUtils.isEmpty(request.getCaptcha())) {
                header.setCaptcha(request.getCaptcha());
                header.markFlag(4);
                buffer = packRequest();
            } else if (request.isRefreshCaptcha()) {
                // Uses command 4 and version 0, with no RequestSet. The result is returned but not
                // cached, so the stored buffer still holds the original request.
                RequestHeader h = new RequestHeader(4,
                        0, request.authProvider);
                byte[] refreshBuffer = null;
                try {
                    refreshBuffer = Packer.pack(h, null, encrypted).toByteArray();
                } catch (IOException e) {
                    DebugLog.debug("PostData", request.requestInfo()
                            + ", tid=" + tid + ", build request data exception", e);
                }
                DebugLog.debug("PostData", request.requestInfo()
                        + ", tid=" + tid + ", buffer=" + MapValueReader.toHexString(refreshBuffer));
                return refreshBuffer;
            } else if (buffer == null) {
                buffer = packRequest();
            }
        }
        // With a null header this returns the cached field, which then stays null.
        DebugLog.debug("PostData", request.requestInfo()
                + ", tid=" + tid + ", buffer=" + MapValueReader.toHexString(buffer));
        return buffer;
    }

    public PostMessage getRequest() {
        return request;
    }

    public byte[] getResendBuffer() {
        // Requires a non-null header. Flag 4 is set on the shared header and stays set for any
        // later pack.
        header.markFlag(4);
        resent = true;
        byte[] resendBuffer = packRequest();
        DebugLog.debug("PostData", "resend, " + request.requestInfo()
                + ", tid=" + tid + ", buffer=" + MapValueReader.toHexString(resendBuffer));
        return resendBuffer;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isResend() {
        return resent;
    }

    public void setBlock(PostData$PostBlock block) {
        this.block = block;
    }

    /**
     * Returns this so it can be chained directly after build.
     */
    public PostData setNumberOfTimesToRetry(int num) {
        this.numberOfTimesToRetry = num;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (header != null) {
            sb.append(this.header.toString());
        }

        sb.append("\n");
        if (this.requestSet != null) {
            sb.append(this.requestSet.toString());
        }
        return sb.toString();
    }
}
