/*
 * Serializes an ordered list of numbered fields into the package's tagged binary format, and
 * computes the exact byte counts that serialization takes. Each field's Java type picks the
 * encoding: booleans, ints, longs, strings, byte arrays, nested RequestSet structs, and arrays of
 * those. The compute, getTag and write methods all test types in the same chain, so the size taken
 * before writing matches what write emits. write puts a tag before each value, while the InArray
 * variants drop tags and rely on field order. Values of any other type are skipped by every
 * method.
 */
package com.sina.sinalivesdk.protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RequestSet {

	/**
	 * Insertion order is both the wire order and the index that getTag reads; put keeps a replaced
	 * field at its original position.
	 */
	protected List<RequestField<?>> listData = new ArrayList<RequestField<?>>();

	/**
	 * Sums each field's tagged size the same way write encodes it, so a caller can length-prefix
	 * the struct before writing it.
	 */
	public int computeSize() {
		int size = 0;
		for (RequestField<?> rf : listData) {
			int fnum = rf.getFieldNumber();
			Object data = rf.getData();
			if (data instanceof Boolean) {
				size += CodedOutputStream.computeBoolSize(fnum, ((Boolean) data));
			} else if (data instanceof Integer) {
				size += CodedOutputStream.computeInt32Size(fnum, ((Integer) data));
			} else if (data instanceof Long) {
				size += CodedOutputStream.computeInt64Size(fnum, ((Long) data));
			} else if (data instanceof String) {
				size += CodedOutputStream.computeStringSize(fnum, ((String) data));
			} else if (data instanceof RequestSet) {
				// A nested struct costs its tag, a length prefix sized for its body, and the body
				// itself; for a 5-byte body that is the tag plus computeInt32SizeNoTag(5) plus 5.
				size += CodedOutputStream.computeTagSize(fnum);
				RequestSet rs = (RequestSet) data;
				int s = rs.computeSize();
				size += (CodedOutputStream.computeInt32SizeNoTag(s) + s);
			} else if (data instanceof byte[]) {
				size += CodedOutputStream.computeByteArraySize(fnum, ((byte[]) data));
			} else if (data instanceof int[]) {
				size += CodedOutputStream.computeInt32ArraySize(fnum, ((int[]) data));
			} else if (data instanceof long[]) {
				size += CodedOutputStream.computeInt64ArraySize(fnum, ((long[]) data));
			} else if (data instanceof String[]) {
				size += CodedOutputStream.computeStringArraySize(fnum, ((String[]) data));
			} else if (data instanceof RequestSet[]) {
				size += CodedOutputStream.computeTagSize(fnum);
				RequestSet[] arrays = (RequestSet[]) data;
				int s = 0;
				// The array header holds the element wire type 2, the field count, and each
				// field's tag, all taken from arrays[0]. Every element must therefore have the
				// same fields in the same order, and an empty array throws
				// ArrayIndexOutOfBoundsException here.
				int subsize = arrays[0].getFieldCount();
				s += CodedOutputStream.computeInt32SizeNoTag(2);
				s += CodedOutputStream.computeInt32SizeNoTag(subsize);
				for(int i=0;i<subsize;i++) {
					int tag = arrays[0].getTag(i);
					s += CodedOutputStream.computeInt32SizeNoTag(tag);
				}
				// Elements are counted without tags, since the header already lists them once for
				// all.
				for(RequestSet rs : arrays) {
					s += rs.computeSizeInArray();
				}
				size += (CodedOutputStream.computeInt32SizeNoTag(s) + s);
			}
		}
		
		return size;
	}

	/**
	 * Sizes this struct as one element of a struct array. Values carry no tags, and nested structs
	 * and primitive or string arrays get their own length prefixes, because no tag marks where
	 * they end.
	 */
	public int computeSizeInArray() {
		int size = 0;
		for (RequestField<?> rf : listData) {
			int fnum = rf.getFieldNumber();
			Object data = rf.getData();
			if (data instanceof Boolean) {
				size += CodedOutputStream.computeBoolSizeNoTag(((Boolean) data));
			} else if (data instanceof Integer) {
				size += CodedOutputStream.computeInt32SizeNoTag(((Integer) data));
			} else if (data instanceof Long) {
				size += CodedOutputStream.computeInt64SizeNoTag(((Long) data));
			} else if (data instanceof String) {
				size += CodedOutputStream.computeStringSizeNoTag(((String) data));
			} else if (data instanceof RequestSet) {
				RequestSet rs = (RequestSet) data;
				int s = rs.computeSize();
				size += (CodedOutputStream.computeInt32SizeNoTag(s) + s);
			} else if (data instanceof byte[]) {
				size += CodedOutputStream.computeByteArraySizeNoTag(((byte[]) data));
			} else if (data instanceof int[]) {
				int s = CodedOutputStream.computeInt32ArraySizeNoTag(((int[]) data));
				size += (CodedOutputStream.computeInt32SizeNoTag(s) + s);
			} else if (data instanceof long[]) {
				int s = CodedOutputStream.computeInt64ArraySizeNoTag(((long[]) data));
				size += (CodedOutputStream.computeInt32SizeNoTag(s) + s);
			} else if (data instanceof String[]) {
				int s = CodedOutputStream.computeStringArraySizeNoTag(((String[]) data));
				size += (CodedOutputStream.computeInt32SizeNoTag(s) + s);
			} else if (data instanceof RequestSet[]) {
				size += CodedOutputStream.computeTagSize(fnum);
				RequestSet[] arrays = (RequestSet[]) data;
				int s = 0;
				int subsize = arrays[0].getFieldCount();
				s += CodedOutputStream.computeInt32SizeNoTag(2);
				s += CodedOutputStream.computeInt32SizeNoTag(subsize);
				for(int i=0;i<subsize;i++) {
					int tag = arrays[0].getTag(i);
					s += CodedOutputStream.computeInt32SizeNoTag(tag);
				}
				for(RequestSet rs : arrays) {
					s += rs.computeSizeInArray();
				}
				size += (CodedOutputStream.computeInt32SizeNoTag(s) + s);
			}
		}
		
		return size;
	}

	public boolean contains(int n) {
		for (RequestField<?> rf : listData) {
			if (rf.getFieldNumber() == n) {
				return true;
			}
		}
		return false;
	}

	public RequestField<?> get(int n) {
		for (RequestField<?> rf : listData) {
			if (rf.getFieldNumber() == n) {
				return rf;
			}
		}
		return null;
	}

	public int getFieldCount() {
		return listData.size();
	}

	/**
	 * flush is needed so bytes still buffered in the coded stream reach out before it is returned.
	 */
	public ByteArrayOutputStream getOutputStream() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CodedOutputStream cos = CodedOutputStream.newInstance(out);
		write(cos);
		cos.flush();
		return out;
	}

	/**
	 * Builds the tag recorded in a struct-array header. The wire types are 0 for numbers, 1 for
	 * strings and bytes, 2 for structs and 3 for arrays, the same codes ResponseParser.parseValue
	 * switches on. Returns -1 for an index out of range or a value of an unsupported type.
	 */
	public int getTag(int index) {
		if (index < 0 || index >= listData.size()) {
			return -1;
		}

		RequestField<?> rf = listData.get(index);
		int fnum = rf.getFieldNumber();
		Object data = rf.getData();
		if (data instanceof Boolean) {
			return WireFormat.makeTag(fnum, 0);
		} else if (data instanceof Integer) {
			return WireFormat.makeTag(fnum, 0);
		} else if (data instanceof Long) {
			return WireFormat.makeTag(fnum, 0);
		} else if (data instanceof String) {
			return WireFormat.makeTag(fnum, 1);
		} else if (data instanceof RequestSet) {
			return WireFormat.makeTag(fnum, 2);
		} else if (data instanceof byte[]) {
			return WireFormat.makeTag(fnum, 1);
		} else if (data instanceof int[]) {
			return WireFormat.makeTag(fnum, 3);
		} else if (data instanceof long[]) {
			return WireFormat.makeTag(fnum, 3);
		} else if (data instanceof String[]) {
			return WireFormat.makeTag(fnum, 3);
		} else if (data instanceof RequestSet[]) {
			return WireFormat.makeTag(fnum, 3);
		} else{
			return -1;
		}
	}

	/**
	 * Fields are keyed by number: a matching field has its name and data overwritten in place, so
	 * no number ever appears twice, and a new number is appended at the end. A null argument is
	 * ignored.
	 */
	public void put(RequestField<?> rf) {
		if (rf == null) {
			return;
		}

		for (RequestField<?> field : listData) {
			if (field.getFieldNumber() == rf.getFieldNumber()) {
				field.setName(rf.getName());
				field.setData(rf.getData());
				return;
			}
		}
		listData.add(rf);
	}

	public void reset() {
		listData.clear();
	}

	@Override
	public String toString() {
		if (listData == null) {
			return "";
		} else {
			StringBuilder builder = new StringBuilder(this.getClass().getSimpleName()).append(" : ");
			for (RequestField<?> field : listData) {
				// Fields holding byte[] are omitted; every other field prints as name and data,
				// followed by a separator, including after the last one.
				if(!(field.getData() instanceof byte[])){
						builder.append(field.getName()).append(" : ").append(field.getData()).append("  ,  ");
				}
			}
			return builder.toString();
		}
	}

	/**
	 * Writes each field as tag plus value, in list order, producing the byte count that
	 * computeSize reports for this set.
	 */
	public void write(CodedOutputStream cos) throws IOException {
		for (RequestField<?> rf : listData) {
			int fnum = rf.getFieldNumber();
			Object data = rf.getData();
			if (data instanceof Boolean) {
				cos.writeBool(fnum, ((Boolean) data));
			} else if (data instanceof Integer) {
				cos.writeInt32(fnum, ((Integer) data));
			} else if (data instanceof Long) {
				cos.writeInt64(fnum, ((Long) data));
			} else if (data instanceof String) {
				cos.writeString(fnum, ((String) data));
			} else if (data instanceof RequestSet) {
				cos.writeStruct(fnum, ((RequestSet) data));
			} else if (data instanceof byte[]) {
				cos.writeByteArray(fnum, ((byte[]) data));
			} else if (data instanceof int[]) {
				cos.writeInt32Array(fnum, ((int[]) data));
			} else if (data instanceof long[]) {
				cos.writeInt64Array(fnum, ((long[]) data));
			} else if (data instanceof String[]) {
				cos.writeStringArray(fnum, ((String[]) data));
			} else if (data instanceof RequestSet[]) {
				cos.writeStructArray(fnum, ((RequestSet[]) data));
			}
		}
	}

	/**
	 * Writes values only, in list order, with no field numbers. A reader pairs them by position
	 * with the tags from the array header, so reordering fields breaks decoding.
	 */
	public void writeInArray(CodedOutputStream cos) throws IOException {
		for (RequestField<?> rf : listData) {
			Object data = rf.getData();
			if (data instanceof Boolean) {
				cos.writeBoolNoTag(((Boolean) data));
			} else if (data instanceof Integer) {
				cos.writeInt32NoTag(((Integer) data));
			} else if (data instanceof Long) {
				cos.writeInt64NoTag(((Long) data));
			} else if (data instanceof String) {
				cos.writeStringNoTag(((String) data));
			} else if (data instanceof RequestSet) {
				cos.writeStructNoTag(((RequestSet) data));
			} else if (data instanceof byte[]) {
				cos.writeByteArrayNoTag(((byte[]) data));
			} else if (data instanceof int[]) {
				cos.writeInt32ArrayNoTag(((int[]) data));
			} else if (data instanceof long[]) {
				cos.writeInt64ArrayNoTag(((long[]) data));
			} else if (data instanceof String[]) {
				cos.writeStringArrayNoTag(((String[]) data));
			} else if (data instanceof RequestSet[]) {
				cos.writeStructArrayNoTag(((RequestSet[]) data));
			}
		}
	}

}
