/*
 * Public connection state flags, all false by default, plus a name that starts empty.
 */
package com.telnotix.link.model;

public class ConnectionStatus {
    public boolean IsConnected;
    public boolean IsConnecting;
    public String Name = "";
    public boolean Failed;
    public boolean IsInvite;
}
