/*
 * Keeps a request's header and body so the same packet can be encoded on demand and sent again.
 * getData builds the bytes lazily through PacketEncoder and caches them, except that captcha and
 * header-only requests are rebuilt on each call. resend re-encodes with an extra header flag but
 * keeps the transaction ID, because the same header and tid are reused. A PostData made without a
 * header yields no bytes.
 */
package message;

import android.text.TextUtils;

import app.live.SdkLogger;
import app.proto.ProtoMessage;
import app.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Holds the encoded data of a request together with its header and body, so
 * that the request can be sent more than once.
 */
public class PostData {

    /**
     * Passed to PacketEncoder as hasLengthDelimiter, which decides whether a total packet length
     * comes before the header.
     */
    private boolean withLength;

    /**
     * 是否需要ACK应答。
     */
    private boolean ackRequired;

    /**
     * 请求ID，用来标识此次请求。<br/>
     * 重发时，交易ID不会变化。<br/>
     */
    public long transactionId;

    /**
     * 此次交易的状态。
     */
    public int status;

    /**
     * 请求的消息类。
     */
    private Request request;

    /**
     * 二进制的消息数据
     */
    private byte[] data;

    /**
     * 消息头部信息
     */
    private RequestHeader header;

    /**
     * 消息主体信息
     */
    private ProtoMessage msg;

    private boolean resendRequested = false;

    public PostData(Request request, RequestHeader header, ProtoMessage msg, boolean labelLength, boolean ackRequired) {
        this.request = request;
        this.withLength = labelLength;
        this.ackRequired = ackRequired;
        this.header = header;
        this.msg = msg;
        status = 1;
        // -1 marks a packet with no header, which AckMessage builds when it has nothing to
        // acknowledge.
        this.transactionId = header != null ? header.getTid() : -1;
    }

    private byte[] buildBytes() {
        // Returns null both for a headerless packet and when encoding throws; the failure is
        // logged first.
        if (header == null) {
            return null;
        }
        try {
            ByteArrayOutputStream output = PacketEncoder.encode(header, msg, withLength);
            return output.toByteArray();
        } catch (IOException e) {
            SdkLogger.logThrowable("PostData",
                    request.describe() + ", tid=" + transactionId + ", " + "build request data exception", e);
            return null;
        }
    }

    public byte[] getData() {
        if (header != null) {
            if (!TextUtils.isEmpty(request.getCaptchaInfo())) {
                // Sets the same flag value 4 that resend uses and rebuilds on every call,
                // replacing any cached bytes.
                header.setCaptchaInfo(request.getCaptchaInfo());
                header.addFlag(4);
                data = buildBytes();
            } else if (request.isHeaderOnly()) {
                // Encodes a fresh header with product 4, proto 0 and no body. Its new tid comes
                // from the main counter and differs from transactionId. If encoding throws, data
                // keeps its earlier value.
                RequestHeader headerParam = new RequestHeader(4, 0, request.session);
                try {
                    data = PacketEncoder.encode(headerParam, null, withLength).toByteArray();
                } catch (IOException e) {
                    SdkLogger.logThrowable("PostData",
                            request.describe() + ", tid=" + transactionId + ", " + "build request data exception", e);
                }
            } else if (data == null) {
                data = buildBytes();
            }
        }
        SdkLogger.logError("PostData", request.describe() + ", tid=" + transactionId + ", " + "buffer=" + BytesUtil.toHex(data));
        return data;
    }

    public Request getRequest() {
        return request;
    }

    /**
     * Resend the message, add in the previous message header with the
     * "resubmission" bit, repackage.
     */
    public byte[] resend() {
        // Requires a header. The flag stays set on the shared header, and the new bytes are
        // returned without replacing the cached data.
        header.addFlag(4);
        resendRequested = true;
        byte[] bytes = buildBytes();
        SdkLogger.logError("PostData",
                "resend, " + request.describe() + ", tid=" + transactionId + ", " + "buffer=" + BytesUtil.toHex(bytes));
        return bytes;
    }

    /**
     * @return whether an ACK is required
     */
    public boolean isAckRequired() {
        return ackRequired;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (header != null) {
            builder.append(header.toString());
        }
        builder.append("\n");
        if (msg != null) {
            builder.append(msg.toString());
        }
        return builder.toString();
    }
}
