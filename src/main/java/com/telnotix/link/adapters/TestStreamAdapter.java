/*
 * Draws a horizontal bar chart in a RecyclerView, one bar per integer in values. Callers first add
 * zero placeholders, then update bars one at a time through setValue. Each update notifies only
 * that item. Item width and parent height are measured when holders are created and stored on the
 * adapter, where every holder's bar-height calculation reads them.
 */
package com.telnotix.link.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;

import java.util.ArrayList;

public class TestStreamAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so nothing is drawn until appendPlaceholders adds entries.
     */
    private ArrayList<Integer> values = new ArrayList<>();
    private int parentHeight;
    private int itemWidth;

    /**
     * Public, static and shared by all instances. It is the value that maps to the full parent
     * height.
     */
    public static Integer maxValue = 100;
    View itemView;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((TestStreamViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemHolder(parent, viewType);
    }

    /**
     * Adds nbElements zero bars without notifying the adapter, so the caller must refresh the
     * view.
     */
    public void appendPlaceholders(int nbElements) {
        for (int i = 0; i < nbElements; i++) {
            values.add(0);
        }

    }

    public void setValue(int i, int value) {
        // Indexes at or beyond the current size are ignored, so values can only be set after
        // placeholders exist.
        if (values.size() > i) {
            values.set(i, value);
            notifyItemChanged(i);
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }


    public TestStreamViewHolder createItemHolder(ViewGroup parent, int viewType) {

        itemView =  ViewGroup.inflate(parent.getContext(), R.layout.test_stream_item, null);
        parentHeight = parent.getHeight();
        // Splits the parent width evenly across the current item count, for example 1000 px over 8
        // items gives 125 px. Holders created earlier keep the width computed at their own
        // creation.
        itemWidth = (int)((float)parent.getWidth() / getItemCount());
        RecyclerView.LayoutParams itemLayout = new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        itemView.setLayoutParams(itemLayout);

        return new TestStreamViewHolder(itemView);
    }

    public void bindItemHolder(TestStreamViewHolder holder, int i) {

        holder.setBarHeight(values.get(i));
    }


    public class  TestStreamViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.vValue)
        View vValue;

        View root;

        public TestStreamViewHolder(View itemView) {
            super(itemView);

            this.root = itemView;
            ButterKnife.bind(this, itemView);
        }


        public void setBarHeight(int height) {
            ViewGroup.LayoutParams params = vValue.getLayoutParams();
            // Scales the value to the stored parent height, for example 25 of 100 in a 400 px
            // parent gives 100 px. Values above maxValue give bars taller than the parent.
            params.height = (int)((float)parentHeight * height / maxValue);
            vValue.setLayoutParams(params);
        }
    }

}
