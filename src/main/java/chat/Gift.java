/*
 * Plain holder for a gift's fields; setters fill all of them, and only the name can be read back.
 */
package chat;

/** A gift sent in a chat room (gift_info). */
public class Gift {
    private String id, name;
    private int type, totalNum, incInterval, incNum;

    public void setId(String v) { id = v; }
    public void setName(String v) { name = v; }
    public void setType(int v) { type = v; }
    public void setTotalNum(int v) { totalNum = v; }
    public void setIncInterval(int v) { incInterval = v; }
    public void setIncNum(int v) { incNum = v; }

    public String getName() { return name; }
}
