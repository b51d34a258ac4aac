/*
 * Holds one chat line for display; the strings start empty, so getters give "" rather than null
 * unless a setter was passed null, and the moderator and subscriber flags and emotes are only set.
 */
package com.telnotix.link.helpers;

/** One line of live-stream chat as the chat list shows it. */
public class ChatMsg {
    private String user = "", message = "", color = "", emotes = "";
    private int moderator, subscriber;

    public String getUser() { return user; }
    public void setUser(String v) { user = v; }
    public String getMessage() { return message; }
    public void setMessage(String v) { message = v; }
    public String getColor() { return color; }
    public void setColor(String v) { color = v; }
    public void setEmotes(String v) { emotes = v; }
    public void setModerator(int v) { moderator = v; }
    public void setSubscriber(int v) { subscriber = v; }
}
