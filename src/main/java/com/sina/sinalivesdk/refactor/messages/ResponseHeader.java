/*
 * Decodes the header of an incoming response from a map of field number to already-decoded value,
 * and exposes the fields through accessors. The constructor runs parseFields once; it routes each
 * known key to a typed node through FieldReader and ignores unknown keys. Field 15 is a nested
 * map, and only its key 1, the content type, is read. Each accessor checks whether its node was
 * assigned and returns a sentinel otherwise, mostly -1, and toString shows those sentinels too.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.refactor.push.parser.FieldReader;
import com.sina.sinalivesdk.util.DebugLog;

import java.util.HashMap;

public class ResponseHeader {


    /**
     * 请求的唯一标识
     */
    private Fields.LongNode tidNode = new Fields.LongNode(0, "tid");
    /**
     * 上一个tid
     */
    private Fields.LongNode previousTidNode = new Fields.LongNode(1, "previous_tid");
    /**
     * message type
     */
    private Fields.IntegerNode typeNode = new Fields.IntegerNode(5, "type");
    private Fields.IntegerNode protoNode = new Fields.IntegerNode(6, "proto");
    /**
     * 时间戳
     */
    private Fields.LongNode timestampNode = new Fields.LongNode(7, "timestamp");
    /**
     * 错误码
     */
    private Fields.IntegerNode errorCodeNode = new Fields.IntegerNode(8, "error_code");
    private Fields.IntegerNode flagNode = new Fields.IntegerNode(9, "flag");
    /**
     * 目标uid
     */
    private Fields.LongNode targetUidNode = new Fields.LongNode(10, "target_uid");
    /**
     * 验证码
     */
    private Fields.StringNode captchaInfoNode = new Fields.StringNode(11, "captcha_info");
    private Fields.LongNode sequenceIdNode = new Fields.LongNode(12, "sequence_id");
    /**
     * 错误信息
     */
    private Fields.StringNode errorMsgNode = new Fields.StringNode(13, "error_msg");
    private Fields.LongNode syncVersionNode = new Fields.LongNode(16, "sync_version");

    /**
     * channel号
     */
    private Fields.IntegerNode channelNode = new Fields.IntegerNode(17, "channel");

    private Fields.LongNode requestTidNode = new Fields.LongNode(18, "request_tid");

    /**
     * Auxiliaries
     */
    private ResponseHeader$Auxiliaries auxiliariesNode = new ResponseHeader$Auxiliaries(15, "auxiliaries");

    private Fields.StringNode requestIdNode = new Fields.StringNode(21, "requestId");


    /**
     * values must be non-null, since parsing iterates its key set.
     */
    public ResponseHeader(HashMap<Integer, Object> values) {
        parseFields(values);
    }

    private void parseFields(HashMap<Integer, Object> values) {
        // header fields
        for (int fieldNumber : values.keySet()) {
            // Keys without a case, such as 2 or 19, fall through the switch and are dropped. Each
            // key is visited once, because map keys are distinct.
            switch (fieldNumber) {
                case 0: {
                    readLong(values, fieldNumber, this.tidNode);
                }
                break;
                case 1: {
                    readLong(values, fieldNumber, this.previousTidNode);
                }
                break;
                case 5: {
                    readInt(values, fieldNumber, this.typeNode);
                }
                break;
                case 6: {
                    readInt(values, fieldNumber, this.protoNode);
                }
                break;
                case 7: {
                    readLong(values, fieldNumber, this.timestampNode);
                }
                break;
                case 8: {
                    readInt(values, fieldNumber, this.errorCodeNode);
                }
                break;
                case 9: {
                    readInt(values, fieldNumber, this.flagNode);
                }
                break;
                case 10: {
                    readLong(values, fieldNumber, this.targetUidNode);
                }
                break;
                case 11: {
                    readString(values, fieldNumber, this.captchaInfoNode);
                }
                break;
                case 12: {
                    readLong(values, fieldNumber, this.sequenceIdNode);
                }
                break;
                case 13: {
                    readString(values, fieldNumber, this.errorMsgNode);
                }
                break;
                case 16: {
                    readLong(values, fieldNumber, this.syncVersionNode);
                }
                break;
                case 17: {
                    readInt(values, fieldNumber, this.channelNode);
                }
                break;
                case 18: {
                    readLong(values, fieldNumber, this.requestTidNode);
                }
                break;
                case 15: {
                    ResponseHeader$Auxiliaries aux = this.auxiliariesNode;
                    try {
                        // A non-map value throws ClassCastException before isAssignedValue is set,
                        // so the record stays unassigned. A null value passes the cast and marks
                        // the record assigned before keySet throws.
                        HashMap<Integer, Object> aux2 = (HashMap) values.get(fieldNumber);
                        aux.isAssignedValue = true;
                        // Only key 1 is read. A nested map without it leaves the record assigned
                        // but content_type unassigned, which isProtoBuf treats as protobuf.
                        for (int auxField : aux2.keySet()) {
                            if (auxField != 1) {
                                continue;
                            }
                            readInt(aux2, auxField, aux.content_type);
                        }
                    } catch (Throwable t) {
                        DebugLog.logException("ResponseHeader", "readAuxiliaries exception.", t);
                    }
                }
                break;
                case 21: {
                    readString(values, fieldNumber, this.requestIdNode);
                }
                break;
            }
        }
    }

    private static void readInt(HashMap<Integer, Object> values, int field, Fields.IntegerNode
            node) {
        // -1 is handed to FieldReader as the fallback for this key; readLong uses -1L the same
        // way.
        int last = FieldReader.getInt(values, field, -1);
        node.setValue(last);
    }

    private static void readLong(HashMap<Integer, Object> values, int field, Fields.LongNode
            node) {
        long last = FieldReader.getLong(values, field, -1L);
        node.setValue(last);
    }

    private static void readString(HashMap<Integer, Object> values, int field, Fields.StringNode
            node) {
        // No fallback is passed here; whatever FieldReader returns is stored.
        String last = FieldReader.getString(values, field);
        node.setValue(last);
    }

    /**
     * Returns "" rather than null when the header carried no captcha.
     */
    public String captcha() {
        if (this.captchaInfoNode.isAssignedValue) {
            return this.captchaInfoNode.value;
        }
        return "";
    }

    public int channel() {
        if (this.channelNode.isAssignedValue) {
            return this.channelNode.value;
        } else {
            return -1;
        }
    }

    /**
     * -1 means no error code was received; a received -1 looks the same.
     */
    public int errorCode() {
        if (this.errorCodeNode.isAssignedValue) {
            return this.errorCodeNode.value;
        } else {
            return -1;
        }
    }

    public int flag() {
        if (this.flagNode.isAssignedValue) {
            return this.flagNode.value;
        } else {
            return -1;
        }
    }


    /**
     * False when no flag was received. Otherwise any overlapping bit counts: flag 66 tested with 2
     * or 64 gives true, and with 32 gives false.
     */
    public boolean hasFlag(int flag) {
        return this.flagNode.isAssignedValue && (flag & this.flagNode.value) != 0;
    }

    /**
     * Reads the raw values without the assigned checks the accessors use; the result is true for
     * type 1 with proto 4.
     */
    public boolean isPipeLine() {
        return this.typeNode.value == 1 && this.protoNode.value == 4;
    }

    public boolean isProtoBuf() {
        // Defaults to protobuf: only a received content_type other than 0 returns false, so 1
        // gives false and an absent value gives true.
        if (this.auxiliariesNode.isAssignedValue && this.auxiliariesNode.content_type.isAssignedValue) {
            return this.auxiliariesNode.content_type.value == 0;
        }
        return true;
    }

    /**
     * The flag bits are 2 for needUnzip, 64 for noAck and 32 for noSort; a flag of 66 sets the
     * first two.
     */
    public boolean needUnzip() {
        return this.hasFlag(2);
    }

    public boolean noAck() {
        return this.hasFlag(64);
    }

    public boolean noSort() {
        return this.hasFlag(32);
    }

    /**
     * Unlike most accessors, prevTid and tid fall back to 0, not -1.
     */
    public long prevTid() {
        if (this.previousTidNode.isAssignedValue) {
            return this.previousTidNode.value;
        } else {
            return 0;
        }
    }

    public int proto() {
        if (this.protoNode.isAssignedValue) {
            return this.protoNode.value;
        } else {
            return -1;
        }
    }

    public String requestId() {
        return this.requestIdNode.isAssignedValue ? this.requestIdNode.value : "";
    }

    public long requestTid() {
        if (this.requestTidNode.isAssignedValue) {
            return this.requestTidNode.value;
        } else {
            return -1;
        }
    }

    public long sequnceId() {
        if (this.sequenceIdNode.isAssignedValue) {
            return this.sequenceIdNode.value;
        } else {
            return -1;
        }
    }

    public long syncVersion() {
        if (this.syncVersionNode.isAssignedValue) {
            return this.syncVersionNode.value;
        } else {
            return -1;
        }
    }

    public long targetUid() {
        if (this.targetUidNode.isAssignedValue) {
            return this.targetUidNode.value;
        } else {
            return -1;
        }
    }

    public long tid() {
        if (this.tidNode.isAssignedValue) {
            return this.tidNode.value;
        } else {
            return 0;
        }
    }

    public long timestamp() {
        if (this.timestampNode.isAssignedValue) {
            return this.timestampNode.value;
        } else {
            return -1;
        }
    }

    @Override
    public String toString() {
        // Built from the accessors, so missing fields show their sentinels; error_msg is the one
        // field appended raw, without an assigned check.
        StringBuilder sb = new StringBuilder();
        sb.append("tid : ").append(this.tid());
        sb.append(" previous_tid : ").append(this.prevTid());
        sb.append(" error_code : ").append(this.errorCode());
        sb.append(" error_msg : ").append(this.errorMsgNode.value);
        sb.append(" type : ").append(this.type());
        sb.append(" proto : ").append(this.proto());
        sb.append(" timestamp : ").append(this.timestamp());
        sb.append(" flag : ").append(this.flag());
        sb.append(" target_uid : ").append(this.targetUid());
        sb.append(" captcha_info : ").append(this.captcha());
        sb.append(" seq_id : ").append(this.sequnceId());
        sb.append(" sync_version : ").append(this.syncVersion());
        sb.append(" channel : ").append(this.channel());
        sb.append(" request_tid : ").append(this.requestTid());
        sb.append(" requestId: ").append(this.requestId());
        return sb.toString();
    }

    public int type() {
        if (this.typeNode.isAssignedValue) {
            return this.typeNode.value;
        } else {
            return -1;
        }
    }

}
