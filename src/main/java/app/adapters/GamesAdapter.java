/*
 * Lists GameInfo entries with a title and a thumbnail, for either the home screen or the streaming
 * screen. The constructor used decides which view model is set, and every branch below tests
 * mViewModel first. With a HomeViewModel, covers come from applyCover and a tap starts a stream;
 * otherwise the StreamingViewModel loads thumbnails and launches the game. setViewMode picks the
 * list, grid or default item layout for holders created afterwards.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import app.game.GameInfo;
import app.game.ViewModeHolder;
import app.viewmodel.HomeViewModel;
import app.viewmodel.StreamingViewModel;

import java.util.List;

public class GamesAdapter extends RecyclerView.Adapter<GamesAdapter.GameViewHolder> {


    private List<GameInfo> mGameList;
    private HomeViewModel mViewModel;
    /**
     * Set only by the second constructor; the first leaves it null and sets mViewModel instead.
     */
    private StreamingViewModel mAppsViewModel;
    private Context mContext;

    /**
     * NONE keeps the default game_item layout.
     */
    private ViewModeHolder.ViewMode mView = ViewModeHolder.ViewMode.NONE;

    public GamesAdapter(List<GameInfo> listItem, HomeViewModel viewModel, Context context) {
        mGameList = listItem;
        mViewModel = viewModel;
        mContext = context;
    }

    public GamesAdapter(List<GameInfo> listItem, StreamingViewModel viewModel, Context context) {
        mGameList = listItem;
        mAppsViewModel = viewModel;
        mContext = context;
    }

    public void setViewMode(ViewModeHolder.ViewMode view){
        mView = view;
    }

    @NonNull
    @Override
    public GameViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        int resource = R.layout.game_item;
        // The layout is chosen when a holder is created, so a later setGameView affects only new
        // holders until the adapter is rebuilt or reattached.
        if(mView == ViewModeHolder.ViewMode.LIST)
            resource = R.layout.game_item_list;
        else if(mView == ViewModeHolder.ViewMode.GRID)
            resource = R.layout.game_item_grid;

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(resource, viewGroup, false);
        return new GameViewHolder(view, viewGroup.getContext());
    }

    @Override
    public void onBindViewHolder(GameViewHolder gameViewHolder, int position) {
        gameViewHolder.setGame(mGameList.get(position));
        // A game without a cover has it loaded (games by HomeViewModel, apps by StreamingViewModel), then its row is bound again.
        if (mGameList.get(position).getThumbnail() == null) {
            // The completion callback posts to the item view, so notifyItemChanged runs on the UI
            // thread, using the position captured at this bind.
            if (mViewModel != null) mViewModel.applyCover(mGameList.get(position), () -> gameViewHolder.itemView.post(() -> notifyItemChanged(position)));
            else mAppsViewModel.loadThumbnail(mGameList.get(position), () -> gameViewHolder.itemView.post(() -> notifyItemChanged(position)));
        }
        gameViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is read on click, so if the list changes
                // without a rebind the click can run a different game.
                GameInfo game = mGameList.get(position);
                if (mViewModel != null) mViewModel.startStream(game, mContext);
                else mAppsViewModel.launchGame(game, mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The games screens build an adapter for a null list too: it shows no rows.
        return mGameList == null ? 0 : mGameList.size();
    }

    public void setList(List<GameInfo> list) {
        // The new list replaces the reference and is not copied; a full rebind follows because
        // items can differ in any place.
        mGameList = list;
        notifyDataSetChanged();
    }

    public class GameViewHolder extends RecyclerView.ViewHolder {
        TextView tvGameName;
        ImageView ivGame;


        GameViewHolder(View view, Context context){
            super(view);
            this.tvGameName = view.findViewById(R.id.tvGameName);
            this.ivGame = view.findViewById(R.id.ivGame);
        }

        /**
         * Sets both the title and the image on every bind, so a recycled holder never keeps the
         * previous game's picture.
         */
        public void setGame(final GameInfo game){
            tvGameName.setText(game.getTitle());

            Bitmap thumb = game.getThumbnail();
            // Games with no thumbnail show the R.mipmap.ghost image.
            if(thumb == null)
                ivGame.setImageResource(R.mipmap.ghost);
            else {
                // A 64x64 scaled copy is made on every bind, with filtering on; thumbnails are
                // redrawn at that size whatever their aspect ratio.
                Bitmap smallerImage = Bitmap.createScaledBitmap(thumb, 64, 64, true);
                ivGame.setImageBitmap(smallerImage);
            }


        }



    }


}
