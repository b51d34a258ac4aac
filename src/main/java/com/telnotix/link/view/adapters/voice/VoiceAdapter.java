/*
 * Draws a row of vertical bars in a RecyclerView, one bar per entry in an int array. Each value is
 * clamped to 0..mHeightMax and scaled to a share of mHeight. The constructor fills 100 random
 * values from 0 to 99 until setList replaces them. Each view holder reads the adapter's array and
 * heights at bind time.
 */
package com.telnotix.link.view.adapters.voice;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;

public class VoiceAdapter extends RecyclerView.Adapter<VoiceAdapter.VoiceViewHolder> {
    /**
     * One value per bar. Its length is the item count.
     */
    int[] mList;
    /**
     * Full bar height in pixels, used for a value equal to mHeightMax.
     */
    private int mHeight = 300;
    /**
     * Value that maps to a full-height bar. Larger values are clamped to it.
     */
    private int mHeightMax = 100;
    private int mTotal = 100;

    public VoiceAdapter() {
        mList = new int[mTotal];
        // Math.random() is in [0, 1), so each entry ends up between 0 and 99.
        for (int i = 0; i < mTotal; i++) mList[i] = (int) (Math.random() * 100);
    }

    /**
     * Only rows bound after this call use the new height.
     */
    public void setHeight(int height) {
        mHeight = height;
    }

    @Override
    public VoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewGroup.inflate(parent.getContext(), R.layout.voice_bar, null);
        return new VoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VoiceViewHolder holder, int position) {
        holder.onBind(position);
    }

    /**
     * The array is used directly. Rows already on screen keep their old heights until they are
     * bound again.
     */
    public void setList(int[] list) {
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.length;
    }

    class VoiceViewHolder extends RecyclerView.ViewHolder {
        View bar;
        public VoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            // onBind casts this view's layout params to ConstraintLayout.LayoutParams, so
            // voiceMiniBar must sit inside a ConstraintLayout in voice_bar.
            bar = itemView.findViewById(R.id.voiceMiniBar);
        }

        void onBind(int position) {
            // Negative values become 0 and values above mHeightMax become mHeightMax.
            int value = Math.min(Math.max(mList[position], 0), mHeightMax);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bar.getLayoutParams();
            // For example, a value of 50 with mHeight 300 gives 50 / 100.0 * 300 = 150 pixels.
            params.height = (int) ((value / (double) mHeightMax) * mHeight);
            // Splits the spare height evenly above and below the bar, so it stays vertically
            // centered. For the 150-pixel bar this gives (300 - 150) / 2 = 75.
            params.topMargin = (mHeight - params.height) / 2;
            bar.setLayoutParams(params);
        }
    }

}
