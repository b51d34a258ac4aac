/*
 * Runs the live-streaming screen: a start/stop button, a chooser of target services, and, while
 * streaming, the target, elapsed time, bitrate, viewers and likes. The screen is redrawn from the
 * ReLiveState held by GRPCHelper. onCreateView and onResume draw the last known state, and
 * onStateChanged posts each new state to the UI thread for updateFromLiveState. Starting a stream
 * goes through the chooser: the tapped service is checked against the state's login list, a login
 * dialog runs if needed, the service goes to changeStreamTarget, and only after it succeeds does
 * toggleStream flip canStart and ask GRPCHelper to stream. State and unread-chat listeners are
 * registered in onResume and removed in onPause, which also stops the timer.
 */
package com.telnotix.link.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.link.R;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.data.AppMenus;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.LiveMsgManager;
import com.telnotix.link.helpers.StreamChatHelper;
import com.telnotix.link.helpers.Utils;
import com.lb.auto_fit_textview.AutoResizeTextView;

import java.text.DecimalFormat;

import protos.Metrics;

/**
 * Receives ReLiveState changes and unread-chat events. On tablets the service chooser lives in the
 * activity's social selector and drawer; on phones it is this fragment's socialSelector panel.
 */
public class StreamFragment extends BaseFragment3
        implements GRPCHelper.ReLiveStateListener, StreamChatHelper.UnreadChatListener {

    public static final String TAG = StreamFragment.class.getName();

    @Override public String getFragmentTag() {
        return TAG;
    }

    public static BaseFragment newInstance() {
        return new StreamFragment();
    }

    /**
     * These fields are filled by StreamFragment_ViewBinding during ButterKnife.bind and set back
     * to null by its unbind.
     */
    @BindView(value = R.id.ivStartStop) ImageView ivStartStop;
    @BindView(value = R.id.text) TextView text;
    @BindView(value = R.id.timer) TextView timer;
    @BindView(value = R.id.viewers) TextView viewers;
    @BindView(value = R.id.bitrate) TextView tvBitrate;
    @BindView(value = R.id.likes) TextView likes;
    @BindView(value = R.id.thumb) ImageView ivThumb;
    @BindView(value = R.id.streamInfoPanel) ViewGroup streamInfoPanel;

    @BindView(value = R.id.llServiceContainer) LinearLayout llServiceContainer;
    /**
     * Assigned in setupServiceButtons, from the activity's selector on tablets or from this
     * fragment's view on phones. youkuButton and twitterButton are only assigned on the tablet
     * branch.
     */
    private View facebookButton;
    private View youtubeButton;
    private View weiboButton;
    private View twitchButton;
    private View mixerButton;
    private View youkuButton;
    private View twitterButton;

    @BindView(value = R.id.social_selector) ViewGroup socialSelector;
    @BindView(value = R.id.rlStreamTo) ViewGroup rlStreamTo;

    @BindView(value = R.id.tvStreamingTo) TextView tvStreamingTo;
    @BindView(value = R.id.ivStreamingTo) ImageView ivStreamingTo;

    @BindView(value = R.id.strip1) View strip1;
    @BindView(value = R.id.strip2) View strip2;

    @BindView(value = R.id.textDisabled) AutoResizeTextView textDisabled;

    /**
     * The target last reported while streaming, recorded by setStreamingTarget. When it is WEIBO,
     * the viewer count comes from LiveMsgManager and likes are hidden.
     */
    private Metrics.SocialNetwork selectedService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stream, container, false);
        // Binding must come first, because setupServiceButtons and updateFromLiveState read the
        // bound views.
        ButterKnife.bind(this, view);

        setupActionBar();
        setupServiceButtons(view);

        // Draws the last known state right away, before any change arrives; a null state leaves
        // the layout as it was inflated.
        updateFromLiveState(GRPCHelper.INSTANCE.getLastReLiveState());

        // Replaces the click listener installed during binding; both end in onStartStopClick.
        ivStartStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onStartStopClick();
            }
        });

        return view;
    }

    /**
     * Gives every service button the same listener, which learns the tapped service from the
     * view's tag. A logged-in service goes straight to onServiceSelected. Otherwise a login dialog
     * runs first, and a failed login closes the chooser. If the tagged network has no entry in the
     * login states, checkTargetLogin calls neither callback and the tap does nothing.
     */
    private void setupServiceButtons(View view) {
        View.OnClickListener serviceClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkTargetLogin((Metrics.SocialNetwork) v.getTag(), new TargetLoginCallback() {

                    @Override
                    public void onLoginRequired() {
                        Utils.showLogInDialog(getMainActivity(), (Metrics.SocialNetwork) v.getTag(), new Utils.OnSocialLogInFinished() {
                            @Override
                            public void loggedIn() {
                                onServiceSelected(v);
                            }

                            @Override
                            public void loginFailed() {
                                closeSocialSellector();
                            }
                        });
                    }

                    @Override
                    public void onLoginNotRequired() {
                        onServiceSelected(v);
                    }
                });

            }
        };

        // Only this branch assigns youkuButton and twitterButton, so updateServiceVisibility,
        // which touches them, is called only here.
        if (getMainActivity().isTablet()) {
            getMainActivity().getSocialSelector().setIcon(R.drawable.str);
            getMainActivity().getSocialSelector().setText(R.string.chose_a_service);
            youtubeButton = getMainActivity().getSocialSelector().findViewById(R.id.rlYoutube);
            facebookButton = getMainActivity().getSocialSelector().findViewById(R.id.rlFacebook);
            weiboButton = getMainActivity().getSocialSelector().findViewById(R.id.rlWeibo);
            twitchButton = getMainActivity().getSocialSelector().findViewById(R.id.rlTwitch);
            mixerButton = getMainActivity().getSocialSelector().findViewById(R.id.rlMixer);
            youkuButton = getMainActivity().getSocialSelector().findViewById(R.id.rlYouku);
            twitterButton = getMainActivity().getSocialSelector().findViewById(R.id.rlTwitter);

            updateServiceVisibility();
        } else {
            youtubeButton = view.findViewById(R.id.rlYoutube);
            facebookButton = view.findViewById(R.id.rlFacebook);
            weiboButton = view.findViewById(R.id.rlWeibo);
            twitchButton = view.findViewById(R.id.rlTwitch);
            mixerButton = view.findViewById(R.id.rlMixer);
        }

        // The tag carries the service's identity to the shared listener and to onServiceSelected,
        // so each button needs its tag.
        youtubeButton.setOnClickListener(serviceClickListener);
        youtubeButton.setTag(Metrics.SocialNetwork.YOUTUBE);

        facebookButton.setOnClickListener(serviceClickListener);
        facebookButton.setTag(Metrics.SocialNetwork.FACEBOOK);

        weiboButton.setOnClickListener(serviceClickListener);
        weiboButton.setTag(Metrics.SocialNetwork.WEIBO);

        twitchButton.setOnClickListener(serviceClickListener);
        twitchButton.setTag(Metrics.SocialNetwork.TWITCH);

        mixerButton.setOnClickListener(serviceClickListener);
        mixerButton.setTag(Metrics.SocialNetwork.MIXER);

    }

    /**
     * Shows youtube, facebook, weibo, twitch and mixer and hides youku and twitter. Requires the
     * tablet branch of setupServiceButtons to have run, since only that branch assigns youkuButton
     * and twitterButton.
     */
    public void updateServiceVisibility() {
        youtubeButton.setVisibility(View.VISIBLE);
        facebookButton.setVisibility(View.VISIBLE);
        youkuButton.setVisibility(View.GONE);
        twitterButton.setVisibility(View.GONE);
        weiboButton.setVisibility(View.VISIBLE);
        twitchButton.setVisibility(View.VISIBLE);
        mixerButton.setVisibility(View.VISIBLE);
    }

    /**
     * Asks GRPCHelper to switch the stream target to the tapped service. On success, the chooser
     * is closed, toggleStream starts streaming, and MainActivity's change listeners are notified.
     * On error only a toast appears and canStart is unchanged, so the next tap opens the chooser
     * again.
     */
    private void onServiceSelected(View v) {
        GRPCHelper.INSTANCE.changeStreamTarget((Metrics.SocialNetwork) v.getTag(), new GRPCHelper.OnStreamListener() {
            @Override
            public void onChanged() {
                closeSocialSellector();
                toggleStream();
                // On phones, a pending unread-chat indicator is cleared. runOnUiThread keeps the
                // action-bar change on the UI thread whatever thread delivers onChanged.
                if (!getMainActivity().isTablet() && StreamChatHelper.instance.isHaveUnreadChat()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FragmentBootstrapHelper.Instance.getActionBarView().setChatIndicator(false);
                        }
                    });
                }
                MainActivity.getInstance().notifyChangeListeners();
            }

            @Override
            public void onError() {
                showToast(getString(R.string.cnt_change_stream_target));
            }
        });
    }


    /**
     * Finds the network in the last state's login list by comparing enum numbers, and calls
     * exactly one callback for the first match. If nothing matches, no callback runs.
     */
    private void checkTargetLogin(Metrics.SocialNetwork network, TargetLoginCallback callback) {
        for (Metrics.SocialLoginState state : GRPCHelper.INSTANCE.getLastReLiveState().getSocialLoginStates()) {
            if (state.getNetwork().getNumber() == network.getNumber()) {
                if (state.isLoggedIn()) {
                    callback.onLoginNotRequired();
                } else {
                    callback.onLoginRequired();
                }

                break;
            }

        }

    }

    /**
     * The outcome of checkTargetLogin: the service needs a login before use, or it is already
     * logged in.
     */
    interface TargetLoginCallback {
        void onLoginRequired();

        void onLoginNotRequired();
    }

    /**
     * Posts the toast to the UI thread, so it can be called from the changeStreamTarget error
     * callback.
     */
    private void showToast(final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Sets the title, the icon and the back button, and locks the drawer while this screen is
     * shown. On tablets it marks this screen as selected. On phones the right icon opens the
     * stream chat, clearing the unread flag and the indicator first so the opened chat no longer
     * shows as unread.
     */
    @Override
    public void setupActionBar() {
        super.setupActionBar();

        FragmentBootstrapHelper.Instance.getActionBarView().setBackVisible(!getMainActivity().isTablet());
        FragmentBootstrapHelper.Instance.getActionBarView().setText(getString(R.string.stream_game));
        FragmentBootstrapHelper.Instance.getActionBarView().setIcon(R.drawable.str, 1.0f);
        getMainActivity().setDrawerLocked(true);

        if (getMainActivity().isTablet()) {
            FragmentBootstrapHelper.Instance.getActionBarView().setSelectionIndicator(TAG);
            FragmentBootstrapHelper.Instance.getActionBarView().setSecondaryVisible(false);
        } else {
            FragmentBootstrapHelper.Instance.getActionBarView().setRightVisible(true);
            updateUnreadChatIndicator();

            FragmentBootstrapHelper.Instance.getActionBarView().setRightIconListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentBootstrapHelper.Instance.getActionBarView().setChatIndicator(false);
                    StreamChatHelper.instance.resetUnreadChat();
                    FragmentBootstrapHelper.Instance.setSelectedChildFragment(StreamChatFragment.newInstance(), true, true);
                }
            });
        }
    }

    /**
     * canStart true means no stream is running. The tap then opens the chooser, and streaming
     * starts only after a service is picked. When canStart is false, the tap stops the stream
     * through toggleStream.
     */
    @OnClick
    public void onStartStopClick() {
        if (canStart) {
            showSocialSelector();
        } else {
            toggleStream();
        }
    }

    /**
     * Posted through socialSelector so it runs on the UI thread. On tablets the drawer layout is
     * called for the END side. On phones the chooser panel takes the place of the start/stop
     * button.
     */
    private void showSocialSelector() {
        socialSelector.post(new Runnable() {
            @Override
            public void run() {
                getMainActivity().showMenu(AppMenus.SOCIAL);
                if (getMainActivity().isTablet()) {
                    getMainActivity().getDrawerLayout().e(Gravity.END);
                } else {
                    socialSelector.setVisibility(View.VISIBLE);
                    ivStartStop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reverses showSocialSelector. It runs after a successful target change, after a failed login,
     * and from the close view's click.
     */
    @OnClick
    public void closeSocialSellector() {
        socialSelector.post(new Runnable() {
            @Override
            public void run() {
                if (getMainActivity().isTablet()) {
                    getMainActivity().getDrawerLayout().f(Gravity.END);
                } else {
                    socialSelector.setVisibility(View.GONE);
                    ivStartStop.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * True when the next tap should start a stream. toggleStream flips it, and updateFromLiveState
     * overwrites it from the state's streaming flag.
     */
    boolean canStart=true;

    /**
     * Flips canStart first, then sends the wish, so !canStart is true exactly when a stream should
     * now run. Example: canStart true flips to false, and reLiveStream(true) is sent. An exception
     * is printed and swallowed, and canStart stays flipped until the next state update sets it.
     */
    private void toggleStream() {
        canStart = !canStart;

        try {
            GRPCHelper.INSTANCE.reLiveStream(!canStart);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Registers for state changes and then redraws from the last state. On phones it also becomes
     * the unread-chat listener and refreshes the indicator.
     */
    @Override
    public void onResume() {
        super.onResume();
        GRPCHelper.INSTANCE.addReLiveStateListener(this);
        updateFromLiveState(GRPCHelper.INSTANCE.getLastReLiveState());
        if (!getMainActivity().isTablet()) {
            StreamChatHelper.instance.setUnreadChatListener(this);

            if (StreamChatHelper.instance.isHaveUnreadChat()) {
                FragmentBootstrapHelper.Instance.getActionBarView().setChatIndicator(true);
            } else {
                FragmentBootstrapHelper.Instance.getActionBarView().setChatIndicator(false);
            }
        }
    }

    /**
     * Undoes onResume. State updates stop, and the one-second timer is removed so it does not keep
     * running while paused. On tablets, the see-chat button is hidden unless the CHAT_PINNED
     * preference is true.
     */
    @Override
    public void onPause() {
        super.onPause();
        GRPCHelper.INSTANCE.removeReLiveStateListener(this);
        timer.removeCallbacks(timerTask);
        if (!getMainActivity().isTablet()) {
            StreamChatHelper.instance.setUnreadChatListener(null);
        } else if (!getContext().getSharedPreferences(StreamChatFragment.PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean("CHAT_PINNED", false)) {
            getMainActivity().hideSeeChatButton();
        }
    }

    /**
     * Called by GRPCHelper for each new state. The redraw is posted through ivStartStop so that
     * views change on the UI thread.
     */
    @Override
    public void onStateChanged(final Metrics.ReLiveState state) {
        super.onStateChanged(state);

        ivStartStop.post(new Runnable() {
            @Override
            public void run() {
                updateFromLiveState(state);
            }
        });


    }

    /**
     * Picks one of three screens: a disabled message when the state is not enabled, a different
     * message when it is enabled but recording, or the start/stop screen. While streaming it shows
     * the stop icon, the info panel and the target, and restarts the timer from the reported time.
     * When not streaming it shows the play icon, hides the info and stops the timer. canStart
     * follows the streaming flag in both branches.
     */
    public void updateFromLiveState(Metrics.ReLiveState state) {
        if (state == null) {
            return;
        }

        if (state.isEnabled()) {
            if (state.isRecording()) {
                showDisabledMessage(R.string.streaming_disabled_while_recording);
            } else {

                textDisabled.setVisibility(View.GONE);
                strip1.setVisibility(View.VISIBLE);
                strip2.setVisibility(View.VISIBLE);

                // On phones the button stays hidden while the chooser panel is open, matching
                // showSocialSelector.
                if (getMainActivity().isTablet() || socialSelector.getVisibility() != View.VISIBLE) {
                    ivStartStop.setVisibility(View.VISIBLE);
                } else {
                    ivStartStop.setVisibility(View.GONE);
                }
                text.setVisibility(View.VISIBLE);
                ivStartStop.setImageResource(state.isStreaming() ? R.drawable.stopred : R.drawable.playgreen);
                text.setText(state.isStreaming() ? R.string.tap_stop_streaming : R.string.tap_to_start_streaming);

                if (state.isStreaming()) {
                    canStart = false;
                    strip1.setVisibility(View.VISIBLE);
                    strip2.setVisibility(View.VISIBLE);
                    streamInfoPanel.setVisibility(View.VISIBLE);
                    rlStreamTo.setVisibility(View.VISIBLE);

                    setStreamingTarget(state.getStreamingTarget());
                    // Elapsed time arrives in seconds and the timer counts in milliseconds, so 75
                    // becomes 75000. Each state update restarts the timer from the reported value.
                    setTimerRunning(state.getElapsedTime() * 1000, state.isStreaming());
                    setBitrate(state.getBitrate());
                    // selectedService was just set by setStreamingTarget, so this checks the
                    // current target.
                    if (selectedService == Metrics.SocialNetwork.WEIBO) {
                        setViewers(LiveMsgManager.instance.getOnlineViewers());
                        ivThumb.setVisibility(View.GONE);
                        likes.setVisibility(View.GONE);
                    } else {
                        setViewers(state.getViewers());
                        setLikes(state.getLikes());
                    }
                    if (getMainActivity().isTablet()) {
                        getMainActivity().showSeeChatButton();
                    }
                } else {
                    // When not streaming, the timer task is stopped and the timer hidden.
                    setTimerRunning(0, false);
                    canStart = true;
                    streamInfoPanel.setVisibility(View.GONE);
                    rlStreamTo.setVisibility(View.GONE);
                    strip1.setVisibility(View.GONE);
                    strip2.setVisibility(View.GONE);
                    if (getMainActivity().isTablet()) {
                        getMainActivity().hideSeeChatButton();
                    }
                }
            }
        } else {
            showDisabledMessage(R.string.disabled_recording);
        }
    }


    /**
     * Swaps the controls for a message. streamInfoPanel, rlStreamTo and the timer are left as they
     * were.
     */
    private void showDisabledMessage(int resString) {
        textDisabled.setText(resString);
        textDisabled.setVisibility(View.VISIBLE);
        strip1.setVisibility(View.GONE);
        strip2.setVisibility(View.GONE);
        ivStartStop.setVisibility(View.GONE);
        text.setVisibility(View.GONE);
    }

    /**
     * Shows the target's icon and name, and records the target for the WEIBO check in
     * updateFromLiveState.
     */
    private void setStreamingTarget(Metrics.SocialNetwork network) {
        ivStreamingTo.setImageResource(getTargetIconRes(network));
        tvStreamingTo.setText(getTargetName(network));
        selectedService = network;
    }

    /**
     * Any network not listed here falls through to the eye icon.
     */
    private int getTargetIconRes(Metrics.SocialNetwork network) {
        if (network == Metrics.SocialNetwork.FACEBOOK) {
            return R.drawable.fb_art;
        } else if (network == Metrics.SocialNetwork.YOUTUBE) {
            return R.drawable.yt;
        } else if (network == Metrics.SocialNetwork.WEIBO) {
            return R.drawable.weibo;
        } else if (network == Metrics.SocialNetwork.TWITCH) {
            return R.drawable.twitch;
        } else if (network == Metrics.SocialNetwork.MIXER) {
            return R.drawable.mixer;
        } else {
            return R.drawable.eye;
        }
    }

    /**
     * Networks not listed here get an empty name, which leaves tvStreamingTo blank.
     */
    private String getTargetName(Metrics.SocialNetwork network) {
        if (network == Metrics.SocialNetwork.FACEBOOK) {
            return "Facebook";
        } else if (network == Metrics.SocialNetwork.YOUTUBE) {
            return "YouTube";
        } else if (network == Metrics.SocialNetwork.WEIBO) {
            return "Weibo";
        } else if (network == Metrics.SocialNetwork.TWITCH) {
            return "Twitch";
        } else if (network == Metrics.SocialNetwork.MIXER) {
            return "Mixer";
        } else {
            return "";
        }
    }

    /**
     * Groups digits by three with the default locale's separator, so 1234567 becomes 1,234,567 in
     * an English locale; no decimals are shown.
     */
    private void setLikes(int value) {
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String formated = formatter.format(value);
        likes.setText(formated);
    }

    /**
     * Uses the same grouping as setLikes: 12500 becomes 12,500 in an English locale.
     */
    private void setViewers(int value) {
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String formated = formatter.format(value);
        viewers.setText(formated);
    }

    /**
     * Reposts itself every second, redrawing elapsedTime and advancing it by one second. Each call
     * to setTimerRunning(true) replaces any pending copy of this task.
     */
    Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Shows the value before advancing it. After setTimerRunning(75000, true), the first
            // run shows 75000 ms and the next run shows 76000.
            timer.setText(Utils.toTimeRecorded(elapsedTime));
            elapsedTime += 1000;
            // The loop only ends when timerTask is removed from timer's queue, which
            // setTimerRunning and onPause do.
            timer.postDelayed(timerTask, 1000);
        }
    };

    /**
     * Milliseconds that the next timerTask run will show. setTimerRunning writes it and timerTask
     * advances it.
     */
    long elapsedTime = 0;

    private void setTimerRunning(long _elapsedTime, boolean running) {
        if (running) {
            elapsedTime = _elapsedTime;
            // Removing before posting keeps a single copy of timerTask queued, so repeated state
            // updates do not make the timer tick faster.
            timer.removeCallbacks(timerTask);
            timer.post(timerTask);
            timer.setVisibility(View.VISIBLE);
        } else {
            // Stopping resets the count and hides the timer, so the next start begins from the
            // reported time.
            elapsedTime = 0;
            timer.removeCallbacks(timerTask);
            timer.setVisibility(View.GONE);
        }
    }


    public void setBitrate(int bitrate) {
        // Divides by 1000 with one decimal, so 4500 shows as "4.5 MBPS". String.format uses the
        // default locale, so some locales show a decimal comma.
        tvBitrate.setText(String.format("%.1f MBPS", bitrate / 1000.0f));
    }

    /**
     * The session id is not needed here; the indicator reflects only the overall unread flag,
     * refreshed on the UI thread.
     */
    @Override
    public void onRecvUnreadMsg(int sessionid) {
        ivStartStop.post(new Runnable() {
            @Override
            public void run() {
                updateUnreadChatIndicator();
            }
        });
    }

    /**
     * Copies StreamChatHelper's unread flag to the action-bar chat indicator.
     */
    private void updateUnreadChatIndicator() {
        if (StreamChatHelper.instance.isHaveUnreadChat()) {
            FragmentBootstrapHelper.Instance.getActionBarView().setChatIndicator(true);
        } else {
            FragmentBootstrapHelper.Instance.getActionBarView().setChatIndicator(false);
        }
    }

    @Override
    public void onChatStreamFinished() {

    }
}
