/*
 * Records the outcome of a failed connection attempt: the server name, an error code defaulting to
 * NONE, the server's response type defaulting to TYPE_UNSPECIFIED, and the ConnectionInfo that was
 * tried.
 */
package com.telnotix.link.model;

import RadeonMobileAPI.Radeonmobileapi;

import com.telnotix.link.server.GRPCConnectionService;

public class ConnectionErrorInfo {

    /**
     * Only the server name is set here; the other fields keep their defaults until their setters
     * run.
     */
    public ConnectionErrorInfo(String server) {
        Server = server;
    }

    GRPCConnectionService.RADEONMOBILE_ERRORS mError = GRPCConnectionService.RADEONMOBILE_ERRORS.RADEONMOBILE_ERRORS_NONE;
    public void setError(GRPCConnectionService.RADEONMOBILE_ERRORS err) { mError = err; };
    public GRPCConnectionService.RADEONMOBILE_ERRORS getError() { return mError; }

    private Radeonmobileapi.OpenConnectionResponse.ServerResponseType mServerResponse = Radeonmobileapi.OpenConnectionResponse.ServerResponseType.TYPE_UNSPECIFIED;
    public void setServerResponse(Radeonmobileapi.OpenConnectionResponse.ServerResponseType response) { mServerResponse = response; };
    public Radeonmobileapi.OpenConnectionResponse.ServerResponseType getServerResponse() { return mServerResponse; }

    public String Server;

    private ConnectionInfo mTriedConnection;
    public void setTriedConnection(ConnectionInfo val) { mTriedConnection = val; }
    public ConnectionInfo getTriedConnection() { return mTriedConnection; }

    /**
     * Both flag getters delegate to the tried connection and return false when none has been set,
     * so they can be called before setTriedConnection.
     */
    public boolean getIsManual() {
        if (mTriedConnection != null) {
            return mTriedConnection.getManual();
        } else {
            return false;
        }
    }

    public boolean getIsQr() {
        if (mTriedConnection != null) {
            return  mTriedConnection.getQr();
        } else {
            return false;
        }
    }
}
