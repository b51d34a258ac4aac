/*
 * Encodes a nested group of client description fields that RequestHeader writes under its own tag
 * as one length-delimited block. The constructor creates eight sub-fields with fixed tags.
 * populate fills most of them from the session's SessionFields and marks the group as set.
 * computeSize adds up the sub-field sizes, and writeTo emits the tag, the length and then the
 * sub-fields in tag order. Until populate succeeds, the group reports zero size and writes
 * nothing.
 */
package message;

import app.proto.ProtoWriter;
import app.session.SessionFields;
import app.session.SessionInfo;

import java.io.IOException;

/**
 * Auxiliary header fields:
 * 
 * accecpt_content_types = 0, language = 8, platform = 9, user_agent = 10,
 * from = 11, wm = 12, vp = 13, sdk_version = 14
 * 
 *
 */
public class AuxiliaryHeaders extends ProtocolField {

    /**
     * populate does not fill this field, so it adds no bytes unless its values and set flag are
     * assigned directly.
     */
    private IntArrayField acceptContentTypes;

    private StringField sdkVersion;
    private IntField vp;
    private StringField wm;
    private StringField from;
    private StringField userAgent;
    private IntField platform;
    /**
     * Package-visible because RequestHeader.computeSize sets the language from the session on
     * every size computation; populate does not set it.
     */
    IntField language;

    public AuxiliaryHeaders(int tag, String key) {
        super(tag, key);
        acceptContentTypes = new IntArrayField(0, "accecpt_content_types");
        language = new IntField(8, "language");
        platform = new IntField(9, "platform");
        userAgent = new StringField(10, "user_agent");
        from = new StringField(11, "from");
        wm = new StringField(12, "wm");
        vp = new IntField(13, "vp");
        sdkVersion = new StringField(14, "sdk_version");
    }

    /**
     * Returns without marking the group set when the session or its SessionFields is null, which
     * leaves the whole block out of the encoded header.
     */
    protected final void populate(SessionInfo session) {
        if (session == null) {
            return;
        }
        SessionFields sessionFields = session.getSessionFields();
        if (sessionFields == null) {
            return;
        }
        set = true;

        // Platform is always written as 0; IntField.setValue marks it set even for zero, so the
        // field still appears on the wire.
        platform.setValue(0);
        userAgent.setValue(sessionFields.getDeviceInfo());
        from.setValue(sessionFields.getChannel());
        wm.setValue(sessionFields.getVersion());
        vp.setValue(sessionFields.getMaxRetries());
        sdkVersion.setValue(sessionFields.getSdkVersion());
    }

    public int computeSize(boolean noTag) {
        if (!set) {
            return 0;
        }

        int size = 0;
        size += acceptContentTypes.computeSize(noTag);
        size += language.computeSize(noTag);
        size += platform.computeSize(noTag);
        size += userAgent.computeSize(noTag);
        size += from.computeSize(noTag);
        size += wm.computeSize(noTag);
        size += vp.computeSize(noTag);
        size += sdkVersion.computeSize(noTag);
        return size;
    }

    public void writeTo(ProtoWriter output, boolean noTag) throws IOException {
        if (!set) {
            return;
        }
        // write the tag and the byte length of this field.
        output.writeTag(tag, 2);
        // The length must equal the bytes written below. It is computed with tags included, which
        // matches RequestHeader, since that class always passes noTag as false.
        output.writeMessageSize(computeSize(false));

        acceptContentTypes.writeTo(output, noTag);
        language.writeTo(output, noTag);
        platform.writeTo(output, noTag);
        userAgent.writeTo(output, noTag);
        from.writeTo(output, noTag);
        wm.writeTo(output, noTag);
        vp.writeTo(output, noTag);
        sdkVersion.writeTo(output, noTag);
    }

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();

        String accept = "accecpt_content_types : ";

        if (acceptContentTypes != null && acceptContentTypes.values != null) {
            accept = accept + "[";
            // Each value is followed by a comma and a space, so values 1 and 2 render as [1, 2, ];
            // a null array leaves only the label.
            for (int i : acceptContentTypes.values) {
                accept = accept + i;
                accept = accept + ", ";
            }
            accept = accept + "]";
        }

        String la = "  language : " + language.value + "   ";
        String pl = "  platform : " + platform.value + "   ";
        String us = "  user_agent : " + userAgent.value + "   ";
        String wmFrom = "  from : " + from.value + "   ";
        String wmStr = "  wm : " + wm.value + "   ";
        String v = "  vp : " + vp.value + "   ";
        String sv = "  sdk_version : " + sdkVersion.value + "    ";

        return builder.append(accept).append(la).append(pl).append(us).append(wmFrom).append(wmStr).append(v)
                .append(sv).toString();
    }

}
