/*
 * Plain holder for a room's settings, filled by setters; the allow flags are ints as received, and
 * only the heartbeat interval, in seconds, can be read back.
 */
package chat;

/** A room's settings, among them the heartbeat interval in seconds. */
public class RoomSetting {
    private String praiseUrl, payUrl, shareText, shareLink;
    private int allowComment, maxOnlines, allowPraise, heartbeatInterval;

    public void setPraiseUrl(String v) { praiseUrl = v; }
    public void setAllowComment(int v) { allowComment = v; }
    public void setMaxOnlines(int v) { maxOnlines = v; }
    public void setPayUrl(String v) { payUrl = v; }
    public void setShareLink(String v) { shareLink = v; }
    public void setShareText(String v) { shareText = v; }
    public void setAllowPraise(int v) { allowPraise = v; }
    public void setHeartbeatInterval(int v) { heartbeatInterval = v; }

    /**
     * Returns 0 until setHeartbeatInterval is called.
     */
    public int getHeartbeatInterval() { return heartbeatInterval; }
}
