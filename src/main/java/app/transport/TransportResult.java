/*
 * Routes one decoded packet. A positive request tid in the header marks an answer, which goes to
 * the engine's onResponse with code 0. Any other tid, zero or negative, sends the body to a new
 * ChatMessageHandler together with the offline flag.
 */
package app.transport;

import java.util.HashMap;

import app.push.PushEngine;
import app.session.SessionInfo;
import message.ChatMessageHandler;
import message.ResponseHeader;

/**
 * One received packet: an answer to a request (its header names the request tid) goes back to the
 * engine, anything else is a pushed chat message.
 */
public class TransportResult {
    private final SessionInfo session;
    private final PushEngine engine;
    private final ResponseHeader header;
    private final HashMap<Integer, Object> body;
    private final boolean offline;

    public TransportResult(SessionInfo session, PushEngine engine, ResponseHeader header, HashMap<Integer, Object> body, boolean offline) {
        this.session = session;
        this.engine = engine;
        this.header = header;
        this.body = body;
        this.offline = offline;
    }

    public void process() {
        if (header.getRequestTid() > 0) {
            engine.onResponse(0, header, body);
        } else {
            new ChatMessageHandler(session, 0).handle(header, body, offline);
        }
    }

    /**
     * Exposes the header, so callers can read the tid without processing the packet.
     */
    public ResponseHeader getResponse() {
        return header;
    }
}
