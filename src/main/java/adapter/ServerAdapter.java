/*
 * Shows marketing banners, one per StatusMessage, whose message field is passed to
 * MarketingService.getProduct as the product key. During bind the holder's item view is tagged
 * with its current item. When the product arrives it is stored on the item, the work moves to the
 * UI thread, and the row is filled only if the tag still matches. The click listener that opens
 * the banner link is attached only after a product has arrived for that row.
 */
package adapter;

import app.model.Product;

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
import com.telnotix.link.server.MarketingService;
import com.telnotix.link.view.activities.MainActivity;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;

import app.game.StatusMessage;
import android.util.Log;

/**
 * Shows marketing banners. Each bind fetches the banner from the server on every call, with no
 * cache check, and fills the row when the reply arrives.
 */
public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.MarketingViewHolder> {

    /**
     * Starts as an empty list so getItemCount works before setEntries is called; setEntries
     * replaces it as a whole.
     */
    private List<StatusMessage> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(MarketingViewHolder holder, int position) {
        StatusMessage item = items.get(position);

        Log.d("MarketingAdapter", String.format("OnBindViewHolder: position = %d, id = %s", position, item.message));
        // The tag records which item this holder shows now; f compares against it by identity.
        holder.itemView.setTag(item);

        try {
            // The reply comes asynchronously, so by then the holder may have been recycled for
            // another position; replies for an item the holder no longer shows are skipped.
            MarketingService.getInstance().getProduct(item.message, new MarketingService.ProductCallback() {
                @Override
                public void onProduct(Product banner) {
                    // The banner is stored on the item so the click handler reads its link later.
                    item.status = banner;

                    // The callback may run off the main thread, so view updates are posted to the
                    // current activity's UI thread.
                    MainActivity.getCurrentActivity().runOnUiThread(() -> f(holder, item));
                }

                private static void f(MarketingViewHolder holder, StatusMessage item) {
                    // Identity check: if the holder was rebound to another item in the meantime,
                    // this reply is dropped, although item.status has already been stored.
                    if (holder.itemView.getTag() != item) return;
                    holder.bind(item.status);
                    // Attached here rather than in onBindViewHolder, so a row gets a click action
                    // only once its product is known.
                    holder.itemView.setOnClickListener(view -> e(item, view));
                }

                private static void e(StatusMessage item, View view) {
                    // Reads the link from the product stored on the item when the reply came and
                    // opens it through the main activity.
                    MainActivity.getInstance().openUrl(item.status.getLink());
                }

                @Override
                public void onFailure() {

                }

            });
        } catch (Exception ex) {
            // An exception thrown while requesting the product is printed, and the row stays
            // unfilled.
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
    public void setEntries(List<StatusMessage> items) {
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
        public void bind(Product banner) {
            // A banner without a logo leaves the image view as it was, including a bitmap from an
            // earlier item on a recycled holder.
            if (banner.getLogo() != null) {
                ByteString bitmapBytes = banner.getLogo();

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
