/*
 * Plain holder for a chat message's fields; setters fill everything, and only the content, style,
 * sender and id can be read back.
 */
package chat;

/** The message part of a chat event: text, sender, style and its id (mid). */
public class ChatMessage {
    private String roomId, content, extension;
    private long mid, offset, createdAt;
    private int behavior;
    private ContentStyle style;
    private LiveUserInfo sender;

    public void setRoomId(String v) { roomId = v; }
    public void setMid(long v) { mid = v; }
    public void setContentStyle(ContentStyle v) { style = v; }
    public void setBehavior(int v) { behavior = v; }
    public void setContent(String v) { content = v; }
    public void setExtension(String v) { extension = v; }
    public void setOffset(long v) { offset = v; }
    public void setSender(LiveUserInfo v) { sender = v; }
    public void setCreatedAt(long v) { createdAt = v; }

    public String getContent() { return content; }
    public ContentStyle getStyle() { return style; }
    public LiveUserInfo getSender() { return sender; }
    /**
     * Returns mid, the value given to setMid; offset and createdAt are separate fields.
     */
    public long getMsgId() { return mid; }
}
