/*
 * Shows a social network media page in a WebView. newInstance stores the caller's bundle;
 * onCreateView reads the SOCIAL number, URL and MEDIA_TYPE from it and loads the URL through
 * setupWebView. On phones onShow, which onResume also calls, sets the action bar title and left
 * icon from the network, adds a close icon that pops the back stack and locks the drawer.
 */
package com.telnotix.link.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import proto.Metrics;

import com.telnotix.link.R;
import com.telnotix.link.helpers.FragmentBootstrapHelper;

public class MediaPlayerFragment extends BaseFragment {

    public static final String MEDIA_PLAYER_NAME  = MediaPlayerFragment.class.getName();

    @BindView(R.id.webView) WebView webView;

    private String url;
    private Metrics.SocialNetwork socialType;
    private int mediaType;

    @Override
    public String getFragmentTag() {
        return MEDIA_PLAYER_NAME;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        ButterKnife.bind(this, view);

        // Arguments must be set, as newInstance does; a missing int reads as 0 and a missing URL
        // as null.
        int socialInt = getArguments().getInt("SOCIAL");
        url = getArguments().getString("URL");
        mediaType = getArguments().getInt("MEDIA_TYPE");
        // forNumber returns null for a number with no enum value, which getTitle and
        // getLeftIconRes treat as no known network.
        socialType = Metrics.SocialNetwork.forNumber(socialInt);

        setupWebView();

        return view;
    }

    @Override
    public void onShow() {
        super.onShow();
        if( !getMainActivity().isTablet() ) {
            FragmentBootstrapHelper.Instance.getActionBarView().setText(getTitle());
            FragmentBootstrapHelper.Instance.getActionBarView().setLeftIconVisible(true);
            FragmentBootstrapHelper.Instance.getActionBarView().setLeftIcon(getLeftIconRes());
            FragmentBootstrapHelper.Instance.getActionBarView().setRightIconVisible(true);
            FragmentBootstrapHelper.Instance.getActionBarView().setRightIcon(R.drawable.ic_close);
            FragmentBootstrapHelper.Instance.getActionBarView().setRightIconListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentBootstrapHelper.Instance.popBackstack();
                }
            });
            getMainActivity().setDrawerLocked(true);
        }
    }

    /**
     * Facebook, YouTube and Youku get their own icons; any other or null network falls back to the
     * eye icon.
     */
    private int getLeftIconRes() {
        if( socialType == Metrics.SocialNetwork.FACEBOOK )
            return R.drawable.fb_art;
        else if( socialType == Metrics.SocialNetwork.YOUTUBE )
            return R.drawable.yt;
        else if( socialType == Metrics.SocialNetwork.YOUKU )
            return R.drawable.youku;

        return R.drawable.eye;
    }

    private String getTitle() {
        if( socialType == Metrics.SocialNetwork.FACEBOOK )
            return "Facebook";
        else if( socialType == Metrics.SocialNetwork.YOUTUBE )
            return "YouTube";
        else if( socialType == Metrics.SocialNetwork.YOUKU )
            return "Youku";
        // Unknown networks leave the action bar title empty.
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        onShow();
    }

    private void setupWebView() {
        // With a WebViewClient set, links open inside this WebView instead of being passed to
        // another app.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        String ua = "Mozilla/5.0 (Linux; Android 5.0.0; Example Remote 2.0) AppleWebkit/534.30 (KHTML, like Gecko) ";
        webSettings.setUserAgentString(ua);
        webSettings.setJavaScriptEnabled(true);
        // Lays the page out at its own viewport width and zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.loadUrl(url);
    }

    public static Fragment newInstance(Bundle params) {
        MediaPlayerFragment fragment = new MediaPlayerFragment();
        fragment.setArguments(params);
        return fragment;
    }
}
