/*
 * A ConstraintLayout with a title and a message text view, whose fields its binding class fills
 * from the annotated ids.
 */
package com.telnotix.link.view.views;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.telnotix.link.R;

public class ConnectionErrorMessageView extends ConstraintLayout {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvMessage)
    TextView tvMessage;


    protected ConnectionErrorMessageView() {
        super(null);

    }
}
