/*
 * Shows live stream chat in a list and keeps it in step with incoming messages and with the
 * selected streaming platform. onCreateView builds the list and reads a stored pin flag; onResume
 * registers this fragment with the activity and the chat, message and state helpers, and onPause
 * removes it from the last three. For each message, onPreRecvMessage records whether the list is
 * scrolled to its end and onRecvMessage refreshes the list, scrolling down only if it was. A
 * userVisible flag, set in onResume, onPause and setUserVisibleHint, makes both callbacks do
 * nothing while the fragment is hidden.
 */
package com.telnotix.link.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import grpc.Metrics;

import com.telnotix.link.R;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.adapters.StreamChatAdapter;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.LiveMsgManager;
import com.telnotix.link.helpers.StreamChatHelper;
import com.telnotix.link.views.ActionBarView;

public class StreamChatFragment extends BaseFragment implements MainActivity.ChangeListener, GRPCHelper.ReLiveStateListener, StreamChatHelper.ChatListner {
    /**
     * Returned by getChatTag().
     */
    public static final String CLASS_NAME = "com.telnotix.link.fragments.StreamChatFragment";
    /**
     * Name of the private shared preferences file that holds the CHAT_PINNED flag.
     */
    public static String PREFERENCES_NAME = "CHAT_PREFERENCES";
    @BindView(R.id.rvChat)
    RecyclerView rvChat;
    @BindView(R.id.ivStreamTarget)
    ImageView ivStreamTarget;
    @BindView(R.id.vLine)
    View vLine;
    @BindView(R.id.ivPinChat)
    ImageView ivPinChat;
    private StreamChatAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Compared with the platform of the last stream state in updateStreamTargetIcon so an
     * unchanged platform does not reset the icon.
     */
    private Metrics.SocialNetwork currentPlatform = Metrics.SocialNetwork.SOCIAL_NETWORK_UNSPECIFIED;
    /**
     * Written by onPreRecvMessage and read by onRecvMessage.
     */
    private boolean stickToBottom = false;
    private boolean userVisible;
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container; the fragment framework
        // attaches it.
        final View v = inflater.inflate(R.layout.fragment_stream_chat, container, false);
        ButterKnife.bind(this, v);
        adapter = new StreamChatAdapter();
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        rvChat.setLayoutManager(layoutManager);
        rvChat.setAdapter(adapter);
        // Keeps up to 50 scrolled-off rows ready, so full refreshes and jumps to the end reuse
        // them instead of rebinding.
        rvChat.setItemViewCacheSize(50);
        preferences = getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Defaults to unpinned when the flag has never been saved.
        boolean pinned = preferences.getBoolean("CHAT_PINNED", false);
        ivPinChat.setImageResource(pinned ? R.drawable.pin_ico : R.drawable.unpin_ico);

        // On phones the separator is removed from layout, while the pin icon is only hidden so it
        // keeps its space.
        if (!getMainActivity().isTablet()) {
            vLine.setVisibility(View.GONE);
            ivPinChat.setVisibility(View.INVISIBLE);
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.getInstance().addChangeListener(this);
        setupActionBar();
        updateStreamTargetIcon();
        GRPCHelper.INSTANCE.addReLiveStateListener(this);
        // Set before the listeners are registered, so a message arriving right away is not skipped
        // by the userVisible checks.
        userVisible = true;
        StreamChatHelper.instance.setListener(this);
        LiveMsgManager.instance.setListener(this);

        // Catches up on messages that arrived while paused, when the callbacks returned early, and
        // shows the newest one.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (rvChat != null) {
                rvChat.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here and clearing userVisible stops message and state callbacks from
        // touching views while paused.
        GRPCHelper.INSTANCE.removeReLiveStateListener(this);
        StreamChatHelper.instance.setListener(null);
        LiveMsgManager.instance.setListener(null);
        userVisible = false;
    }

    @Override
    public String getChatTag() {
        return CLASS_NAME;
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();

        FragmentBootstrapHelper fragmentBootstrapHelper = FragmentBootstrapHelper.Instance;
        // Only the small layout gets a back arrow and a locked drawer; the large layout keeps the
        // action bar set by the base class.
        if (!FragmentBootstrapHelper.Instance.isLargeLayout()) {
            ActionBarView actionBarView = fragmentBootstrapHelper.getActionBarView();
            actionBarView.setLeftIcon(R.drawable.ic_back);
            actionBarView.setLeftIconVisible(true);
            actionBarView.setLeftIconListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against a click after the fragment was detached, when getActivity()
                    // would be null.
                    if (isAdded())
                        getActivity().onBackPressed();
                }
            });
            actionBarView.setRightIconVisible(false);
            actionBarView.setText(R.string.back);
            getMainActivity().setDrawerLocked(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (userVisible && rvChat != null) {
            // Posted so the refresh runs after the view has been laid out. Before onCreateView
            // rvChat is still null and the refresh is skipped; onResume does it then.
            rvChat.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    rvChat.scrollToPosition(adapter.getItemCount() - 1);
                }
            });
        }
    }

    public static BaseFragment newInstance() {
        return new StreamChatFragment();
    }

    /**
     * Must run before the new message raises the item count: with 10 items and row 9 as the last
     * visible, stickToBottom becomes true; after scrolling up so row 6 is last, it is false.
     */
    @Override
    public void onPreRecvMessage() {
        if (adapter == null) return;
        if (!userVisible) {
            return;
        }
        // Keep following new messages only if the last one is currently shown
        stickToBottom = adapter.getItemCount() - 1 == layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void onRecvMessage() {
        if (adapter == null) return;
        if (!userVisible) {
            return;
        }

        // Posted to the list's queue so the refresh and scroll happen on the main thread after the
        // adapter data has changed.
        rvChat.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                if (stickToBottom) {
                    rvChat.scrollToPosition(adapter.getItemCount() - 1);
                }
            }

        });
    }

    /**
     * Does nothing until a stream state has been received, and nothing when the platform equals
     * currentPlatform.
     */
    private void updateStreamTargetIcon() {
        final Metrics.ReLiveState reLiveState = GRPCHelper.INSTANCE.getLastReLiveState();
        if (reLiveState == null) return;

        Metrics.SocialNetwork platform = reLiveState.getSocialNetwork();
        if (platform == currentPlatform) {
            return;
        }
        final int iconRes = getPlatformIcon(platform);
        // Posted so the background changes on the main thread whichever thread delivered the
        // state.
        ivStreamTarget.post(new Runnable() {
            @Override
            public void run() {
                ivStreamTarget.setBackgroundResource(iconRes);
            }
        });
    }

    /**
     * Any platform not listed, including the unspecified one, maps to 0, and
     * setBackgroundResource(0) removes the background.
     */
    private int getPlatformIcon(Metrics.SocialNetwork platform) {
        if (Metrics.SocialNetwork.FACEBOOK == platform) {
            return R.drawable.fb_art;
        } else if (Metrics.SocialNetwork.YOUTUBE == platform) {
            return R.drawable.yt;
        } else if (Metrics.SocialNetwork.YOUKU == platform) {
            return R.drawable.youku;
        } else if (Metrics.SocialNetwork.MIXER == platform) {
            return R.drawable.mixer;
        } else if (Metrics.SocialNetwork.WEIBO == platform) {
            return R.drawable.weibo;
        } else if (Metrics.SocialNetwork.TWITCH == platform) {
            return R.drawable.twitch;
        }
        return 0;
    }

    /**
     * Called by the state helper while the fragment is between onResume and onPause.
     */
    @Override
    public void onStateChanged(Metrics.ReLiveState reLiveState) {
        updateStreamTargetIcon();
    }


    @OnClick
    public void onPinClick(){
        // Reads the stored flag and inverts it, so each tap toggles between pinned and unpinned.
        boolean pinned =  !preferences.getBoolean("CHAT_PINNED", false);
        // apply() updates the in-memory value at once and writes to disk in the background, so the
        // activity call below already sees the new value.
        preferences.edit().putBoolean("CHAT_PINNED",pinned).apply();
        ivPinChat.setImageResource(pinned ? R.drawable.pin_ico : R.drawable.unpin_ico);

        getMainActivity().updateSeeChatVisibility();

    }

    @Override
    public void onChangePlatform() {
        if (adapter != null) {
            Log.d("CHATX","onChangePlatform: streamChatAdapter != null");
            // Hands the refresh to the main thread because the list may only be changed there.
            MainActivity.getInstance().runOnUiThread(new      Runnable() {
                                                         @Override
                                                         public void run() {
                                                             adapter.notifyDataSetChanged();
                                                         }
                                                     });

        }
    }
}
