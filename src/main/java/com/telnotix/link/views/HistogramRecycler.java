/*
 * A RecyclerView that stores an item count for callers and forwards a GPU metric to its
 * HistogramAdapter.
 */
package com.telnotix.link.views;

import model.Metrics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.telnotix.link.adapters.HistogramAdapter;

public class HistogramRecycler extends RecyclerView {

    /**
     * Stored only for getItemCount. Nothing here passes it to the adapter or the layout.
     */
    private int itemCount;

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setMetric(Metrics.GpuMetric metric) {
        // Requires an adapter to be set and to be a HistogramAdapter. Otherwise the cast or the
        // call throws.
        HistogramAdapter adapter = ((HistogramAdapter) getAdapter());
        adapter.setMetric(metric);
    }

    public HistogramRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
