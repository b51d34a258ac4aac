/*
 * Binds a list of game media items to RecyclerView rows, using one of three row layouts chosen by
 * the footer mode. Each row shows a thumbnail, a title, a date and a stream button for non-image
 * items. When an item has no thumbnail, the row shows a placeholder while the MediaViewModel loads
 * one. In footer mode the row also shows a platform icon, matched by file-name prefix against the
 * HomeViewModel game list. Tapping a row starts playback with the item's path, type flags and
 * duration, and setItems replaces the whole list and redraws every row.
 */
package app.media.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.game.GameInfo;
import app.game.GameItemViewModel;
import app.viewmodel.HomeViewModel;
import app.viewmodel.MediaViewModel;

import com.telnotix.link.R;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.PlaybackActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {
    /**
     * onCreateViewHolder picks the row layout from this value; NO_FOOTER has no case of its own
     * and falls through to the square layout, and only WITH_FOOTER shows the platform icon.
     */
    public enum FooterMode {
        WITH_FOOTER,
        NO_FOOTER,
        NO_FOOTER_SMALL,
        NO_FOOTER_SQUARE
    }

    private List<GameItemViewModel> items;
    private FooterMode footerStyle = FooterMode.WITH_FOOTER;
    private MediaViewModel thumbnailLoader;
    private HomeViewModel iconRepository;

    public MediaAdapter(List<GameItemViewModel> items, FooterMode footerStyle, MediaViewModel thumbnailLoader) {
        this.items = items;
        this.footerStyle = footerStyle;
        this.thumbnailLoader = thumbnailLoader;
    }

    /**
     * Only this constructor sets iconRepository, which findIcon reads for WITH_FOOTER rows.
     */
    public MediaAdapter(List<GameItemViewModel> items, FooterMode footerStyle, MediaViewModel thumbnailLoader, HomeViewModel iconRepository) {
        this.items = items;
        this.footerStyle = footerStyle;
        this.thumbnailLoader = thumbnailLoader;
        this.iconRepository = iconRepository;
    }

    // Returns the thumbnail of the first game whose title starts the file name (case-insensitive).
    private Bitmap findIcon(String fileName) {
        // Reads the current LiveData value without observing it, so a game list that arrives later
        // only affects rows bound after that; until then the method returns null.
        List<GameInfo> games = iconRepository.getGamesLiveData().getValue();
        if (games != null) {
            for (GameInfo game : games) {
                // List order settles overlaps: for file "race_01.mp4" with titles "Rac" then
                // "Race", the first title wins.
                if (fileName.toLowerCase().startsWith(game.getTitle().toLowerCase()))
                    return game.getThumbnail();
            }
        }
        return null;
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;

        switch (footerStyle) {
            case WITH_FOOTER:
                layout = R.layout.media_item_footer;
                break;
            case NO_FOOTER_SMALL:
                layout = R.layout.media_item_no_footer_small;
                break;
            case NO_FOOTER_SQUARE:
            default:
                layout = R.layout.media_item_no_footer_square;
                break;
        }
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(layout, parent, false);

        return new MediaViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        holder.bind(items.get(position));

        // Each bind replaces the previous click listener on the recycled row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameItemViewModel item = items.get(position);
                PlaybackActivity.launch(item.getPath(), item.isImage(), item.isGif(), item.getDurationSeconds());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Swaps in the new list reference and redraws every row; the list is not copied, so later
     * changes to it appear only after another notify call.
     */
    public void setItems(List<GameItemViewModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView platformIconView;
        TextView titleView;
        TextView dateView;
        ImageView streamButton;
        /**
         * The item most recently bound to this holder; the thumbnail callback compares against it
         * to notice that the holder was recycled for another item.
         */
        GameItemViewModel boundItem;

        MediaViewHolder(View itemView, Context context) {
            super(itemView);

            bindViews(itemView);
        }

        /**
         * findViewById returns null for views missing from the inflated layout, which is why bind
         * checks the title, date and stream views before using them.
         */
        private void bindViews(View container) {
            thumbnail = container.findViewById(R.id.ivMedia);
            platformIconView = container.findViewById(R.id.ivMediaIcon);
            titleView = container.findViewById(R.id.tvTitle);
            dateView = container.findViewById(R.id.tvDate);
            streamButton = container.findViewById(R.id.ivStartStreamingBtn);
        }

        public void bind(final GameItemViewModel item) {
            boundItem = item;

            // With no thumbnail yet, the row shows the ghost placeholder and requests one. The
            // callback may run off the UI thread, so the update is posted to the current activity
            // and is not applied when no activity is current.
            if (item.getThumbnail() == null) {
                thumbnail.setImageResource(R.mipmap.ghost);
                thumbnailLoader.loadThumbnail(item, new MediaViewModel.UploadCallback() {
                    @Override
                    public void onThumbnailReady() {
                        if(MainActivity.getCurrentActivity() != null)
                            MainActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reads the thumbnail from the item when the callback runs, and
                                    // skips it if this holder now shows a different item.
                                    if (boundItem == item)
                                        thumbnail.setImageBitmap(item.getThumbnail());
                                }
                            });
                    }
                });
            } else {
                thumbnail.setImageBitmap(item.getThumbnail());
            }

            if(titleView != null) {
                titleView.setText(item.getFileName());
            }

            if(dateView != null) {
                // Formats the date as abbreviated month, two-digit day and four-digit year in the
                // default locale.
                DateFormat df = new SimpleDateFormat("MMM dd, yyyy");
                dateView.setText(df.format(item.getDate()));
            }

            // Outside WITH_FOOTER the icon view is left untouched.
            if (footerStyle == FooterMode.WITH_FOOTER) {
                String fileName = item.getFileName();
                Bitmap icon = findIcon(fileName);
                if (icon != null) {
                    platformIconView.setImageBitmap(icon);
                    platformIconView.setVisibility(View.VISIBLE);
                } else {
                    platformIconView.setVisibility(View.GONE);
                }
            }

            // Images hide the stream button and all other items show it; setting both states keeps
            // a recycled row from showing the previous item's visibility.
            if (!item.isImage()) {
                if(streamButton != null) {
                    streamButton.setVisibility(View.VISIBLE);
                }
            } else {
                if(streamButton != null) {
                    streamButton.setVisibility(View.GONE);
                }
            }
        }
    }
}
