/*
 * Base for the push engine's background tasks, keeping a reference to the engine that created
 * them.
 */
package app.push;

import app.core.DimClient;
import app.session.CancelableTask;

public abstract class PushTask extends CancelableTask { 
  protected PushEngine engine;
  
  public PushTask(DimClient app, PushEngine engine) {
    super(app);
    this.engine = engine;
  }
  
}
