package com.telnotix.link.view.adapters.gaming;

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
import com.telnotix.link.model.Game;
import com.telnotix.link.model.GameListStatus;
import com.telnotix.link.viewmodel.GamesViewModel;

import java.util.List;

public class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameViewHolder> {


    private List<Game> mGameList;
    private GamesViewModel mViewModel;
    private Context mContext;

    private GameListStatus.GameView mView = GameListStatus.GameView.NONE;

    public GameAdapter(List<Game> listItem, GamesViewModel viewModel, Context context) {
        mGameList = listItem;
        mViewModel = viewModel;
        mContext = context;
    }

    public void setGameView(GameListStatus.GameView view){
        mView = view;
    }

    @NonNull
    @Override
    public GameViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        int resource = R.layout.game_item;
        // The layout is chosen when a holder is created, so a later setGameView affects only new
        // holders until the adapter is rebuilt or reattached.
        if(mView == GameListStatus.GameView.LIST)
            resource = R.layout.game_item_list;
        else if(mView == GameListStatus.GameView.GRID)
            resource = R.layout.game_item_grid;

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(resource, viewGroup, false);
        return new GameViewHolder(view, viewGroup.getContext());
    }

    @Override
    public void onBindViewHolder(GameViewHolder gameViewHolder, int i) {
        gameViewHolder.setGame(mGameList.get(i));
        gameViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position i captured at bind time is read on click, so if the list changes
                // without a rebind the click can run a different game.
                Game game = mGameList.get(i);
                mViewModel.run(game, mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGameList.size();
    }

    public void setList(List<Game> list) {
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

        public void setGame(final Game game){
            tvGameName.setText(game.getName());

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
