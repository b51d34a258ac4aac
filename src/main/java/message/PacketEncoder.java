/*
 * Serialises a request header and an optional body into one buffer. The layout is an optional
 * total length, then the header length and header, then the body length and body.
 */
package message;

import app.proto.ProtoException;
import app.proto.ProtoMessage;
import app.proto.ProtoWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 
 * 1、完成Message到byte[]的转换。<br/>
 * 2、在消息体的最前面加上标识消息长度的Varint32类型的数字。<br/>
 * 
 *
 */
public class PacketEncoder {

    /**
     * 
     * @param header             消息头部信息
     * @param message            消息主体信息
     * @param hasLengthDelimiter 是否在最前面写入整个包的长度
     */
    public static ByteArrayOutputStream encode(RequestHeader header, ProtoMessage message, boolean hasLengthDelimiter)
            throws IOException {
        if (header == null) {
            throw ProtoException.create();
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        ProtoWriter output = ProtoWriter.newInstance(buffer);

        // 包头的数据大小
        int headerDataSize = header.computeSize(false);
        int messageDataSize = 0;
        if (message != null) {
            messageDataSize += message.getSize();
        }
        if (hasLengthDelimiter) {
            // 整个包的长度，其中包括标识包头的Varint32字段的长度和包头的数据大小，以及标识包体的Varint32字段的长度和包体数据大小。
            int packetSize = headerDataSize + ProtoWriter.computeVarintSize(headerDataSize) + messageDataSize
                    + ProtoWriter.computeVarintSize(messageDataSize);
            // Example: a 20-byte header and a 150-byte body give 20 + 1 + 150 + 2 = 173, because
            // 150 needs two varint bytes.
            output.writeRawVarint32(packetSize);

        }
        // headerDataSize came from computeSize, which also copied current session values into the
        // header. That call must therefore come before header.writeTo for this prefix to match the
        // bytes written.
        output.writeInt32NoTag(headerDataSize);
        header.writeTo(output, false);

        // A null body still gets a zero length here, so a reader always finds both length
        // prefixes.
        output.writeInt32NoTag(messageDataSize);
        if (message != null) {
            message.writeTo(output);
        }

        output.flush();
        return buffer;
    }

}
