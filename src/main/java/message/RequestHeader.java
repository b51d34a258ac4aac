/*
 * Builds the protobuf header sent before every request body. The constructor creates the header
 * fields with fixed tags, records product and proto, and takes a transaction ID from a static
 * counter; subclasses can supply another counter. It then fills the auxiliary block from the
 * session. computeSize refreshes the session-derived fields and returns the encoded length, and
 * writeTo emits the fields in tag order. PacketEncoder calls these two in that order, so the
 * length prefix matches the bytes.
 */
package message;

import app.live.SdkLogger;
import app.proto.ProtoWriter;
import app.session.SessionInfo;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 
 * 消息头部。
 * 
 * 
 *
 */
public class RequestHeader {

    private static AtomicLong transactionIds;

    static {
        // Seeds the counter with the current time in milliseconds rounded down to whole seconds;
        // for example, 12345 becomes 12000.
        long initInt = System.currentTimeMillis() / 1000 * 1000;
        transactionIds = new AtomicLong();
        transactionIds.set(initInt);
        SdkLogger.logError("RequestHeader", "init transaction id with time:" + initInt);
    }

    /**
     * Protected so that PollRequestHeader's assignTransactionId can set it from its own counter.
     */
    protected LongField tid;
    private BytesField gdid;
    private BytesField accessToken;
    private IntField type;
    private IntField proto;
    private IntField flag;
    private StringField captchaInfo;
    private StringField options;
    private AuxiliaryHeaders auxiliaries;
    private StringField accessTokenType;
    private StringField requestId;

    private SessionInfo session;

    public int computeSize(boolean noTag) {
        // Requires a non-null session. Each call copies the current gid, user ID, language, region
        // and request ID into their fields, so the size and the writeTo that follows reflect the
        // session at encoding time. A null gid or user ID keeps the previous bytes, while a null
        // region or request ID clears that field.
        SessionInfo session = this.session;
        String v_gdid = session.getGid();
        String v_userId = session.getUserId();

        if (v_gdid != null) {
            gdid.setBytes(v_gdid.getBytes());
        }
        if (v_userId != null) {
            accessToken.setBytes(v_userId.getBytes());
        }

        auxiliaries.language.setValue(session.getLanguageType());
        accessTokenType.setValue(session.getRegion());
        requestId.setValue(session.getRequestId());

        int size = 0;
        size += tid.computeSize(noTag);
        size += gdid.computeSize(noTag);
        size += accessToken.computeSize(noTag);
        size += type.computeSize(noTag);
        size += proto.computeSize(noTag);
        size += flag.computeSize(noTag);
        size += captchaInfo.computeSize(noTag);
        size += options.computeSize(noTag);
        size += accessTokenType.computeSize(noTag);
        size += requestId.computeSize(noTag);

        // The auxiliary block is counted as tag, varint length and body, which matches
        // AuxiliaryHeaders.writeTo; for example, a 30-byte body adds the tag size plus 1 + 30.
        size += ProtoWriter.computeTagSize(auxiliaries.tag);
        int auxiliariesSize = auxiliaries.computeSize(false);
        size += ProtoWriter.computeVarintSize(auxiliariesSize);
        size += auxiliariesSize;
        return size;
    }

    /**
     * 初始化数据。
     */
    public RequestHeader(int product, int proto, SessionInfo session) {
        tid = new LongField(0, "tid");
        gdid = new BytesField(2, "gdid");
        accessToken = new BytesField(4, "access_token");
        type = new IntField(5, "type");
        this.proto = new IntField(6, "proto");
        flag = new IntField(9, "flag");
        captchaInfo = new StringField(11, "captcha_info");
        options = new StringField(14, "options");
        auxiliaries = new AuxiliaryHeaders(15, "auxiliaries");

        accessTokenType = new StringField(20, "access_token_type");
        requestId = new StringField(21, "requestId");

        this.type.setValue(product);
        this.proto.setValue(proto);
        this.session = session;

        // This virtual call runs any subclass override during construction, so the override may
        // use only static state or fields already created above, such as tid.
        assignTransactionId();
        // Runs last so that auxiliaries exists; with a null session or null session fields, the
        // block stays unset.
        auxiliaries.populate(session);
    }

    /**
     * Assigns a new transaction ID.
     */
    protected void assignTransactionId() {
        long tid = transactionIds.getAndIncrement();
        this.tid.setValue(tid);
    }

    public String getRequestId() {
        return requestId.value;
    }

    public RequestHeader addFlag(int flag) {
        // ORs the bit into the current value, so a repeated bit has no effect and different bits
        // accumulate; for example, 16 then 4 gives 20. The flag is not encoded until the first
        // call.
        this.flag.setValue(this.flag.value | flag);
        return this;
    }

    public void setCaptchaInfo(String captchaInfo) {
        this.captchaInfo.setValue(captchaInfo);
    }

    public long getTid() {
        // Returns -1 only if no ID was assigned; the constructor always assigns one.
        if (tid.set) {
            return tid.value;
        } else {
            return -1;
        }
    }

    public void writeTo(ProtoWriter output, boolean noTag) throws IOException {
        // Ignores noTag and always writes tags. The order follows the tag numbers from 0 to 21,
        // and the values are those that computeSize last refreshed.
        tid.writeTo(output, false);
        gdid.writeTo(output, false);
        accessToken.writeTo(output, false);
        type.writeTo(output, false);
        proto.writeTo(output, false);
        flag.writeTo(output, false);
        captchaInfo.writeTo(output, false);
        options.writeTo(output, false);
        auxiliaries.writeTo(output, false);
        accessTokenType.writeTo(output, false);
        requestId.writeTo(output, false);
    }

    @Override
    public String toString() {
        // Reads gid, user ID and uid straight from the session rather than from the encoded
        // fields.
        String content = "tid : " + tid.value + "    type : " + type.value + "    proto : " + this.proto.value
                + "    flag : " + this.flag.value + "    captcha_info : " + this.captchaInfo.value + "    options : "
                + this.options.value + "    gdid : " + session.getGid() + "    access_token : "
                + session.getUserId() + "    uid : " + session.getUid() + "    auxiliaries : "
                + auxiliaries.toString() + "    access_token_type: " + this.accessTokenType.value + "    requestId: "
                + this.requestId.value + "   ";

        return content;
    }

}
