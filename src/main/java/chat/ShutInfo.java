/*
 * Set-only holder for a mute; the members list is kept by reference, so later changes to the
 * caller's list show here.
 */
package chat;

import java.util.ArrayList;

/** Who is muted in a room, and until when. */
public class ShutInfo {
    private int shuttedUntil;
    private ArrayList<LiveUserInfo> members;

    public void setShuttedUntil(int v) { shuttedUntil = v; }
    public void setMembers(ArrayList<LiveUserInfo> v) { members = v; }
}
