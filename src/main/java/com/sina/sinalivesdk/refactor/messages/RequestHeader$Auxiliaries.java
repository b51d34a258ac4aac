/*
 * Holds the nested auxiliaries record of a request header: client constants, accepted content
 * types and language, written as one length-delimited field. RequestHeader creates it, fills the
 * constants through applyConstants in its constructor, and sets language and accepted content
 * types directly on the package-visible nodes. Until applyConstants succeeds, isAssignedValue
 * stays false, so computeSize returns 0 and write emits nothing.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.protobuf.CodedOutputStream;
import com.sina.sinalivesdk.protobuf.WireFormat;
import com.sina.sinalivesdk.refactor.services.AuthConstants;
import com.sina.sinalivesdk.refactor.services.IAuthProvider;

import java.io.IOException;

public class RequestHeader$Auxiliaries extends Fields.BaseNode {
    /**
     * Package-visible, like language, so RequestHeader can read and replace the list directly; the
     * other nodes are filled only from the auth constants.
     */
    Fields.IntegerArrayNode acceptContentTypes = new Fields.IntegerArrayNode(0, "accecpt_content_types");
    Fields.IntegerNode language = new Fields.IntegerNode(8, "language");
    private Fields.IntegerNode platform = new Fields.IntegerNode(9, "platform");
    private Fields.StringNode userAgent = new Fields.StringNode(10, "user_agent");
    private Fields.StringNode from = new Fields.StringNode(11, "from");
    private Fields.StringNode wm = new Fields.StringNode(12, "wm");
    private Fields.IntegerNode vp = new Fields.IntegerNode(13, "vp");
    private Fields.StringNode sdkVersion = new Fields.StringNode(14, "sdk_version");

    public RequestHeader$Auxiliaries(int fieldNumber, String fieldName){
        super(fieldNumber, fieldName);
    }

    /**
     * Copies the provider's constants into the child nodes and marks the record present. A null
     * provider or null constants returns early and leaves the record unassigned. Platform is
     * always set to 0 rather than taken from the constants.
     */
    protected final void applyConstants(IAuthProvider authProvider){
        if(authProvider == null) {
            return;
        }
        AuthConstants authConstant = authProvider.getConstant();
        if(authConstant == null) {
            return;
        }
        this.isAssignedValue = true;
        this.platform.setValue(0);
        this.userAgent.setValue(authConstant.getUserAgent());
        this.from.setValue(authConstant.getFrom());
        this.wm.setValue(authConstant.getWm());
        this.vp.setValue(authConstant.getVp());
        this.sdkVersion.setValue(authConstant.getSdkVersion());
    }

    @Override
    public int computeSize(boolean withTag){
        if(!this.isAssignedValue) {
            return 0;
        }
        // The body length is the sum of the child sizes, in the same order that write emits the
        // children; write uses the withTag=false result as its length prefix.
        return (((((((0 + this.acceptContentTypes.computeSize(withTag)) + this.language.computeSize(withTag)) + this.platform.computeSize(withTag)) + this.userAgent.computeSize(withTag)) + this.from.computeSize(withTag)) + this.wm.computeSize(withTag)) + this.vp.computeSize(withTag)) + this.sdkVersion.computeSize(withTag);
    }

    @Override
    public int makeTag(){
        // Wire type 2 means length-delimited, the wire type of a nested message.
        return WireFormat.makeTag(this.fieldNumber, 2);
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        // Renders the list with a trailing separator: values {1, 2} give "accecpt_content_types :
        // [1, 2, ]". A null node value prints only the label.
        String str = "accecpt_content_types : ";
        if(this.acceptContentTypes != null && this.acceptContentTypes.value != null){
            str += "[";
            for(int type : this.acceptContentTypes.value) {
                str = str + type + ", ";
            }
            str += "]";
        }
        sb.append(str);
        sb.append("  language : ").append(this.language.value).append("   ");
        sb.append("  platform : ").append(this.platform.value).append("   ");
        sb.append("  user_agent : ").append(this.userAgent.value).append("   ");
        sb.append("  from : ").append(this.from.value).append("   ");
        sb.append("  wm : ").append(this.wm.value).append("   ");
        sb.append("  vp : ").append(this.vp.value).append("   ");
        sb.append("  sdk_version : ").append(this.sdkVersion.value).append("    ");
        return sb.toString();
    }

    @Override
    public void write(CodedOutputStream codedOutputStream, boolean withTag) throws IOException {
        if(this.isAssignedValue){
            // Writes the tag, then the body length as a varint, then each child. The prefix must
            // equal the bytes the children actually write, or a reader will misplace every field
            // that follows.
            codedOutputStream.writeTag(this.fieldNumber, 2);
            codedOutputStream.writeRawVarint32(computeSize(false));
            this.acceptContentTypes.write(codedOutputStream, withTag);
            this.language.write(codedOutputStream, withTag);
            this.platform.write(codedOutputStream, withTag);
            this.userAgent.write(codedOutputStream, withTag);
            this.from.write(codedOutputStream, withTag);
            this.wm.write(codedOutputStream, withTag);
            this.vp.write(codedOutputStream, withTag);
            this.sdkVersion.write(codedOutputStream, withTag);
        }
    }
}
