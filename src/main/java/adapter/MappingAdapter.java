package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.game.MappingProfile;

import java.util.ArrayList;

import app.controller.VirtualButtonEntry;

/** Rows of virtual buttons with their mapped gamepad input; at most one row is selected (port of ControllerMappingAdapter). */
public class MappingAdapter extends RecyclerView.Adapter<MappingAdapter.Holder> {

    public interface ItemSelectionListener {
        void onItemSelected(VirtualButtonEntry item);
    }

    private final Context context;
    private final ArrayList<VirtualButtonEntry> items;
    private final MappingProfile profile;
    private ItemSelectionListener listener;

    public MappingAdapter(Context context, ArrayList<VirtualButtonEntry> items, MappingProfile profile) {
        this.context = context;
        this.items = items;
        this.profile = profile;
    }

    public VirtualButtonEntry getSelectedEntry() {
        int pos = getSelectedPosition();
        return pos < 0 ? null : items.get(pos);
    }

    public int getSelectedPosition() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSelected()) return i;
        }
        return -1;
    }

    public void setItemSelectionListener(ItemSelectionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.game_controller_mapping_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VirtualButtonEntry item = items.get(position);
        // the mapping is read from the profile on each bind, so an edited mapping shows once rebound
        item.setMapping(profile.get(item.getButton()));
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        final ConstraintLayout container;
        final ImageView icon;
        final TextView name;
        final TextView mappingName;
        final TextView mappingDescription;
        VirtualButtonEntry item;

        Holder(View view) {
            super(view);
            container = view.findViewById(R.id.clControllerMappingItem);
            icon = view.findViewById(R.id.ivControllerIcon);
            name = view.findViewById(R.id.tvControllName);
            mappingName = view.findViewById(R.id.tvMappingName);
            mappingDescription = view.findViewById(R.id.tvMappingDescription);
            view.setOnClickListener(v -> {
                boolean select = !item.getSelected();
                for (VirtualButtonEntry other : items) other.setSelected(false);
                item.setSelected(select);
                notifyDataSetChanged();
                if (listener != null) listener.onItemSelected(item);
            });
        }

        void bind(VirtualButtonEntry item) {
            this.item = item;
            name.setText(item.getNameResId());
            icon.setImageResource(item.getIconResId());
            if (item.getSelected()) {
                container.setBackgroundResource(R.drawable.selector_button_rounded_red_background);
                mappingName.setVisibility(View.GONE);
                mappingDescription.setVisibility(View.VISIBLE);
            } else {
                container.setBackgroundResource(R.drawable.selector_mapping_buttons);
                mappingName.setText(item.getName());
                mappingName.setVisibility(View.VISIBLE);
                mappingDescription.setVisibility(View.GONE);
            }
        }
    }
}
