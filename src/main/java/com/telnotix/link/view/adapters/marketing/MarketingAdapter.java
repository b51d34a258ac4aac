package com.telnotix.link.view.adapters.marketing;

import proto.MarketingBanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.server.ServerManager;
import com.telnotix.link.view.activities.MainActivity;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;

import model.MarketingItem;
import logging.Logger;

/**
 * Shows marketing banners. Each bind fetches the banner from the server on every call, with no
 * cache check, and fills the row when the reply arrives.
 */
public class MarketingAdapter extends RecyclerView.Adapter<MarketingAdapter.MarketingViewHolder> {

    private List<MarketingItem> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(MarketingViewHolder holder, int position) {
        MarketingItem item = items.get(position);

        Logger.INSTANCE.d("MarketingAdapter", String.format("OnBindViewHolder: position = %d, id = %s", position, item.id));

        try {
            // The reply comes asynchronously, so by then the holder may have been recycled for
            // another position and will show this item's banner.
            ServerManager.getInstance().getBanner(item.id, new ServerManager.ServerCallback() {
                @Override
                public void onSuccess(MarketingBanner banner) {
                    // The banner is stored on the item so the click handler reads its link later.
                    item.banner = banner;

                    // The callback may run off the main thread, so view updates are posted to the
                    // current activity's UI thread.
                    MainActivity.getCurrentActivity().runOnUiThread(() -> f(holder, item));
                }

                private static void f(MarketingViewHolder holder, MarketingItem item) {
                    holder.bind(item.banner);
                    holder.itemView.setOnClickListener(view -> e(item, view));
                }

                private static void e(MarketingItem item, View view) {
                    MainActivity.getInstance().openLink(item.banner.getLink());
                }

                @Override
                public void onError() {

                }

            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public MarketingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item, parent, false);
        return new MarketingViewHolder(view, parent.getContext());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list reference without notifying the adapter; the caller must request a
     * refresh.
     */
    public void setItems(List<MarketingItem> items) {
        this.items = items;
    }

    public class MarketingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivBanner)
        ImageView ivBanner;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        MarketingViewHolder(View view, Context context) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Sets the image only when it decodes; undecodable bytes leave the previous bitmap in
         * place.
         */
        public void bind(MarketingBanner banner) {
            if (banner.getImage() != null) {
                ByteString bitmapBytes = banner.getImage();

                if (bitmapBytes != null) {
                    Bitmap bitmap = null;
                    try {
                        // decodeByteArray returns null for data it cannot decode, which the null
                        // check below handles.
                        bitmap = BitmapFactory.decodeByteArray(bitmapBytes.toByteArray(), 0, bitmapBytes.toByteArray().length);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    if (bitmap != null)
                        ivBanner.setImageBitmap(bitmap);
                }
            }

            if (banner.getTitle() != null) {
                if (tvTitle != null)
                    tvTitle.setText(banner.getTitle());
            }
        }
    }
}
