/*
 * Base for the posting tasks: it holds the packet queue and the engine, and on cancel empties the
 * queue, when one was given, before the base cancellation.
 */
package app.parse;

import app.core.DimClient;
import app.session.CancelableTask;

public abstract class PostThread extends CancelableTask {

    protected BoundedQueue<?> queue;

    protected PostEngine engine;

    public PostThread(DimClient context, BoundedQueue<?> queue, PostEngine engine){
        super(context);
        this.engine = engine;
        this.queue = queue;
    }

    @Override
    public void cancel(){
        if(queue != null){
            queue.clear();
        }
        super.cancel();
    }
}
