package message;

import app.session.SessionInfo;

/**
 * The basic message class, which is the parent class of requests and message
 * handlers. <br/>
 * It is used to facilitate the representation of the message.
 */
public abstract class BaseMessage {

    /**
     * The session information.
     */
    protected SessionInfo session;

    /**
     * Constructor.
     * 
     * @param session the session information
     */
    public BaseMessage(SessionInfo session) {
        // The session may be null; nothing here checks it.
        this.session = session;
    }

    /**
     * Get the unique ID(four bytes length) of the message.
     */
    public abstract int getSerial();

    /**
     * Get the name of the message.
     */
    public abstract String getName();

    /**
     * Get the description information of the message.
     */
    public String describe() {
        // For example, a request named "AckMessage" with serial 7 gives "(AckMessage, 7)".
        return "(" + getName() + ", " + getSerial() + ")";
    }
}
