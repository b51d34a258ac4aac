/*
 * Shows a list of ControllerProfile rows in a RecyclerView and sends taps back to a
 * GameStreamingSettingsViewModel. The adapter holds the list by reference and redraws every row
 * whenever the list is replaced or the selection changes. Each bound row sets its name, its
 * default and edit icons, and two click listeners that call the view model with that row's
 * profile.
 */
package com.telnotix.link.view.adapters.game_streaming;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.model.streaming.ControllerProfile;
import com.telnotix.link.viewmodel.GameStreamingSettingsViewModel;

import java.util.List;

public class GameControllerAdapter extends RecyclerView.Adapter<GameControllerAdapter.GameControllerViewHolder> {

    private GameStreamingSettingsViewModel viewModel;
    /**
     * Held as the same list instance passed in or given to setItems, and getItems hands that
     * instance back without copying; a null list makes getItemCount throw.
     */
    private List<ControllerProfile> items;

    public GameControllerAdapter(List<ControllerProfile> items, GameStreamingSettingsViewModel viewModel) {
        this.items = items;
        this.viewModel = viewModel;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Marks as selected each item whose id matches the given id ignoring case and clears the rest,
     * so ids that differ only in case are all selected. An item with a null id is simply left
     * unselected, while a null id on the argument throws.
     */
    public void select(ControllerProfile controller) {
        for (ControllerProfile item : items) {
            item.setSelected(controller.getId().equalsIgnoreCase(item.getId()));
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GameControllerViewHolder holder, int position) {
        holder.bind(items.get(position));

        // Only the final position gets the bottom-rounded background, which closes the list under
        // the top-rounded header that StreamingControlsFragment shows while profiles are open.
        if(position == items.size() - 1) {
            holder.itemView.setBackgroundResource(R.drawable.view_rounded_lighter_background_bottom);
        }
    }

    public void setItems(List<ControllerProfile> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public GameControllerAdapter.GameControllerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_controller_item, parent, false);

        return new GameControllerViewHolder(view, parent.getContext());
    }

    public List<ControllerProfile> getItems() {
        return items;
    }

    public class GameControllerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.ivDefault)
        ImageView ivDefault;

        @BindView(R.id.ivEdit)
        ImageView ivEdit;


        View rootView;

        GameControllerViewHolder(View itemView, Context context) {
            super(itemView);

            this.rootView = itemView;

            ButterKnife.bind(this, itemView);
        }

        /**
         * Listeners are set again on every bind, so a recycled holder always calls the view model
         * with the profile it currently shows. viewModel here is the enclosing adapter's field,
         * and the edit icon is hidden for read-only profiles, so openMapping can only be reached
         * from editable ones.
         */
        public void bind(final ControllerProfile controller) {
            tvName.setText(controller.getName());

            if(controller.isDefault()) {
                ivDefault.setVisibility(View.VISIBLE);
            } else {
                ivDefault.setVisibility(View.GONE);
            }



            if(controller.isReadOnly()) {
                ivEdit.setVisibility(View.GONE);
            } else {
                ivEdit.setVisibility(View.VISIBLE);
            }

            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewModel.openMapping(controller);
                }
            });

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewModel.selectController(controller);
                }
            });
        }

    }

}
