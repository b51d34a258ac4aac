/*
 * Shows a seek bar for controller opacity and reports each change to an optional listener, with a
 * label showing the current percentage. The bar runs from 0 to 75 and baseOpacity is added to it,
 * so reported values run from 25 to 100.
 */
package com.telnotix.link.views.game;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telnotix.link.R;

public class GameControllerTransparency extends ConstraintLayout {
    private OpacityListener listener;
    public interface OpacityListener {
        void onOpacityChanged(int opacity);
    }
    public void setListener(OpacityListener listener) {
        this.listener = listener;
    }
    /**
     * Lowest opacity offered; added to seek bar progress to form the reported percentage.
     */
    public final int baseOpacity = 25;
    private SeekBar seekBar;
    private TextView valueLabel;
    public GameControllerTransparency(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
    /**
     * Example: opacity 60 sets progress 35; the SeekBar then calls onProgressChanged, which
     * updates the label and notifies the listener.
     */
    public void setOpacity(int opacity){
        seekBar.setProgress(opacity - baseOpacity);
    }
    private View rootView;
    private void initView(Context context, AttributeSet attrs) {
        rootView = inflate(context, R.layout.game_controller_transparency, this);
        valueLabel = (TextView)findViewById(R.id.tvOpacitySize);
        seekBar = (SeekBar)findViewById(R.id.seekBarTransparency);
        // With the base of 25 this caps the reported opacity at 100.
        seekBar.setMax(75);
        valueLabel.setText((seekBar.getProgress() + baseOpacity) + "%");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int newOpacity = progress + baseOpacity;
                valueLabel.setText(String.valueOf(newOpacity) + "%");
                // The listener is optional, so changes before setListener only update the label.
                if(listener != null){
                    listener.onOpacityChanged(newOpacity);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }
}
