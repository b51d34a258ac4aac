package com.telnotix.link.view.views;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

/**
 * Holds a title, a message and an icon, all filled in by view binding.
 */
public class ConnectionErrorView extends ConstraintLayout {

    @BindView
    TextView tvTitle;

    @BindView
    TextView tvMessage;

    @BindView
    ImageView messageIcon;

    /**
     * Fails with a NullPointerException if called before messageIcon is bound.
     */
    public void setMessageIcon(int resId){
        messageIcon.setImageResource(resId);
    }

    protected ConnectionErrorView() {
        super(null);

    }
}
