/*
 * Hosts a ViewPager with one NewsOpenFragment page per news item in NewsHelper and coordinates
 * their YouTube players. The static currentPosition is shared with every NewsOpenFragment, and
 * each page starts its player only when its index matches. On each page change this class releases
 * the player of the page being left, updates currentPosition, and then asks the new page to start
 * its player. The adapter records the fragments it creates by position, which is how the slider
 * reaches the current and previous pages. The action bar's share icon shares the item on the page
 * currently shown.
 */
package com.telnotix.link.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.data.NewsItem;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.NewsHelper;
import com.telnotix.link.views.ActionBarView;
import metrics.Metrics;

import java.util.HashMap;

public class NewsOpenSliderFragment extends BaseFragment {

    @BindView
    ViewPager pager;

    private NewsOpenSliderFragment.NewsPagerAdapter pagerAdapter;
    /**
     * Static so NewsOpenFragment.initYouTubePlayer can read it, which also makes it shared by
     * every slider instance. A value of -1 means no page has been selected, and setCurrentPosition
     * then releases nothing.
     */
    public static int currentPosition = -1;
    /**
     * The page whose player is started after each page change; it is also the first fragment tried
     * when releasing.
     */
    private NewsOpenFragment currentFragment;
    /**
     * The object the page change callback synchronizes on.
     */
    private String lock = "";

    /**
     * The argument is a position in the news list, and setupAdapter reads it back as the initial
     * page.
     */
    public static BaseFragment newInstance(int newId) {
        NewsOpenSliderFragment f = new NewsOpenSliderFragment();
        Bundle b = new Bundle();
        b.putInt("NEWS_ID", newId);
        f.setArguments(b);
        return f;
    }

    @Override
    public String getFragmentName() {
        return getClass().getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_news_open_slider, container, false);
        ButterKnife.bind(this, view);
        setupActionBar();

        // setupAdapter selects the page from the arguments, so getCurrentItem returns it.
        // currentFragment is whatever the adapter has recorded for that position so far, which may
        // be null before the pager has created its pages.
        setupAdapter();

        setCurrentPosition(pager.getCurrentItem());
        currentFragment = pagerAdapter.getFragment(pager.getCurrentItem());

        pager.setOnPageChangeListener(new ViewPager.f() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void b(int state) {

            }

            // For the new position, this first tries to release the player in currentFragment. If
            // currentFragment is null, not added, or its release threw, it falls back to the
            // fragment recorded at the old currentPosition, provided that position differs from
            // the pager's current item. It then records the new page and, 10 ms later, asks it to
            // start its player.
            @Override
            public void a(int position) {
                synchronized (lock) {
                    boolean stopVideoSucceess = false;
                    if (currentFragment != null && currentFragment.isAdded()) {
                        try {
                            currentFragment.releaseYouTubePlayer();
                            stopVideoSucceess = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Example: moving from page 2 to page 3 when currentFragment was not added
                    // gives previousPosition 2, which differs from 3, so the adapter's fragment at
                    // 2 is released if it is still recorded.
                    if(!stopVideoSucceess) {
                        int previousPosition = currentPosition;
                        if(currentPosition != pager.getCurrentItem()){
                            NewsOpenFragment fragmentToStop = pagerAdapter.getFragment(previousPosition);
                            if (fragmentToStop != null) {
                                fragmentToStop.releaseYouTubePlayer();
                            }
                        }
                    }

                    currentFragment = pagerAdapter.getFragment(position);
                    currentPosition = pager.getCurrentItem();
                    // currentFragment is read when the runnable runs, so if another page change
                    // happens within the 10 ms, the later page is the one that starts its player.
                    pager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            currentFragment.initYouTubePlayer();
                        }
                    },10);


                }
            }
        });

        return view;
    }

    /**
     * Rebuilds the adapter if clearAdapter removed it, then calls c() on the pager's adapter.
     */
    public void refresh() {
        if (pager.getAdapter() == null) {
            setupAdapter();
        }

        pager.getAdapter().c();
    }

    /**
     * The fragment map and currentPosition are left unchanged; refresh builds a new adapter
     * afterwards.
     */
    public void clearAdapter() {
        pager.setAdapter(null);
    }

    private void setupAdapter() {
        pagerAdapter = new NewsOpenSliderFragment.NewsPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);

        Bundle args = getArguments();
        int initialPosition = 0;
        if (args != null) {
            initialPosition = args.getInt("NEWS_ID");
        }

        // Releases any player on the page previously marked current before the pager moves to the
        // initial page.
        setCurrentPosition(initialPosition);
        pager.setCurrentItem(initialPosition);
    }

    /**
     * When moving to a different page after one has already been set, this releases the old page's
     * player if the adapter still holds its fragment. Example: 2 to 5 releases page 2, 5 to 5
     * releases nothing, and -1 to 5 releases nothing.
     */
    private void setCurrentPosition(int position) {
        if (currentPosition != position && currentPosition> -1) {
            NewsOpenFragment fragmentToStop = pagerAdapter.getFragment(currentPosition);
            if (fragmentToStop != null) {
                fragmentToStop.releaseYouTubePlayer();
            }
        }
        currentPosition = position;
    }

    /**
     * Does nothing until onCreateView has bound the pager.
     */
    public void selectPage(int position) {
        if (pager != null) {
            setCurrentPosition(position);
            pager.setCurrentItem(position);
        }
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();

        // On large layouts the action bar is left as the base class set it, and each page wires
        // its own share button instead.
        if (FragmentBootstrapHelper.Instance.isLargeLayout())
            return;

        final ActionBarView actionBar = FragmentBootstrapHelper.Instance.getActionBarView();
        actionBar.setLeftIcon(R.drawable.ic_back);
        actionBar.setLeftIconVisible(true);
        actionBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the back icon, which setupActionBar dims to 0.3, to full opacity before
                // the activity handles back.
                actionBar.getLeftIcon().setAlpha(1.0f);
                getActivity().onBackPressed();
            }
        });
        actionBar.setRightIcon(R.drawable.ic_share);
        actionBar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareCurrentNews();
            }
        });

        actionBar.setText(R.string.back);

        actionBar.getLeftIcon().setAlpha(0.3f);
        actionBar.getRightIcon().setAlpha(0.3f);

        getMainActivity().setActionBarVisible(true);
    }

    private void shareCurrentNews() {
        // The pager's current item is used as the news index, matching how pages are created. The
        // intent text follows the same rules as NewsOpenFragment.shareNews.
        int currentPosition = pager.getCurrentItem();
        NewsItem item = NewsHelper.INSTANCE.getNewsById(currentPosition);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        if(item.getTitle() != null)
        {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, item.getTitle());
        }
        if(item.getDescription() != null)
        {
            shareIntent.putExtra(Intent.EXTRA_TEXT, item.getDescription() + "\n" + item.getShareLink());
        } else {
            shareIntent.putExtra(Intent.EXTRA_TEXT, item.getShareLink());
        }

        GRPCHelper.INSTANCE.athenaNewsItemShared(item.getShareLink(), item.getTitle(), getSourceType(item));
        getActivity().startActivity(Intent.createChooser(shareIntent, ""));
    }

    private class NewsPagerAdapter extends android.support.v4.app.q {
        /**
         * Keys are positions written as strings. An entry is added when a page is instantiated and
         * removed when it is destroyed, so getFragment returns null for any page not currently
         * held.
         */
        private HashMap<String, NewsOpenFragment> fragmentMap = new HashMap<>();

        public NewsPagerAdapter(android.support.v4.app.l supportFragmentManager) {
            super(supportFragmentManager);
        }

        public NewsOpenFragment getFragment(int position) {
            return fragmentMap.get(String.valueOf(position));
        }

        @Override
        public Object a(ViewGroup container, int position) {
            // Records whatever the superclass returns for this position, cast to NewsOpenFragment,
            // so the slider can later release or start that page's player.
            Object updateFragment = super.a(container, position);
            fragmentMap.put(String.valueOf(position), (NewsOpenFragment) updateFragment);
            return updateFragment;
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            // The entry is dropped before the superclass call, so lookups for this position return
            // null from this point on.
            fragmentMap.remove(String.valueOf(position));
            super.a(container, position, object);
        }

        @Override
        public int b() {
            // Page count is NewsHelper's total news count, read on each call.
            return NewsHelper.INSTANCE.getAllNewsCount();
        }

        @Override
        public android.support.v4.app.g a(int position) {
            // Each page is a new NewsOpenFragment whose index is its position.
            return NewsOpenFragment.newInstance(position);
        }
    }


    /**
     * Same mapping as NewsOpenFragment.getSourceType: 3 is reported as OTHER, and values outside 0
     * to 5 as UNRECOGNIZED.
     */
    private Metrics.SocialNetwork getSourceType(NewsItem newsItem){
        if(newsItem.getType() == 0)
            return Metrics.SocialNetwork.FACEBOOK;

        if(newsItem.getType() == 1)
            return Metrics.SocialNetwork.TWITTER;

        if(newsItem.getType() == 2)
            return Metrics.SocialNetwork.RSS;

        if(newsItem.getType() == 3)
            return Metrics.SocialNetwork.OTHER;

        if(newsItem.getType() == 4)
            return Metrics.SocialNetwork.YOUTUBE;

        if(newsItem.getType() == 5)
            return Metrics.SocialNetwork.TWITCH;

        return Metrics.SocialNetwork.UNRECOGNIZED;

    }


}
