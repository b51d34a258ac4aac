/*
 * Builds the header of an outgoing request and serializes it as protobuf fields. The constructor
 * fixes type and proto, takes the next transaction id from a process-wide counter and applies the
 * provider's constants to the auxiliaries. Callers may then adjust flags, captcha, token type and
 * accepted content types. computeSize pulls the current gdid, access token, language, token type
 * and request id from the provider into the nodes, so it must run before write, which emits the
 * nodes in a fixed order.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.protobuf.CodedOutputStream;
import com.sina.sinalivesdk.refactor.services.IAuthProvider;
import com.sina.sinalivesdk.util.DebugLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class RequestHeader {


    /**
     * 请求的唯一标识
     */
    protected Fields.LongNode tidNode = new Fields.LongNode(0, "tid");
    private Fields.BytesNode gdidNode = new Fields.BytesNode(2, "gdid");
    /**
     * access token
     */
    private Fields.BytesNode accessTokenNode = new Fields.BytesNode(4, "access_token");
    private Fields.IntegerNode typeNode = new Fields.IntegerNode(5, "type");
    private Fields.IntegerNode protoNode = new Fields.IntegerNode(6, "proto");
    /**
     * 按位设置
     */
    private Fields.IntegerNode flagNode = new Fields.IntegerNode(9, "flag");
    /**
     * 验证码信息
     */
    private Fields.StringNode captchaInfoNode = new Fields.StringNode(11, "captcha_info");
    private Fields.StringNode optionsNode = new Fields.StringNode(14, "options");
    /**
     * access token 类型
     */
    private Fields.StringNode accessTokenTypeNode = new Fields.StringNode(20, "access_token_type");
    /**
     * 请求id
     */
    private Fields.StringNode requestIdNode = new Fields.StringNode(21, "requestId");

    /**
     * Auxiliaries(附加信息)
     */
    private RequestHeader$Auxiliaries auxiliariesNode = new RequestHeader$Auxiliaries(15, "auxiliaries");

    /**
     * Shared by every header in the process; it is seeded in the static block and advanced once
     * per constructor call.
     */
    private static AtomicLong transactionIdCounter;
    /**
     * Kept for computeSize and toString, which both call its getters, so it must be non-null by
     * then even though applyConstants tolerates null.
     */
    private IAuthProvider authProvider;


    /**
     * @param type type
     * @param proto proto
     * @param provider auth
     */
    public RequestHeader(int type, int proto, IAuthProvider provider){
        this.typeNode.setValue(type);
        this.protoNode.setValue(proto);
        this.authProvider = provider;
        assignTid();
        this.auxiliariesNode.applyConstants(provider);

    }

    protected void assignTid(){
        // getAndIncrement returns the old value atomically, so headers built concurrently never
        // share a tid.
        long tid = transactionIdCounter.getAndIncrement();
        this.tidNode.setValue(tid);
    }

    public boolean acceptJsonOnly() {
        // True only for a non-empty list whose every entry is 1: [1, 1] gives true, [1, 0] gives
        // false, and null or empty gives false.
        int[] types = this.auxiliariesNode.acceptContentTypes.value;
        if (types == null || types.length == 0){
            return false;
        }
        boolean rs = true;
        for (int type: types){
            if (type != 1){
                rs = false;
                break;
            }
        }
        return rs;
    }

    /**
     * 在已有acceptContentTypes基础上，增加一种类型，如果该type已存在，则无效果。
     *
     */
    public void addAcceptContentType(int ... types){
        // With an existing non-empty list, this merges in order and drops repeats: existing [0]
        // plus (1, 0, 1) gives [0, 1]. With no list, the arguments are stored as given, so add(1,
        // 1) stores [1, 1].
        int[] typeExist = this.auxiliariesNode.acceptContentTypes.value;
        if (typeExist != null && typeExist.length != 0){
            List<Integer> contacts = new ArrayList<>();
            for (int type: typeExist){
                contacts.add(type);
            }
            for (int type: types){
                if (!contacts.contains(type)){
                    contacts.add(type);
                }
            }
            // Unboxes the merged list back into the int[] the node holds.
            types = new int[contacts.size()];
            for (int i = 0; i < contacts.size(); i ++){
                types[i] = contacts.get(i);
            }
        }

        this.auxiliariesNode.acceptContentTypes.setValue(types);
    }


    public String getRequestId(){
        return this.requestIdNode.value;
    }

    public int getType(){
        return this.typeNode.value;
    }

    /**
     * ORs the new bits into the current flag instead of replacing it: a current flag of 2 with
     * markFlag(64) stores 66. Returns this so calls can be chained.
     */
    public RequestHeader markFlag(int flags){
        int flag = 0;
        flag = flagNode.value | flags;
        flagNode.setValue(flag);
        return this;
    }

    public void setAccessTokenType(String accessTokenType){
        this.accessTokenTypeNode.setValue(accessTokenType);
    }

    public void setCaptcha(String captcha){
        this.captchaInfoNode.setValue(captcha);
    }


    public long tid(){
        // -1 stands for a tid that was never assigned.
        if (this.tidNode.isAssignedValue){
            return this.tidNode.value;
        }
        return -1;
    }

    @Override
    public String toString(){

        StringBuilder sb = new StringBuilder();
        sb.append("tid : ").append(this.tidNode.value).append("   ");
        sb.append(" type : ").append(this.typeNode.value).append("   ");
        sb.append(" proto : ").append(this.protoNode.value).append("   ");
        sb.append(" flag : ").append(this.flagNode.value).append("   ");
        sb.append(" captcha_info : ").append(this.captchaInfoNode.value).append("   ");
        sb.append(" options : ").append(this.optionsNode.value).append("   ");
        // Gdid, token and uid are read live from the provider, not from the nodes, so they show
        // current provider values even before computeSize runs.
        sb.append(" gdid : ").append(this.authProvider.getGdid()).append("   ");
        sb.append(" access_token : ").append(this.authProvider.getAccessToken()).append("   ");
        sb.append(" uid : ").append(this.authProvider.getUid()).append("   ");
        sb.append(" auxiliaries : ").append(this.auxiliariesNode.toString()).append("   ");
        sb.append(" access_token_type: ").append(this.accessTokenTypeNode.value).append("   ");
        sb.append(" requestId: ").append(this.requestIdNode).append("   ");
        return sb.toString();
    }

    /**
     * 序列化bytes
     */
    public void write(CodedOutputStream cout, boolean withTag) throws IOException {
        // Each field is written with its tag (the nodes' flag means no tag); that only works if
        // computeSize ran first, as it fills gdid, token, language, token type and request id.
        this.tidNode.write(cout, false);
        this.gdidNode.write(cout, false);
        this.accessTokenNode.write(cout, false);
        this.typeNode.write(cout, false);
        this.protoNode.write(cout, false);
        this.flagNode.write(cout, false);
        this.captchaInfoNode.write(cout, false);
        this.optionsNode.write(cout, false);
        // The auxiliaries write their own tag and length prefix when assigned, whatever withTag is
        // passed.
        this.auxiliariesNode.write(cout, false);
        this.accessTokenTypeNode.write(cout, false);
        this.requestIdNode.write(cout, false);
    }

    /**
     * 计算并返回序列化后的byte数。这里调用必须在write前，因为很多字段只有调用了computeSize后，才知道最终长度
     * @return 总长度
     * @param withTag 是否带上field number和type
     */
    public int computeSize(boolean withTag){
        IAuthProvider provider = this.authProvider;
        // The provider-derived nodes are refreshed on every call. A null gdid or token keeps
        // whatever the node held from an earlier call. getBytes() encodes with the platform
        // default charset.
        String gdid = provider.getGdid();
        String access_token = provider.getAccessToken();

        if (gdid != null){
            this.gdidNode.setValue(gdid.getBytes());
        }
        if (access_token != null){
            this.accessTokenNode.setValue(access_token.getBytes());
        }
        // auxiliaries.language
        this.auxiliariesNode.language.setValue(provider.getLanguage());
        // requestHeader.accessTokenType
        this.accessTokenTypeNode.setValue(provider.getAccess_token_type());
        // requestHeader.requestId
        this.requestIdNode.setValue(provider.getRequestId());
        int ret = 0;
        // Each plain node reports its own size using the caller's withTag.
        ret += this.tidNode.computeSize(withTag);
        ret += this.gdidNode.computeSize(withTag);
        ret += this.accessTokenNode.computeSize(withTag);
        ret += this.typeNode.computeSize(withTag);
        ret += this.protoNode.computeSize(withTag);
        ret += this.flagNode.computeSize(withTag);
        ret += this.captchaInfoNode.computeSize(withTag);
        ret += this.optionsNode.computeSize(withTag);
        ret += this.accessTokenTypeNode.computeSize(withTag);
        ret += this.requestIdNode.computeSize(withTag);

        // The auxiliaries count as tag plus varint length plus body, with the body measured
        // untagged, mirroring how the record writes itself: a 30-byte body adds 1 length byte, and
        // a 300-byte body adds 2.
        int len = this.auxiliariesNode.computeSize(false);
        ret += CodedOutputStream.computeTagSize(this.auxiliariesNode.fieldNumber);
        ret += CodedOutputStream.computeInt32SizeNoTag(len);
        ret += len;

        return ret;
    }

    static {
        // tid从当前时间（取整到秒的毫秒数）开始递增
        long startTime = System.currentTimeMillis() / 1000 * 1000;
        // Integer division drops the milliseconds: 1234567 becomes 1234000.
        transactionIdCounter = new AtomicLong();
        transactionIdCounter.set(startTime);
        DebugLog.log("RequestHeader", "init transaction id with time:"+startTime);
    }

}
