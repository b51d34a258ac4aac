/*
 * Displays VirtualButtonEntry rows for controller mapping and keeps at most one of them selected.
 * On each bind the entry's button is looked up in the MappingProfile and the result is stored on
 * the entry with setMapping; the holder then fills the name, the icon and either the mapping name
 * or the description view. A click flips that entry's selected flag, clears the others when it
 * turned on, redraws the list and tells the ItemSelectionListener. Selection is stored on the
 * entries themselves, so getSelectedEntry and getSelectedPosition only scan the list.
 */
package adapter;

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

import app.controller.VirtualButtonEntry;

/**
 * Adapter for a list of controller mapping items where at most one item is selected at a time;
 * each row shows the mapping looked up in the profile.
 */
public class MappingAdapter extends RecyclerView.Adapter<MappingAdapter.ViewHolder> {

    /**
     * Source of the mapping shown for each row; it is read on every bind and never changed here.
     */
    private MappingProfile profile;

    public interface ItemSelectionListener {
        void onItemSelected(VirtualButtonEntry item);
    }

    /**
     * Optional; while it is null, clicks still update the selection but notify no one. It is
     * package-private so the holder reaches it through getAdapter.
     */
    MappingAdapter.ItemSelectionListener listener;
    /**
     * Held by reference; the selected flags set by clicks are written into these same entry
     * objects.
     */
    private ArrayList<VirtualButtonEntry> items;
    Context context;

    /**
     * Returns the first selected item, or null when the list is null or nothing is selected.
     */
    public VirtualButtonEntry getSelectedEntry() {
        if (items != null) {
            for (VirtualButtonEntry item : items) {
                // Only the first match is returned; because clicks keep at most one entry
                // selected, this is normally the only one.
                if (item.getSelected()) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Returns the index of the first selected item, or -1 if none is selected. Unlike
     * getSelectedEntry, a null list throws here.
     */
    public int getSelectedPosition() {
        // For entries [off, on, off] the loop returns 1; if none is on, it runs to the end and
        // returns -1.
        int pos = 0;

        for (VirtualButtonEntry item : items) {
            if (item.getSelected()) {
                return pos;
            }
            pos++;
        }
        return -1;
    }

    public MappingAdapter(Context ctx, ArrayList<VirtualButtonEntry> items, MappingProfile profile) {
        context = ctx;
        this.items = items;
        this.profile = profile;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MappingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_controller_mapping_item, parent, false);
        return new MappingAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MappingAdapter.ViewHolder holder, int position) {
        VirtualButtonEntry item = items.get(position);
        // The mapping name is taken from the profile on every bind, so a change to the profile
        // shows once the row is bound again.
        item.setMapping(profile.get(item.getButton()));
        holder.bind(item);
    }

    /**
     * An inner, non-static class, so the click handler can reach items and notifyDataSetChanged on
     * the owning adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.clControllerMappingItem)
        protected ConstraintLayout clControllerMappingItem;
        @BindView(R.id.ivControllerIcon)
        protected ImageView ivControllerIcon;
        @BindView(R.id.tvControllName)
        protected TextView tvControllerName;
        @BindView(R.id.tvMappingName)
        protected TextView tvMappingName;
        @BindView(R.id.tvMappingDescription)
        protected TextView tvMappingDescription;

        /**
         * The entry last passed to bind. The click listener, set once in the constructor, reads
         * this field, so a recycled holder always acts on its current entry.
         */
        private VirtualButtonEntry item;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through MappingAdapter$ViewHolder_ViewBinding; the fields
            // are null before this line.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click toggles the row, so tapping the selected row deselects it and leaves
                    // nothing selected.
                    boolean select = !item.getSelected();
                    item.setSelected(select);

                    // Only a new selection clears the others; this keeps at most one item
                    // selected.
                    if (select) {
                        // With B selected, tapping C sets C on, and this loop then turns B off,
                        // leaving only C selected.
                        for (VirtualButtonEntry i : items) {
                            if (i.getSelected() && !i.equals(item)) {
                                i.setSelected(false);
                            }
                        }
                    }

                    // Every row is redrawn because the previously selected row may sit anywhere in
                    // the list.
                    MappingAdapter.this.notifyDataSetChanged();

                    // Read at click time, so a listener set after the holder was created is still
                    // used.
                    MappingAdapter.ItemSelectionListener listener = MappingAdapter.ViewHolder.this.getAdapter().listener;
    
                    // The listener is called on deselect as well, with the item that is now
                    // unselected.
                    if (listener != null) {
                        listener.onItemSelected(item);
                    }
                }
            });
        }

        public void bind(VirtualButtonEntry item) {
            this.item = item;

            // The name and icon come from resource ids on the entry and are set on every bind,
            // whatever the selection.
            tvControllerName.setText(item.getNameResId());
            ivControllerIcon.setImageResource(item.getIconResId());

            // A selected row shows the description view and hides the mapping name; an unselected
            // row shows the item description in the mapping name view.
            if (this.item.getSelected()) {
                clControllerMappingItem.setBackgroundResource(R.drawable.selector_button_rounded_red_background);
                // A selected row also requests focus each time it is bound.
                clControllerMappingItem.requestFocus();
                tvMappingName.setVisibility(View.GONE);
                tvMappingDescription.setVisibility(View.VISIBLE);
            } else {
                clControllerMappingItem.setBackgroundResource(R.drawable.selector_mapping_buttons);

                tvMappingName.setVisibility(View.VISIBLE);
                // Text is set only in this branch; the selected branch leaves whatever text the
                // view last had but hides it.
                tvMappingName.setText(item.getName());
                tvMappingDescription.setVisibility(View.GONE);
            }
        }

        final MappingAdapter getAdapter() {
            return MappingAdapter.this;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setItemSelectionListener(MappingAdapter.ItemSelectionListener listener) {
        this.listener = listener;
    }
}
