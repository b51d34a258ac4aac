/*
 * Runs a worker thread that handles batches of push messages in the order they arrive. Callers
 * pass lists to enqueue, which copies each non-empty list into a batch on a blocking queue. The
 * thread takes one batch at a time, decodes every message into a transport result, and then
 * processes those results in order. Decode and processing errors are logged, drop the rest of that
 * batch, and leave the thread running.
 */
package app.push;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import junit.framework.Assert;

import app.core.DimClient;
import app.live.SdkLogger;
import protocol.MessageFactory;
import protocol.ProtocolType;
import app.util.BytesUtil;
import app.transport.TransportResult;
import message.ResponseHeader;

public final class PushMessageThread extends PoolConnectionImpl {

    /**
     * Unbounded in practice, so enqueue does not wait for the worker to catch up.
     */
    private LinkedBlockingQueue<PushMessageBatch> pendingMessages = new LinkedBlockingQueue<PushMessageBatch>();

    public PushMessageThread(DimClient client, PushEngine pushEngine){
        super(client, pushEngine);

    }

    /**
     * process a batch of push messages
     *
     * @param request
     */
    private void processMessages(final PushMessageBatch request){
        final List<PushMessage> messages = request.messages;
        // Holds because enqueue, the only place batches are added, skips null and empty lists;
        // this check sits outside the try, so a failure here would end the thread.
        Assert.assertTrue( messages.size() > 0);

        try {

            final int sizeOfMessages = messages.size();
            final List<TransportResult> results = new ArrayList<TransportResult>(sizeOfMessages);

            // All messages are decoded before any is processed, so a malformed message stops the
            // batch before any of its results take effect.
            for (PushMessage message : messages) {
                final ProtocolType protocolType = ProtocolType.wrap(message.getData());
                final ResponseHeader header = MessageFactory.readHeader(protocolType);
                final HashMap<Integer, Object> parameters = MessageFactory.readBody(protocolType, header);
                TransportResult result = BytesUtil.createResult(client.getChatProvider(), engine, header, parameters, !message.isPipeline());
                results.add(result);
            }

            long max = 0;
            for (TransportResult result : results) {
                result.process();
                max = Math.max(max, result.getResponse().getTimestamp());
            }


        } catch (Exception e) {
            SdkLogger.logThrowable("PushMessageThread", "error in processMessage", e);
        }

    }

    @Override
    public final void shutdown() {
        super.shutdown();
    }

    /**
     * enqueue a batch of push messages
     *
     * @param messages
     */
    public final void enqueue(final List<PushMessage> messages){
        if (messages == null || messages.isEmpty()) return;

        PushMessageBatch batch = new PushMessageBatch();
        // Copied so that later changes to the caller's list do not affect the queued batch.
        batch.messages = new CopyOnWriteArrayList<PushMessage>(messages);
        try {
            pendingMessages.put(batch);
        } catch (InterruptedException e) {
            SdkLogger.logThrowable("PushMessageThread", "putAll message error.", e);
        }
    }

    @Override
    public final void run() {
        super.run();
        thread.setName("PushMessageThread");
        SdkLogger.logError("PushMessageThread", "push msg thread start, id=" + thread.getId() + ", name=" + thread.getName());
        // Keeps looping only while the inherited thread field still refers to this running thread,
        // so pointing that field elsewhere stops the loop after the current batch.
        for (Thread current = Thread.currentThread(); thread == current; ) {
            PushMessageBatch request = null;
            try {
                // Blocks while the queue is empty; an interrupt ends the loop.
                request = pendingMessages.take();
            } catch (InterruptedException e) {

                SdkLogger.logError("PushMessageThread", "push msg thread interrupted.");
                break;
            }

            if (request != null) {
                processMessages(request);
            }

        }
        SdkLogger.logError("PushMessageThread", "push msg thread, end.......................");
    }
}
