/*
 * Binds the activity's annotated view fields to views looked up by ID in a source view, and clears
 * them again on unbind. The constructor fetches each required view, failing if one is missing or
 * has the wrong type. It keeps the target so that unbind can null every bound field.
 */
package com.telnotix.link.view.activities;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;
import com.telnotix.link.view.views.game.GameControllerView;
import com.telnotix.link.view.views.game.GameEditText;
import com.telnotix.link.view.views.game.GameStreamingMenu;
import com.telnotix.link.view.views.game.RemoteCursorView;
import com.telnotix.link.view.views.game.StatsView;
import com.telnotix.link.view.views.game.VideoView;

public class GameActivity_ViewBinding implements Unbinder {
    private GameActivity target;

    public GameActivity_ViewBinding(GameActivity target, View source) {
        this.target = target;

        target.videoSurfaceView = Utils.findRequiredViewAsType(source, R.id.videoSurfaceView, "field 'videoSurfaceView'", VideoView.class);

        target.clParent = Utils.findRequiredViewAsType(source, R.id.clParent, "field 'clParent'", ConstraintLayout.class);

        target.gcv = Utils.findRequiredViewAsType(source, R.id.gcv, "field 'gcv'", GameControllerView.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RemoteCursorView.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", StatsView.class);
        target.gsm = Utils.findRequiredViewAsType(source, R.id.gsm, "field 'gsm'", GameStreamingMenu.class);

        target.etKeyboard = Utils.findRequiredViewAsType(source, R.id.etKeyboard, "field 'etKeyboard'", GameEditText.class);
        // The loading view is bound as a plain View, so no type check is made.
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    }

    @Override
    public void unbind() {
        GameActivity target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoSurfaceView = null;
        target.clParent = null;

        target.gcv = null;
        target.rcv = null;
        target.sv = null;
        target.gsm = null;

        target.etKeyboard = null;
        target.loading = null;
    }
}
