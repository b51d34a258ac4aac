/*
 * Pairs a name label with an EditText and a SeekBar that show one numeric value, with the bar
 * offset by minValue.
 */
package com.telnotix.link.view.views.performance;

import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.telnotix.link.R;

public class TuningNumberItemView extends ConstraintLayout {

    public interface Listener{

    }

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.etValue)
    EditText etValue;
    @BindView(R.id.sbValue)
    SeekBar sbValue;

    // Offset subtracted from the value to get the seek bar progress
    int minValue;

    public void setListener(Listener listener){

    }

    public void setName(String name){
        tvName.setText(name);
        // An empty name hides the label, and a later non-empty name sets the text but leaves the
        // label hidden.
        if(name.equals("")){
            tvName.setVisibility(GONE);
        }
    }

    public void setValue(double value){
        etValue.setText(String.valueOf(value));
        // The cast truncates before the offset is applied: value 7.9 with minValue 2 gives text
        // "7.9" and progress 5.
        sbValue.setProgress((int)value-minValue);

    }

    protected TuningNumberItemView() {
        super(null);
    }
}
