/*
 * Decodes a response header from a map keyed by small integers into typed fields, each field built
 * with the same number it is read from. parse walks the map's keys once and reads each known key
 * with the matching reader; keys without a case are ignored. Getters return the stored value only
 * when the field is marked set. Otherwise they return a fallback: 0 for the two transaction ids,
 * an empty string for strings and -1 for the rest. A few predicates test type, proto, flag bits
 * and the auxiliary content type.
 */
package message;

import app.live.SdkLogger;
import app.util.BytesUtil;

import java.util.HashMap;
import java.util.Set;

public class ResponseHeader {

	/**
	 * The numbers here must match the case labels in parse; for example, error_code is read from
	 * key 8.
	 */
	private LongField tid = new LongField(0, "tid");

	private LongField previousTid = new LongField(1, "previous_tid");

	private IntField type = new IntField(5, "type");

	private IntField proto = new IntField(6, "proto");

	private LongField timestamp = new LongField(7, "timestamp");

	private IntField errorCode = new IntField(8, "error_code");

	private IntField flag = new IntField(9, "flag");

	private LongField targetUid = new LongField(10, "target_uid");

	private StringField captchaInfo = new StringField(11, "captcha_info");

	private LongField sequenceId = new LongField(12, "sequence_id");

	private StringField errorMsg = new StringField(13, "error_msg");

	/**
	 * Key 15 holds a nested map, and only its inner key 1, the content type, is read.
	 */
	private ContentTypeHeader auxiliaries = new ContentTypeHeader(15, "auxiliaries");

	private LongField syncVersion = new LongField(16, "sync_version");

	private IntField channel = new IntField(17, "channel");

	private LongField requestTid = new LongField(18, "request_tid");

	private StringField requestId = new StringField(21, "requestId");
	
	public ResponseHeader(HashMap<Integer, Object> map) {
		this.parse(map);
	}

	private void parse(HashMap<Integer, Object> map){
		Set<Integer> keys = map.keySet();
		// Each key is unboxed to int for the switch, so a null key throws NullPointerException.
		// Key order does not matter, since each key writes its own field.
		for (int header_key : keys) {
			switch (header_key){
			case 0:
				this.readLong(map, header_key, this.tid);
				break;
			case 1:
				this.readLong(map, header_key, this.previousTid);
				break;
			case 5:
				this.readInt(map, header_key, this.type);
				break;
			case 6:
				this.readInt(map, header_key, this.proto);
				break;
			case 7:
				this.readLong(map, header_key, this.timestamp);
				break;
			case 8:
				this.readInt(map, header_key, this.errorCode);
				break;
			case 9:
				this.readInt(map, header_key, this.flag);
				break;
			case 10:
				this.readLong(map, header_key, this.targetUid);
				break;
			case 11:
				this.readString(map, header_key, this.captchaInfo);
				break;
			case 12:
				this.readLong(map, header_key, this.sequenceId);
				break;
			case 13:
				this.readString(map, header_key, this.errorMsg);
				break;
			case 15:
				//readAuxiliaries
				final ContentTypeHeader auxHeader = this.auxiliaries;
				try {
					HashMap<Integer, Object> aux = (HashMap<Integer, Object>) map.get(header_key);
					// The set flag is raised after the cast but before the inner keys are read. A
					// null value still marks auxiliaries as set and then fails on keySet, while a
					// non-map value fails at the cast and leaves it unset. Either failure is
					// logged, and parsing goes on with the next key.
					auxHeader.set = true;
					Set<Integer> auxKeys = aux.keySet();
					for (int aux_key : auxKeys) {
						switch (aux_key) {
							case 1:
								this.readInt(aux, aux_key, auxHeader.contentType);
								break;
							default:
								break;
						}
					}
				} catch (Throwable e) {
					SdkLogger.logThrowable("ResponseHeader","readAuxiliaries exception.",e);
				}
				break;
			case 16:
				this.readLong(map, header_key, this.syncVersion);
				break;
			case 17:
				this.readInt(map, header_key, this.channel);
				break;
			case 18:
				this.readLong(map, header_key, this.requestTid);
				break;
			case 21:
				this.readString(map, header_key, this.requestId);
				break;
			}
		}
	}

	private static void readInt(HashMap<Integer, Object> m, int key, IntField field){
		field.setValue(BytesUtil.getInt(m, key, -1));
	}

	private static void readLong(HashMap<Integer, Object> m, int key, LongField field){
		field.setValue(BytesUtil.getLong(m, key, -1));
	}

	private static void readString(HashMap<Integer, Object> m, int key, StringField field){
		field.setValue(BytesUtil.getString(m, key));
	}

	public String getCaptchaInfo() {
		return captchaInfo.set ? captchaInfo.value : "";
	}

	public int getChannel() {
		return channel.set ? channel.value : -1;
	}

	public int getErrorCode() {
		return errorCode.set ? errorCode.value : -1;
	}

	public int getFlag() {
		return flag.set ? flag.value : -1;
	}

	/**
	 * True when any bit of flags is also set in the header flag. With flag 6 (binary 110),
	 * hasFlag(2) is true and hasFlag(1) is false; an absent flag gives false.
	 */
	public boolean hasFlag(int flags) {
		return flag.set ? ((flags & flag.value) != 0) : false;
	}

	public int getProto() {
		return proto.set ? proto.value : -1;
	}

	public long getPreviousTid() {
		return previousTid.set ? previousTid.value : 0;
	}

	public String getRequestId() {
		return requestId.set ? requestId.value : "";
	}

	public long getRequestTid() {
		return requestTid.set ? requestTid.value : -1;
	}

	public long getSequenceId() {
		return sequenceId.set ? sequenceId.value : -1;
	}

	public long getSyncVersion() {
		return syncVersion.set ? syncVersion.value : -1;
	}

	public long getTargetUid() {
		return targetUid.set ? targetUid.value : -1;
	}

	public long getTid() {
		return tid.set ? tid.value : 0;
	}

	public int getType() {
		return type.set ? type.value : -1;
	}

	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("tid : ").append(this.getTid());
		sb.append(" previous_tid : ").append(this.getPreviousTid());
		sb.append(" error_code : ").append(this.getErrorCode());
		// error_msg has no getter, and its raw value is printed whether or not it was set.
		sb.append(" error_msg : ").append(this.errorMsg.value);
		sb.append(" type : ").append(this.getType());
		sb.append(" proto : ").append(this.getProto());
		sb.append(" timestamp : ").append(this.getTimestamp());
		sb.append(" flag : ").append(this.getFlag());
		sb.append(" target_uid : ").append(this.getTargetUid());
		sb.append(" captcha_info : ").append(this.getCaptchaInfo());
		sb.append(" seq_id : ").append(this.getSequenceId());
		sb.append(" sync_version : ").append(this.getSyncVersion());
		sb.append(" channel : ").append(this.getChannel());
		sb.append(" request_tid : ").append(this.getRequestTid());
		sb.append(" requestId: ").append(this.getRequestId());
		return sb.toString();
	}

	public long getTimestamp() {
		return timestamp.set ? timestamp.value : -1;
	}

	/**
	 * 是否为期望的包类型（type为1且proto为4）
	 * @return
	 */
	public boolean isExpectedType() {
		// Compares the raw values without checking the set flags, unlike getType and getProto.
		return this.type.value == 1 && this.proto.value == 4;
	}

	/**
	 * 辅助信息缺失或其类型为0时返回true
	 * @return
	 */
	public boolean isAuxiliaryAllowed() {
		// Both set flags must be true before the content type value is compared with 0.
		if(!auxiliaries.set || !auxiliaries.contentType.set) {
			return true;
		} else {
			return auxiliaries.contentType.value == 0;
		}
	}

	/**
	 * 是否设置了标志位2
	 * @return
	 */
	public boolean isFlagTwoSet() {
		// Tests the bit of value 2: flag 3 (binary 11) passes and flag 5 (binary 101) does not.
		return hasFlag(2);
	}

}
