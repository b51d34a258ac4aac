/*
 * Connects the two views of a controller selection row, a caption and a checkbox, to the holder's
 * fields, and clears them again in unbind. unbind throws if it is called a second time.
 */
package com.telnotix.link.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;

public class GameControllerAdapter2$GameControllerViewHolder2_ViewBinding implements Unbinder {
  private GameControllerAdapter2.GameControllerViewHolder2 target;

  public GameControllerAdapter2$GameControllerViewHolder2_ViewBinding(GameControllerAdapter2.GameControllerViewHolder2 target,
      View source) {
    this.target = target;

    target.tvCaption = Utils.findRequiredViewAsType(source, R.id.tvCaption, "field 'tvCaption'", TextView.class);
    target.chkValue = Utils.findRequiredViewAsType(source, R.id.chkValue, "field 'chkValue'", CheckBox.class);
  }

  @Override
  public void unbind() {
    GameControllerAdapter2.GameControllerViewHolder2 target = this.target;
    // The target reference is cleared first, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCaption = null;
    target.chkValue = null;
  }
}
