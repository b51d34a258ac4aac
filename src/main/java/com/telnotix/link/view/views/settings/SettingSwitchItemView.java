/*
 * Wraps a labelled Switch that toggles two other views of the hosting activity and swaps a
 * description to match. setValue sets the switch and then calls updateVisibility. That method
 * finds the views for onViewId and offViewId in the activity, shows one and hides the other, and
 * writes the matching description when it is non-empty. The context must be an Activity, because
 * updateVisibility casts it.
 */
package com.telnotix.link.view.views.settings;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;

public class SettingSwitchItemView extends ConstraintLayout {
    public interface Listener{

    }

    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.swValue)
    Switch swValue;


    /**
     * These ids are looked up in the whole activity, not in this view, and an id with no view is
     * skipped.
     */
    int onViewId;
    int offViewId;
    Context context;
    private String onDescription;
    private String offDescription;

    // Shows the view and description matching the switch state and hides the other view
    private void updateVisibility(){
        Activity activity = (Activity)context;
        View offView = activity.findViewById(offViewId);
        View onView = activity.findViewById(onViewId);
        if(swValue.isChecked()){
            if(offView != null)
                offView.setVisibility(GONE);
            if(onView != null)
                onView.setVisibility(VISIBLE);
            // A null or empty description leaves the previous text in place.
            if(onDescription != null && !onDescription.isEmpty())
                tvDescription.setText(onDescription);
        }else{

            if(onView != null)
                onView.setVisibility(GONE);
            if(offView != null)
                offView.setVisibility(VISIBLE);
            if(offDescription != null && !offDescription.isEmpty())
                tvDescription.setText(offDescription);
        }

    }

    public void setListener(Listener listener){

    }

    public void setValue(boolean value){
        // The order matters: updateVisibility reads isChecked, so the switch must be set first.
        swValue.setChecked(value);
        updateVisibility();
    }

    public boolean getValue(){
        return swValue.isChecked();
    }

    public void setName(String name){
        tvName.setText(name);
    }

    public SettingSwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }
}
