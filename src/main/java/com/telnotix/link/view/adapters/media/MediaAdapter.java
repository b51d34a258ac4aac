/*
 * Adapts a list of MediaItem objects to RecyclerView rows whose layout depends on a FooterStyle
 * chosen at construction. Each bind shows the item's cached thumbnail, or a placeholder while
 * MediaViewModel loads it. The load callback, ThumbnailCallback, posts SetThumbnailRunnable to the
 * UI thread, and that runnable paints only if the holder still shows the same item. With a footer,
 * a row also gets a game icon matched by title prefix from StreamingViewModel's games. Clicking a
 * row opens PlaybackActivity for its item.
 */
package com.telnotix.link.view.adapters.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.view.activities.PlaybackActivity;

import viewmodels.MediaViewModel;
import viewmodels.StreamingViewModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import models.GameItem;
import models.MediaItem;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {
    /**
     * Replaced as a whole by updateItems; holders and click listeners index into it by adapter
     * position.
     */
    private List<MediaItem> items;
    private MediaViewModel thumbnailLoader;
    private FooterStyle viewStyle = FooterStyle.WITH_FOOTER;
    private StreamingViewModel viewModel;

    // Returns the icon of the first game whose name starts the given title, ignoring case.
    private Bitmap findMatchingIcon(String appName) {
        // A null game list gives null. Games are tried in list order, so the first game whose
        // lowercased name begins the lowercased title wins: title "Chess Replay" matches game
        // "chess". A game with an empty name matches every title.
        List<GameItem> gameItems = viewModel.getGames().getValue();
        if (gameItems != null) {
            for (GameItem gameItem : gameItems) {
                String prefix = appName.toLowerCase();
                String gameName = gameItem.getName().toLowerCase();

                if (prefix.startsWith(gameName)) {
                    return gameItem.getIcon();
                }
            }
        }
        return null;
    }

    public enum FooterStyle {
        WITH_FOOTER,
        NO_FOOTER,
        NO_FOOTER_SMALL,
        NO_FOOTER_SQUARE
    }

    /**
     * ivMedia is bound by ButterKnife and must exist. The other views come from findViewById and
     * are null when the inflated layout lacks them.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivMedia)
        ImageView ivMedia;
        ImageView ivMediaIcon;
        TextView tvTitle;
        TextView tvDate;
        ImageView ivStartStreamingBtn;
        /** The item this holder shows now; a thumbnail that loads for an earlier item is skipped. */
        MediaItem boundItem;

        MediaViewHolder(View v, Context context) {
            super(v);
            ivMediaIcon = v.findViewById(R.id.ivMediaIcon);
            tvTitle = v.findViewById(R.id.tvTitle);
            tvDate = v.findViewById(R.id.tvDate);
            ivStartStreamingBtn = v.findViewById(R.id.ivStartStreamingBtn);

            ButterKnife.bind(this, v);
        }

        public void bind(MediaItem item) {
            boundItem = item;

            // The placeholder is set first so a recycled row does not keep the previous item's
            // image while the load runs.
            if (item.getThumbnail() == null) {
                ivMedia.setImageResource(R.mipmap.ghost);
                thumbnailLoader.loadThumbnail(item, new ThumbnailCallback(this, item));
            } else {
                ivMedia.setImageBitmap(item.getThumbnail());
            }

            // These views and the streaming button are null-checked because not every row layout
            // contains them.
            if (tvTitle != null) {
                tvTitle.setText(item.getTitle());
            }
            if (tvDate != null) {
                // Formats with the default locale: abbreviated month, two-digit day, then
                // four-digit year.
                DateFormat df = new SimpleDateFormat("MMM dd, yyyy");
                tvDate.setText(df.format(item.getDate()));
            }

            // ivMediaIcon is touched only in the footer style, the one whose layout is inflated
            // with an icon slot.
            if (viewStyle == FooterStyle.WITH_FOOTER) {
                String appName = item.getTitle();
                Bitmap matchedIcon = findMatchingIcon(appName);
                if (matchedIcon != null) {
                    ivMediaIcon.setImageBitmap(matchedIcon);
                    ivMediaIcon.setVisibility(View.VISIBLE);
                } else {
                    ivMediaIcon.setVisibility(View.GONE);
                }
            }

            // Only non-image items show the start-streaming button.
            if (!item.isImage()) {
                if (ivStartStreamingBtn != null) {
                    ivStartStreamingBtn.setVisibility(View.VISIBLE);
                }
            } else {
                if (ivStartStreamingBtn != null) {
                    ivStartStreamingBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    public MediaAdapter(List<MediaItem> items, FooterStyle viewStyle, MediaViewModel thumbnailLoader) {
        this.items = items;
        this.viewStyle = viewStyle;
        this.thumbnailLoader = thumbnailLoader;
    }

    public MediaAdapter(List<MediaItem> items, FooterStyle viewStyle, MediaViewModel thumbnailLoader, StreamingViewModel viewModel) {
        this.items = items;
        this.viewStyle = viewStyle;
        this.thumbnailLoader = thumbnailLoader;
        this.viewModel = viewModel;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutResId;
        // NO_FOOTER and NO_FOOTER_SQUARE both reach the default case, so both inflate the square
        // layout.
        switch (viewStyle) {
            case WITH_FOOTER:
                layoutResId = R.layout.media_item_footer;
                break;
            case NO_FOOTER_SMALL:
                layoutResId = R.layout.media_item_no_footer_small;
                break;
            case NO_FOOTER:
            default:
                layoutResId = R.layout.media_item_no_footer_square;
                break;
        }
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new MediaViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        holder.bind(items.get(position));
        // A new listener is set on every bind. It looks up the item only when clicked, then passes
        // its path, image flag, media id and type to PlaybackActivity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaItem item = items.get(position);
                PlaybackActivity.start(item.getPath(), item.isImage(), item.getMediaId(), item.getType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * notifyDataSetChanged makes every visible row rebind against the new list.
     */
    public void updateItems(List<MediaItem> newItems) {
        this.items = newItems;
        notifyDataSetChanged();
    }
}
