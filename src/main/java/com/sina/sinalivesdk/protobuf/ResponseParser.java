/*
 * Decodes response bytes into maps from field number to value, where each value's wire type
 * decides how it is read. parseHeader and parseBody enter through parseKVPair, which reads a
 * length-prefixed run of tagged values, or through parseZippedKVPair, which reads a gzip blob to
 * its end. parseValue recurses into nested structs and arrays. Every reader consumes the shared
 * CodedInputStream in place, so calls must follow the order of the bytes.
 */
package com.sina.sinalivesdk.protobuf;

import com.sina.sinalivesdk.refactor.messages.ResponseHeader;
import com.sina.sinalivesdk.refactor.push.util.MapValueReader;
import com.sina.sinalivesdk.util.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class ResponseParser {

	private static final String TAG = "ResponseParser";

	/**
	 * When zipped, the string is an int32 byte count followed by that many gzip bytes; otherwise
	 * it is read directly as a string.
	 */
	public static String getJosnString(CodedInputStream cis, ResponseHeader header) throws IOException {

		if (header.needUnzip()) {
			int length = cis.readInt32();
			byte[] buf = cis.readRawBytes(length);
			DebugLog.debug(TAG, "parseData, size:" + length + ", zipped:" + MapValueReader.bytesToString(buf));
			GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(buf));
			return MapValueReader.readString(gzip);
		} else {
			return cis.readString();
		}
	}

	private static Object[] parseArray(CodedInputStream cis, int length) {
		final ArrayList<Object> list = new ArrayList<Object>();
		// k is taken before the element wire type is read, so length covers that type, any header,
		// and all elements; reading stops once k + length bytes have been consumed.
		final int k = cis.getTotalBytesRead();
		final int wt = cis.readInt32();
		// Wire type 2 means struct elements: a field count and that many tags follow, and then
		// each element is a run of untagged values in tag order.
		if (wt == 2) {
			final int length2 = cis.readInt32();
			List<Integer> wts = new ArrayList<Integer>();
			List<Integer> fns = new ArrayList<Integer>();
			for (int i = 0; i < length2; ++i) {
				int tag = cis.readTag();
				wts.add(WireFormat.getTagWireType(tag));
				fns.add(WireFormat.getTagFieldNumber(tag));
			}
			while (cis.getTotalBytesRead() < k + length) {
				list.add(parseStructInArray(cis, wts, fns));
			}
		} else {
			while (cis.getTotalBytesRead() < k + length) {
				list.add(parseValue(cis, wt));
			}
		}
		
		return list.toArray();
	}

	/**
	 * The decoder depends only on needUnzip; both isPipeLine branches make the same choice.
	 */
	public static HashMap<Integer, Object> parseBody(CodedInputStream cis, ResponseHeader header) {
		if (header.isPipeLine()) {// 判断是否是流水线
			if (header.needUnzip()) {// 判断是否压缩，采用了Gzip压缩算法
				return parseZippedKVPair(cis);
			} else {
				return parseKVPair(cis);
			}
		} else {
			if (header.needUnzip()) {
				return parseZippedKVPair(cis);
			} else {
				return parseKVPair(cis);
			}
		}
	}

	public static ResponseHeader parseHeader(CodedInputStream cis) {
		return new ResponseHeader(parseKVPair(cis));
	}

	private static HashMap<Integer, Object> parseKVPair(CodedInputStream cis) {
		final HashMap<Integer, Object> map = new HashMap<Integer, Object>();
		final int length = cis.readInt32();
		final int k = cis.getTotalBytesRead();
		// If a field number repeats, only its last value is kept, since map.put replaces the
		// earlier one.
		while (cis.getTotalBytesRead() < k + length) {
			int tag = cis.readTag();
			int wt = WireFormat.getTagWireType(tag);
			map.put(WireFormat.getTagFieldNumber(tag), parseValue(cis, wt));
		}
		return map;
	}

	/**
	 * Values are matched to field numbers by position, so wts and fns must have the same length
	 * and order.
	 */
	private static HashMap<Integer, Object> parseStructInArray(CodedInputStream cis, List<Integer> wts, List<Integer> fns) {
		final HashMap<Integer, Object> map = new HashMap<Integer, Object>();
		for (int i = 0; i < wts.size(); ++i) {
			int wt = wts.get(i);
			map.put(fns.get(i), parseValue(cis, wt));
		}
		return map;
	}

	/**
	 * Wire types 0 to 6 each map to one reader, and any other value throws
	 * ProtocolBufferException. Checked exceptions are rethrown as they are, not wrapped.
	 */
	private static Object parseValue(CodedInputStream cis, int wt) {
		try {
			switch (wt) {
			case 0:
				return cis.readInt64();
			case 1:
				return cis.readByteArray();
			case 2:
				return parseKVPair(cis);
			case 3:
				return parseArray(cis, cis.readInt32());
			case 4:
				return cis.readFixed32();
			case 5:
				return cis.readFixed16();
			case 6:
				return cis.readSInt64();
			default:
				throw new ProtocolBufferException("invalid proto buffer, invalid wire type " + wt);
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private static HashMap<Integer, Object> parseZippedKVPair(CodedInputStream cis) {
		try {
			final HashMap<Integer, Object> map = new HashMap<Integer, Object>();
			final int size = cis.readInt32();
			final byte[] buf = cis.readRawBytes(size);
			DebugLog.debug(TAG, "parseData, size:" + size + ", zipped:" + MapValueReader.bytesToString(buf));

			GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(buf));
			final CodedInputStream is = CodedInputStream.newInstance(gzip);
			// The decompressed data has no length prefix, so fields are read until the gzip stream
			// ends.
			while (!is.isAtEnd()) {
				int tag = is.readTag();
				int wt = WireFormat.getTagWireType(tag);
				map.put(WireFormat.getTagFieldNumber(tag), parseValue(is, wt));
			}
			return map;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Rethrows any throwable, including checked exceptions, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
