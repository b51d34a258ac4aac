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

import java.util.ArrayList;
import java.util.List;

import app.game.GameInfo;
import app.game.ViewModeHolder;
import app.viewmodel.HomeViewModel;
import app.viewmodel.StreamingViewModel;

/**
 * PC programs as cards, list rows or grid cells (ported from view/adapters/gaming/GameAdapter).
 * Games go through HomeViewModel, apps through StreamingViewModel.
 */
public class GamesAdapter extends RecyclerView.Adapter<GamesAdapter.GameViewHolder> {

    private List<GameInfo> games;
    private HomeViewModel gamesViewModel;
    private StreamingViewModel appsViewModel;
    private Context context;
    private ViewModeHolder.ViewMode viewMode = ViewModeHolder.ViewMode.NONE;

    public GamesAdapter(List<GameInfo> games, HomeViewModel viewModel, Context context) {
        this.games = games != null ? games : new ArrayList<>();
        this.gamesViewModel = viewModel;
        this.context = context;
    }

    public GamesAdapter(List<GameInfo> games, StreamingViewModel viewModel, Context context) {
        this.games = games != null ? games : new ArrayList<>();
        this.appsViewModel = viewModel;
        this.context = context;
    }

    public void setViewMode(ViewModeHolder.ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    @NonNull
    @Override
    public GameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int resource = R.layout.game_item;
        if (viewMode == ViewModeHolder.ViewMode.LIST)
            resource = R.layout.game_item_list;
        else if (viewMode == ViewModeHolder.ViewMode.GRID)
            resource = R.layout.game_item_grid;
        return new GameViewHolder(LayoutInflater.from(parent.getContext()).inflate(resource, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GameViewHolder holder, int position) {
        GameInfo game = games.get(position);
        holder.setGame(game);
        if (game.getThumbnail() == null) {
            Runnable refresh = () -> holder.itemView.post(() -> {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                    notifyItemChanged(holder.getAdapterPosition());
            });
            if (gamesViewModel != null)
                gamesViewModel.applyCover(game, refresh::run);
            else
                appsViewModel.loadThumbnail(game, refresh::run);
        }
        holder.itemView.setOnClickListener(view -> {
            if (gamesViewModel != null)
                gamesViewModel.startStream(game, context);
            else
                appsViewModel.launchGame(game, context);
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public static class GameViewHolder extends RecyclerView.ViewHolder {
        TextView tvGameName;
        ImageView ivGame;

        GameViewHolder(View view) {
            super(view);
            tvGameName = view.findViewById(R.id.tvGameName);
            ivGame = view.findViewById(R.id.ivGame);
        }

        void setGame(GameInfo game) {
            tvGameName.setText(game.getTitle());
            Bitmap thumb = game.getThumbnail();
            if (thumb == null)
                ivGame.setImageResource(R.drawable.ic_computer);
            else
                ivGame.setImageBitmap(thumb);
        }
    }
}
