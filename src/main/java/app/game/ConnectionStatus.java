/*
 * Carries the outcome of a connection attempt for one hostname: host validation, error code,
 * authentication result and a required follow-up action. The constructor starts every field at its
 * no-problem value, so a fresh status reports nothing wrong until a setter records otherwise.
 */
package app.game;

import app.model.ConnectionResponse;

import com.telnotix.link.server.GrpcConnectionService;

public class ConnectionStatus {
    public String hostname;
    private HostValidation hostValidation;
    /**
     * Package-private, so code in this package can assign it directly as well as through
     * setErrorCode.
     */
    GrpcConnectionService.ConnectionError errorCode;
    private ConnectionResponse.AuthResult connectionType;

    private RequiredAction requiredAction = RequiredAction.NONE;
    private ConnectionInfo connectionInfo;

    public ConnectionStatus(String hostname) {
        errorCode = GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_NONE;
        connectionType = ConnectionResponse.AuthResult.TYPE_UNSPECIFIED;
        hostValidation = HostValidation.NONE;
        this.hostname = hostname;
    }

    public HostValidation getHostValidation() {
        return hostValidation;
    }

    public GrpcConnectionService.ConnectionError getErrorCode() {
        return errorCode;
    }

    public ConnectionResponse.AuthResult getConnectionType() {
        return connectionType;
    }

    public RequiredAction getRequiredAction() {
        return requiredAction;
    }

    public void setHostValidation(HostValidation value) {
        this.hostValidation = value;
    }

    public void setErrorCode(GrpcConnectionService.ConnectionError code) {
        this.errorCode = code;
    }

    public void setConnectionType(ConnectionResponse.AuthResult type) {
        this.connectionType = type;
    }

    public void setConnectionInfo(ConnectionInfo connectionInfo) {
        this.connectionInfo = connectionInfo;
    }

    public void setRequiredAction(RequiredAction requiredAction) {
        this.requiredAction = requiredAction;
    }
}
