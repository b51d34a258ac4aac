package adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.ByteString;
import com.telnotix.link.R;
import com.telnotix.link.server.MarketingService;
import com.telnotix.link.view.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.game.StatusMessage;
import app.model.Product;

/**
 * Home banners (ported from view/adapters/marketing/MarketingAdapter): each entry's message is the
 * banner id; its product is fetched on bind and kept in status for the click.
 */
public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.BannerHolder> {

    private List<StatusMessage> entries = new ArrayList<>();

    public void setEntries(List<StatusMessage> entries) {
        this.entries = entries;
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, int position) {
        StatusMessage item = entries.get(position);
        MarketingService.getInstance().getProduct(item.message, new MarketingService.ProductCallback() {
            @Override
            public void onProduct(Product product) {
                item.status = product;
                MainActivity.getCurrentActivity().runOnUiThread(() -> {
                    holder.bind(product);
                    holder.itemView.setOnClickListener(v -> MainActivity.getInstance().openUrl(item.status.getLink()));
                });
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public static class BannerHolder extends RecyclerView.ViewHolder {
        ImageView ivBanner;
        TextView tvTitle;

        BannerHolder(View view) {
            super(view);
            ivBanner = view.findViewById(R.id.ivBanner);
            tvTitle = view.findViewById(R.id.tvTitle);
        }

        void bind(Product product) {
            ByteString bytes = product.getLogo();
            if (bytes != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
                if (bitmap != null)
                    ivBanner.setImageBitmap(bitmap);
            }
            tvTitle.setText(product.getTitle());
        }
    }
}
