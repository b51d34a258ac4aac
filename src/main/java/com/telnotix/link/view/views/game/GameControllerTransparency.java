/*
 * Wraps a seek bar and a percentage label so the user can pick an opacity from OPACITY_LIMIT to
 * 100. The seek bar works in offset units starting at zero. setOpacity subtracts the limit going
 * in, and the change callback adds it back before updating the label and notifying the registered
 * OnOpacityListener.
 */
package com.telnotix.link.view.views.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnotix.link.R;

public class GameControllerTransparency extends ConstraintLayout {

    private View rootView;

    /**
     * Lowest opacity the control can report; every seek bar value is stored minus this offset.
     */
    public final int OPACITY_LIMIT = 25;

    private SeekBar seekBarTransparency;

    private TextView tvOpacitySize;
    private OnOpacityListener mListener;

    public void setListener(OnOpacityListener listener){
        mListener = listener;
    }

    public GameControllerTransparency(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public GameControllerTransparency(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GameControllerTransparency(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Maps an opacity onto the seek bar, so setOpacity(60) sets progress 35. A real change fires
     * onProgressChanged, so the listener is notified here too, not only on user drags.
     */
    public void setOpacity(int opacityValue)
    {
        seekBarTransparency.setProgress(opacityValue - OPACITY_LIMIT);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        rootView = inflate(context, R.layout.game_controller_transparency, this);

        tvOpacitySize = findViewById(R.id.tvOpacitySize);

        seekBarTransparency = findViewById(R.id.seekBarTransparency);
        // The range becomes 0..75, so progress 0 reports 25% and progress 75 reports 100%.
        seekBarTransparency.setMax(100 - OPACITY_LIMIT);

        tvOpacitySize.setText(seekBarTransparency.getProgress() + "%");

        seekBarTransparency.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts back to opacity: progress 35 becomes 35 + 25 = 60, shown as "60%".
                int opacityValue = progress + OPACITY_LIMIT;
                tvOpacitySize.setText(String.valueOf(opacityValue)+"%");

                if(mListener != null){
                        mListener.onOpacityValueChanged(opacityValue);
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

    public interface OnOpacityListener{
        void onOpacityValueChanged(int value);
    }

}
