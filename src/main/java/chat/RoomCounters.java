/*
 * Holds a room's three counters; only the online count is readable, as getCount, while praise and
 * play counts are only set.
 */
package chat;

/** A room's counters; the viewer count is the online count. */
public class RoomCounters {
    private int onlines, praiseCount, playCount;

    public void setOnlines(int v) { onlines = v; }
    public void setPraiseCount(int v) { praiseCount = v; }
    public void setPlayCount(int v) { playCount = v; }

    public int getCount() { return onlines; }
}
