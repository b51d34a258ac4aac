/*
 * Search screen over three sources: start passes which of media, games and apps to search as
 * intent flags, and onCreate hands them to SearchViewModel. Each edit of the search field sends
 * the trimmed text to the view model; its three LiveData result lists are observed, and every
 * emission rebuilds that list's adapter, stores it in the view model and rechecks the no-results
 * label. The other three view models are only passed to the adapters.
 */
package com.telnotix.link.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;

import java.util.List;

import app.adapters.GamesAdapter;
import app.media.ui.MediaAdapter;
import app.viewmodel.HomeViewModel;
import app.viewmodel.MediaViewModel;
import app.viewmodel.SearchViewModel;
import app.viewmodel.StreamingViewModel;
import base.BaseActivity;

/**
 * Searches the PC's media, games and apps by part of their name; the flags given to start choose
 * which of them.
 */
public class SearchActivity extends BaseActivity {
    private static final String EXTRA_MEDIA = "search_media";
    private static final String EXTRA_GAMES = "search_games";
    private static final String EXTRA_APPS = "search_apps";

    private SearchViewModel viewModel;
    private EditText searchText;
    private TextView noResults;
    private RecyclerView mediaList, gamesList, appsList;

    public static void start(Activity activity, boolean media, boolean games, boolean apps) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(EXTRA_MEDIA, media);
        intent.putExtra(EXTRA_GAMES, games);
        intent.putExtra(EXTRA_APPS, apps);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        searchText = findViewById(R.id.etSearch);
        noResults = findViewById(R.id.tvNoResults);
        mediaList = findViewById(R.id.rvMediaResults);
        gamesList = findViewById(R.id.rvGameResults);
        appsList = findViewById(R.id.rvAppResults);
        // All three result lists scroll vertically, each with its own layout manager.
        for (RecyclerView list : new RecyclerView[]{mediaList, gamesList, appsList})
            list.setLayoutManager(new LinearLayoutManager(this));

        // The provider is scoped to this activity, so all four view models survive a rotation.
        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(SearchViewModel.class);
        HomeViewModel gamesViewModel = provider.get(HomeViewModel.class);
        StreamingViewModel appsViewModel = provider.get(StreamingViewModel.class);
        MediaViewModel mediaViewModel = provider.get(MediaViewModel.class);
        Intent intent = getIntent();
        // A flag missing from the intent reads as false.
        viewModel.setSearchFilters(intent.getBooleanExtra(EXTRA_MEDIA, false), intent.getBooleanExtra(EXTRA_GAMES, false), intent.getBooleanExtra(EXTRA_APPS, false));

        viewModel.getClipResults().observe(this, clips -> {
            // A fresh adapter is built from the whole new list each time; clips use footer mode
            // NO_FOOTER_SMALL, with the media and games view models.
            viewModel.setMediaAdapter(new MediaAdapter(clips, MediaAdapter.FooterMode.NO_FOOTER_SMALL, mediaViewModel, gamesViewModel));
            mediaList.setAdapter(viewModel.getMediaAdapter());
            updateNoResults();
        });
        viewModel.getGameResults().observe(this, games -> {
            viewModel.setGamesAdapter(new GamesAdapter(games, gamesViewModel, this));
            gamesList.setAdapter(viewModel.getGamesAdapter());
            updateNoResults();
        });
        viewModel.getAppResults().observe(this, apps -> {
            // Apps reuse GamesAdapter, backed by the streaming view model instead of the home one.
            viewModel.setAppsAdapter(new GamesAdapter(apps, appsViewModel, this));
            appsList.setAdapter(viewModel.getAppsAdapter());
            updateNoResults();
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, deletions included, with surrounding spaces removed, so
                // "  ab " searches for "ab".
                viewModel.search(s.toString().trim());
            }
        });
    }

    /** "No results" shows once a query is typed and no searched source has a match. */
    private void updateNoResults() {
        // Only sources chosen by the flags count: with media searched and empty but games
        // unsearched holding 3 results, found is 0 and, once text is typed, the label shows.
        int found = count(viewModel.getSearchClips(), viewModel.getClipResults().getValue())
                + count(viewModel.getSearchGames(), viewModel.getGameResults().getValue())
                + count(viewModel.getSearchApps(), viewModel.getAppResults().getValue());
        // Whitespace-only text counts as nothing typed, which keeps the label hidden.
        boolean typed = searchText.getText().toString().trim().length() > 0;
        noResults.setVisibility(typed && found == 0 ? View.VISIBLE : View.GONE);
    }

    private static int count(boolean searched, List<?> results) {
        // An unsearched source or a list not yet emitted (null) contributes 0.
        return searched && results != null ? results.size() : 0;
    }
}
