/*
 * Shows a list of TimingItem rows, each with its name and a check icon that is visible only when
 * the item is checked. Tapping an unchecked row marks it checked and passes it to the
 * TuningViewModel's selectTiming, together with the MetricValueType given at construction. Rows
 * are inflated from tuning_check_item_simple, and ButterKnife fills their views in the holder.
 */
package com.telnotix.link.view.adapters.performance;

import proto.MetricValueType;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;

import viewmodel.TuningViewModel;

import java.util.List;

import model.TimingItem;

public class TuningCheckAdapter extends RecyclerView.Adapter<TuningCheckAdapter.TuningCheckViewHolder> {

    private List<TimingItem> items;
    private TuningViewModel listener;
    private MetricValueType helper;

    public TuningCheckAdapter(List<TimingItem> items, TuningViewModel listener, MetricValueType helper) {
        this.items = items;
        this.listener = listener;
        this.helper = helper;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        if (this.items == null)
            return 0;

        return items.size();
    }

    @Override
    public void onBindViewHolder(TuningCheckViewHolder holder, final int position) {
        holder.bind(items.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TimingItem item = items.get(position);

                // Taps on an already checked row do nothing, so selectTiming fires only on the
                // change from unchecked to checked; the icon updates the next time the row is
                // bound.
                if (item.isChecked()) return;

                item.setChecked(true);
                listener.selectTiming(item, helper);
            }
        });
    }

    @Override
    public TuningCheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the parent's layout params and leaves
        // attaching it to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tuning_check_item_simple, parent, false);
        return new TuningCheckAdapter.TuningCheckViewHolder(view, parent.getContext());
    }

    public class TuningCheckViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.ivCheck)
        ImageView ivCheck;

        TuningCheckViewHolder(View view, Context context){
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(TimingItem timingItem){
            tvName.setText(timingItem.getName());

            if(timingItem.isChecked()){
                ivCheck.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the
                // same whether or not the item is checked.
                ivCheck.setVisibility(View.INVISIBLE);
            }
        }
    }
}
