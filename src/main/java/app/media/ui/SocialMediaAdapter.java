/*
 * Shows a list of social network icons and lets the user pick one. Each bound row's container is
 * recorded in a shared list. A click resets every recorded container to the plain background,
 * outlines the clicked one in bold red and passes the item's SocialNetwork to the listener. The
 * selection lives only in the backgrounds, so rebinding a row returns it to the plain look.
 */
package app.media.ui;

import app.model.SocialNetwork;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.game.TaggedValue;

import com.telnotix.link.R;

import java.util.ArrayList;
import java.util.List;

public class SocialMediaAdapter extends RecyclerView.Adapter<SocialMediaAdapter.SocialMediaViewHolder> {
    /**
     * Collects the container of each bind; the click handler walks this list to clear the previous
     * highlight.
     */
    List<ConstraintLayout> layouts = new ArrayList<>();
    private ArrayList<TaggedValue> items;
    private OnNetworkSelectedListener listener;

    public SocialMediaAdapter(ArrayList<TaggedValue> items, OnNetworkSelectedListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SocialMediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.social_media_item, parent, false);

        return new SocialMediaViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull final SocialMediaViewHolder holder, int position) {
        final TaggedValue value = items.get(position);
        holder.iconView.setImageResource(value.getIconResId());
        // Resets the background first because a recycled holder may still carry the highlight from
        // an earlier selection.
        holder.container.setBackgroundResource(R.drawable.view_background_18);
        layouts.add(holder.container);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ConstraintLayout layout : layouts) {
                    layout.setBackgroundResource(R.drawable.view_background_18);
                }
                holder.container.setBackgroundResource(R.drawable.view_rounded_background_18_border_red_bold);
                // The listener is called after the highlight changes, and it receives the network
                // source rather than the position.
                listener.onNetworkSelected(value.getSource());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnNetworkSelectedListener {
        void onNetworkSelected(SocialNetwork source);
    }

    public class SocialMediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iconView;
        ConstraintLayout container;

        SocialMediaViewHolder(View itemView, Context context) {
            super(itemView);

            bindViews(itemView);
            // Clicks on the row root reach this empty handler; the selection itself is handled by
            // the container listener set in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }

        private void bindViews(View container) {
            iconView = container.findViewById(R.id.ivSocialNetworkIcon);
            this.container = container.findViewById(R.id.clNetworkItemContainer);
        }

    }
}
