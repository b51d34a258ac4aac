/*
 * Shows a list of social streaming entries as rows with an icon and a title, and reports the
 * network of a tapped row to the listener given at construction. The adapter reads rows straight
 * from the list it was handed, so the count and the bound rows follow that list as it stands when
 * the view asks. Each view holder looks up its two views once and sends clicks back through its
 * own position into the same list.
 */
package com.telnotix.link.view.adapters.media;

import RadeonMobileAPI.Radeonmobileapi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.model.SocialStreamingItem;

import java.util.ArrayList;

public class SocialNetworksAdapter extends RecyclerView.Adapter<SocialNetworksAdapter.SocialNetworkViewHolder> {
    /**
     * Held by reference, so changes the caller makes to this list show at the next count or bind.
     */
    private ArrayList<SocialStreamingItem> mSocialNetworkList;
    private onSocialNetworkListener mListener;

    /**
     * Callback for a tapped row; it receives the item's network value, not its position.
     */
    public static interface onSocialNetworkListener {

        void onNetwork(Radeonmobileapi.SocialNetwork network);
    }

    public SocialNetworksAdapter(ArrayList<SocialStreamingItem> socialNetworkList, onSocialNetworkListener listener) {
        mSocialNetworkList = socialNetworkList;
        mListener = listener;
    }

    @Override
    public SocialNetworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView adds the row itself while the
        // parent's layout params still apply.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.social_media_item, parent, false);
        return new SocialNetworkViewHolder(v, parent.getContext());
    }

    @Override
    public void onBindViewHolder(SocialNetworkViewHolder holder, int position) {
        SocialStreamingItem network = mSocialNetworkList.get(position);
        holder.ivSocialNetworkIcon.setImageResource(network.getSocialIcon());
        holder.tvSocialNetworkName.setText(network.getSocialTitle());
    }

    @Override
    public int getItemCount() {
        return mSocialNetworkList.size();
    }

    public class SocialNetworkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivSocialNetworkIcon;
        TextView tvSocialNetworkName;

        SocialNetworkViewHolder(View itemView, Context context) {
            super(itemView);

            ivSocialNetworkIcon = (ImageView) itemView.findViewById(R.id.ivSocialNetworkIcon);
            tvSocialNetworkName = (TextView) itemView.findViewById(R.id.tvSocialNetworkName);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The current adapter position is used, so the item looked up matches what the list
            // holds now rather than the position at bind time.
            int position = getAdapterPosition();
            SocialStreamingItem item = mSocialNetworkList.get(position);
            mListener.onNetwork(item.getNetwork());
        }
    }
}
