package message;

/**
 * The queue mode of a request message.
 */
public enum QueueMode {
    /**
     * The three queue modes a request can use.
     */
    SingleQueueOnly, MultiQueueOnly, MultiQueuePreferred;

}
