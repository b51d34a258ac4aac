/*
 * Menu shown on a long touch in the controller editor. Three items ask the listener to open the
 * action-button, stick, or Menu/Start submenu, and the D-pad item reports its own tag through
 * onButtonClick. Unlike the add menus, the D-pad item is not disabled here after a click;
 * setDpadEnabled controls its state.
 */
package com.telnotix.link.views.game.controller_menu;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.views.game.ControllerButtonEditItem;

public class GameControllerOptionsOnlongTouch extends ConstraintLayout {
    View rootView;
    /**
     * Must be set through setOnControllerMenuListener before any click, since no handler checks it
     * for null.
     */
    private OnOptionsMenuListener listener;
    public void setOnControllerMenuListener(OnOptionsMenuListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.cbeDpad)
    ControllerButtonEditItem cbeDpad;

    @BindView(R.id.btnOpenActionBtnMenu)
    ControllerButtonEditItem btnOpenActionBtnMenu;

    @BindView(R.id.btnOpenJoystickMenu)
    ControllerButtonEditItem btnOpenJoystickMenu;

    @BindView(R.id.btnOpenStartBackMenu)
    ControllerButtonEditItem btnOpenStartBackMenu;

    /**
     * The first three callbacks open submenus; onButtonClick carries the tag of an item that is
     * added directly.
     */
    public interface OnOptionsMenuListener {
        void onActionBtnMenuClick();
        void onJoystickMenuClick();
        void onStartBackMenuClick();
        void onButtonClick(String tag);
    }

    public GameControllerOptionsOnlongTouch(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * The caller uses this to re-enable or disable the D-pad, for example after it has been added
     * or removed.
     */
    public void setDpadEnabled(boolean enabled){
        cbeDpad.setIsEnabled(enabled);
    }

    private void initView(Context context, AttributeSet attrs) {
        rootView = inflate(context, R.layout.game_controller_options_onlongtouch, this);
        // ButterKnife needs the layout inflated first so it can find the four ids.
        ButterKnife.bind(this);

        btnOpenActionBtnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onActionBtnMenuClick();
            }
        });

        btnOpenJoystickMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onJoystickMenuClick();
            }
        });

        btnOpenStartBackMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onStartBackMenuClick();
            }
        });

        cbeDpad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The D-pad's tag must be a String for this cast to succeed.
                listener.onButtonClick((String)view.getTag());
            }
        });
    }
}
