/*
 * ButterKnife binding that assigns the two tab icons from the source view and sets them back to
 * null on unbind. Utils.findRequiredViewAsType fails if either id is absent or the view has the
 * wrong type.
 */
package com.telnotix.link.views.game;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;

public class GameActionsTabView_ViewBinding implements Unbinder
{
    private GameActionsTabView target;

    public GameActionsTabView_ViewBinding(GameActionsTabView target, View source)
    {
        this.target = target;

        target.ivStream = Utils.findRequiredViewAsType(source, R.id.ivStream,
                "field 'ivStream'", ImageView.class);
        target.ivControllers = Utils.findRequiredViewAsType(source, R.id.ivControllers,
                "field 'ivControllers'", ImageView.class);
    }

    @Override
    public void unbind() {
        GameActionsTabView target = this.target;
        // A second unbind throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivStream = null;
        target.ivControllers = null;
    }
}
