/*
 * ButterKnife binding for the pad. It assigns the four arrow buttons and the selection marker from
 * the source view, and sets all five fields back to null on unbind. Utils.findRequiredViewAsType
 * fails if an id is missing or the view has the wrong type.
 */
package com.telnotix.link.views.game;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;

public class GameControllerDPadView_ViewBinding implements Unbinder
{
    private GameControllerDPadView target;

    /**
     * Runs from ButterKnife.bind(this) in initView, so all five fields are set before updateState
     * reads them.
     */
    public GameControllerDPadView_ViewBinding(GameControllerDPadView target, View source)
    {
        this.target = target;

        target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft,
                "field 'btnLeft'", ImageButton.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight,
                "field 'btnRight'", ImageButton.class);
        target.btnUp = Utils.findRequiredViewAsType(source, R.id.btnUp,
                "field 'btnUp'", ImageButton.class);
        target.btnDown = Utils.findRequiredViewAsType(source, R.id.btnDown,
                "field 'btnDown'", ImageButton.class);
        target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected,
                "field 'ivSelected'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        GameControllerDPadView target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLeft = null;
        target.btnRight = null;
        target.btnUp = null;
        target.btnDown = null;
        target.ivSelected = null;
    }
}
