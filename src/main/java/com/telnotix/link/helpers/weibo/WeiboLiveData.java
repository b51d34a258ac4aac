/*
 * Plain holder for the stream's room id and the account's uid and access token, all as strings;
 * every field is null until set.
 */
package com.telnotix.link.helpers.weibo;

/** The Weibo live room the PC streams to, and the account to read its chat with. */
public class WeiboLiveData {
    private String accessToken, uid, roomId;

    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String v) { accessToken = v; }
    public String getUid() { return uid; }
    public void setUid(String v) { uid = v; }
    public String getRoomId() { return roomId; }
    public void setRoomId(String v) { roomId = v; }
}
