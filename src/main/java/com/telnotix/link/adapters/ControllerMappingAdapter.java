/*
 * Shows a list of controller maps, each with its current mapping taken from a MappingProfile, and
 * tracks which map, if any, is waiting for a button press. Tapping a row toggles that map's
 * listening flag, switches it off on every other map, redraws the whole list and reports the
 * tapped map to the registered listener. The listening flags live on the ControllerMap objects in
 * the shared list, so setData, clearListening, getListeningMap and getListeningIndex all read or
 * change the same state. The mapping text is refreshed from the profile on every bind.
 */
package com.telnotix.link.adapters;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.data.game.controller.ControllerMap;
import com.telnotix.link.game.MappingProfile;

import java.util.ArrayList;

public class ControllerMappingAdapter extends RecyclerView.Adapter {
    private ArrayList<ControllerMap> controllers;
    ControllerMapListener listener;
    private MappingProfile profile;
    Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Swaps in a new profile and list and redraws all rows, so each row picks up its mapping from
     * the new profile.
     */
    public void setData(MappingProfile profile, ArrayList<ControllerMap> controllers) {
        this.profile = profile;
        this.controllers = controllers;
        notifyDataSetChanged();
    }

    /**
     * No redraw happens here; rows only show the new profile's mappings the next time they are
     * bound.
     */
    public void setProfile(MappingProfile profile) {
        this.profile = profile;
    }

    public void setListener(ControllerMapListener listener) {
        this.listener = listener;
    }

    /**
     * Requires a non-null controllers list; it turns off every listening flag and redraws all
     * rows.
     */
    public void clearListening() {
        for (ControllerMap cmap : controllers) {
            if (cmap.getListening()) {
                cmap.setListening(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first listening map, or null when nothing is listening or no list is set.
     */
    public ControllerMap getListeningMap() {
        if (controllers != null) {
            for (ControllerMap cmap : controllers) {
                if (cmap.getListening()) {
                    return cmap;
                }
            }
        }
        return null;
    }

    /**
     * Position of the first listening map, or -1 if none; unlike getListeningMap, it needs a
     * non-null list.
     */
    public int getListeningIndex() {
        int i = 0;
        for (ControllerMap cmap : controllers) {
            if (cmap.getListening()) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public ControllerMappingAdapter(Context context, ArrayList<ControllerMap> controllers, MappingProfile profile) {
        this.context = context;
        this.controllers = controllers;
        this.profile = profile;
    }

    /**
     * The row is inflated against parent with attachToRoot false, which lets the RecyclerView
     * attach it itself.
     */
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.game_controller_mapping_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    public void bindItem(final ViewHolder holder, final int position) {
        ControllerMap map = controllers.get(position);
        // Writes the profile's entry for this map's id into the map before drawing, so the shared
        // ControllerMap object always carries the mapping currently in the profile.
        map.setMap(profile.get(map.getId()));
        holder.bind(map);
    }

    @Override
    public int getItemCount() {
        return controllers.size();
    }

    /**
     * Inner (non-static) so its click handler can reach the adapter's list, listener and
     * notifyDataSetChanged.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clControllerMappingItem)
        protected ConstraintLayout clControllerMappingItem;

        @BindView(R.id.ivControllerIcon)
        protected ImageView ivControllerIcon;

        @BindView(R.id.tvControllName)
        protected TextView tvControllerName;

        @BindView(R.id.tvControllerDescription)
        protected TextView tvControllerType;

        @BindView(R.id.tvMappingName)
        protected TextView tvMappingName;

        @BindView(R.id.tvMappingDescription)
        protected TextView tvMappingDescription;

        /**
         * The map drawn by the last bind; the click handler acts on this object.
         */
        private ControllerMap map;

        public void bind(ControllerMap map) {
            this.map = map;
            tvControllerName.setText(map.getControllerName());
            tvControllerType.setText(map.getControllerType());
            ivControllerIcon.setImageResource(map.getIcon());

            // A listening row shows a highlight background and a press-a-button prompt in place of
            // its mapping name and description.
            if (this.map.getListening()) {
                clControllerMappingItem.setBackgroundResource(R.color.button_mapping);
                tvMappingName.setText(R.string.listening_dots);
                tvMappingDescription.setText(R.string.press_btn);
            } else {
                clControllerMappingItem.setBackgroundResource(R.color.app_white_30);
                tvMappingName.setText(map.getMappingName());
                tvMappingDescription.setText(this.map.getMappingDescription());
            }
        }

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the tapped map. For example, if map B is listening and the user taps
                    // map A, A turns on, the loop below turns B off, and then every row is
                    // redrawn.
                    boolean isListening = !map.getListening();
                    map.setListening(isListening);

                    // disable the others
                    if (isListening) {
                        for (ControllerMap cmap : controllers) {
                            // equals is used to skip the tapped map, so at most one map stays
                            // listening after this loop.
                            if (cmap.getListening() && !cmap.equals(map)) {
                                cmap.setListening(false);
                            }
                        }
                    }

                    notifyDataSetChanged();

                    // The listener is told after the redraw and gets the tapped map, whether it
                    // just started or stopped listening.
                    if (listener != null) {
                        listener.onListeningChanged(map);
                    }

                }
            });
        }
    }

    public interface ControllerMapListener {
        void onListeningChanged(final ControllerMap map);
    }
}
