/*
 * A ConstraintLayout with a title, a message and an icon, filled by binding from the annotated
 * ids; setMessageIcon swaps the icon's drawable.
 */
package com.telnotix.link.view.views;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.telnotix.link.R;

public class ConnectionErrorView extends ConstraintLayout {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvMessage)
    TextView tvMessage;

    @BindView(R.id.messageIcon)
    ImageView messageIcon;

    /**
     * messageIcon must already be bound; before binding or after unbind it is null and this call
     * throws NullPointerException.
     */
    public void setMessageIcon(int resId){
        messageIcon.setImageResource(resId);
    }

    protected ConnectionErrorView() {
        super(null);

    }
}
