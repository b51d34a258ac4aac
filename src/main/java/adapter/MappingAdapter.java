package com.telnotix.link.view.adapters.gaming;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.game.MappingProfile;

import java.util.ArrayList;

import mapping.ControllerMappingItem;

/**
 * Adapter for a list of controller mapping items where at most one item is selected at a time;
 * each row shows the mapping looked up in the profile.
 */
public class ControllerMappingAdapter  extends RecyclerView.Adapter<ControllerMappingAdapter.ViewHolder> {

    private MappingProfile profile;

    public interface MappingSelectListener {
        void onMappingSelected(ControllerMappingItem item);
    }

    ControllerMappingAdapter.MappingSelectListener listener;
    private ArrayList<ControllerMappingItem> items;
    Context context;

    /**
     * Returns the first selected item, or null when the list is null or nothing is selected.
     */
    public ControllerMappingItem getSelectedItem() {
        if (items != null) {
            for (ControllerMappingItem item : items) {
                if (item.isSelected()) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Returns the index of the first selected item, or -1 if none is selected. Unlike
     * getSelectedItem, a null list throws here.
     */
    public int getSelectedPosition() {
        int pos = 0;

        for (ControllerMappingItem item : items) {
            if (item.isSelected()) {
                return pos;
            }
            pos++;
        }
        return -1;
    }

    public ControllerMappingAdapter(Context ctx, ArrayList<ControllerMappingItem> items, MappingProfile profile) {
        context = ctx;
        this.items = items;
        this.profile = profile;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ControllerMappingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_controller_mapping_item, parent, false);
        return new ControllerMappingAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ControllerMappingAdapter.ViewHolder holder, int position) {
        ControllerMappingItem item = items.get(position);
        // The mapping name is taken from the profile on every bind, so a change to the profile
        // shows once the row is bound again.
        item.setMappingName(profile.get(item.getId()));
        holder.bind(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView
        protected ConstraintLayout clControllerMappingItem;
        @BindView
        protected ImageView ivControllerIcon;
        @BindView
        protected TextView tvControllerName;
        @BindView
        protected TextView tvMappingName;
        @BindView
        protected TextView tvMappingDescription;

        private ControllerMappingItem item;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click toggles the row, so tapping the selected row deselects it and leaves
                    // nothing selected.
                    boolean select = !item.isSelected();
                    item.setSelected(select);

                    // Only a new selection clears the others; this keeps at most one item
                    // selected.
                    if (select) {
                        for (ControllerMappingItem i : items) {
                            if (i.isSelected() && !i.equals(item)) {
                                i.setSelected(false);
                            }
                        }
                    }

                    // Every row is redrawn because the previously selected row may sit anywhere in
                    // the list.
                    ControllerMappingAdapter.this.notifyDataSetChanged();

                    ControllerMappingAdapter.MappingSelectListener listener = ControllerMappingAdapter.ViewHolder.this.getAdapter().listener;
    
                    // The listener is called on deselect as well, with the item that is now
                    // unselected.
                    if (listener != null) {
                        listener.onMappingSelected(item);
                    }
                }
            });
        }

        public void bind(ControllerMappingItem item) {
            this.item = item;

            tvControllerName.setText(item.getName());
            ivControllerIcon.setImageResource(item.getIconResId());

            // A selected row shows the description view and hides the mapping name; an unselected
            // row shows the item description in the mapping name view.
            if (this.item.isSelected()) {
                clControllerMappingItem.setBackgroundResource(R.drawable.selector_button_rounded_red_background);
                clControllerMappingItem.requestFocus();
                tvMappingName.setVisibility(View.GONE);
                tvMappingDescription.setVisibility(View.VISIBLE);
            } else {
                clControllerMappingItem.setBackgroundResource(R.drawable.selector_mapping_buttons);

                tvMappingName.setVisibility(View.VISIBLE);
                tvMappingName.setText(item.getDescription());
                tvMappingDescription.setVisibility(View.GONE);
            }
        }

        final ControllerMappingAdapter getAdapter() {
            return ControllerMappingAdapter.this;
        }
    }

    public void setMappingSelectListener(ControllerMappingAdapter.MappingSelectListener listener) {
        this.listener = listener;
    }
}
