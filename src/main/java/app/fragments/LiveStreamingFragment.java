/*
 * Drives the streaming screen. A ViewFlipper shows the child whose index equals the lobby status
 * level: level 1 shows platform, viewer and icon details, and level 2 shows an error reason. A
 * fragment-scoped StreamingViewModel3 supplies the lobby state, elapsed time, chat messages and
 * selected target as LiveData, and spinner selections flow back into it through selectTarget. The
 * selected target and level decide whether the YouTube terms block is shown. Going live posts a
 * loading message to the activity-wide MainViewModel and starts the stream after a 500ms delay.
 * Stopping always goes through a confirmation dialog. Listeners are refreshed and registered on
 * resume and unregistered on destroy.
 */
package app.fragments;

import app.model.SocialNetwork;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.helpers.ChatMsg;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.YouTubeTermsActivity;

import decoration.SpacingItemDecoration;

import app.game.StreamStatus;
import app.game.StringHolder;
import app.game.TaggedValue;

import app.util.UiUtils;

import app.viewmodel.MainViewModel;
import app.viewmodel.StreamingViewModel3;

import java.text.DecimalFormat;
import java.util.List;

public class LiveStreamingFragment extends Fragment {


    StreamingViewModel3 liveViewModel;
    MainViewModel mainViewModel;


    ViewFlipper flipper;
    Spinner platformSpinner;
    TextView platformName;
    TextView elapsedTime;
    TextView viewerCount;
    ImageView platformIcon;
    RecyclerView chatList;
    TextView errorMessage;
    TextView errorTitle;
    ConstraintLayout termsLayout;
    TextView termsText;
    Spinner socialSpinner;

    Menu menu;
    /**
     * Holds the most recently shown stop confirmation dialog.
     */
    private QuestionDialog stopDialog;

    private void bindViews(View view) {
        flipper = view.findViewById(R.id.flipper);
        platformSpinner = view.findViewById(R.id.spSocialDropDown);
        platformName = view.findViewById(R.id.tvLivePlatform);
        elapsedTime = view.findViewById(R.id.tvElapsedTime);
        viewerCount = view.findViewById(R.id.tvNoOfViewers);
        platformIcon = view.findViewById(R.id.ivStreamPlatformIcon);
        chatList = view.findViewById(R.id.rvChatContainer);
        errorMessage = view.findViewById(R.id.tvErrorMessage);
        errorTitle = view.findViewById(R.id.tvErrorTitle);
        termsLayout = view.findViewById(R.id.clYouTubeTermsInfoContainer);
        termsText = view.findViewById(R.id.twYoutubeTerms1);
        // Uses the same view id as platformSpinner, so both fields refer to one Spinner: its
        // adapter is set through one name and its selection listener through the other.
        socialSpinner = view.findViewById(R.id.spSocialDropDown);
        // The go-live button and the stop icon are wired here and nowhere else.
        view.findViewById(R.id.btnGoLive).setOnClickListener(this::onGoLiveClick);
        view.findViewById(R.id.ivStopStreaming).setOnClickListener(this::onStopClick);

        socialSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
                // The spinner position is passed straight to selectTarget, so positions must
                // follow the target adapter's order. The spinner also reports its initial
                // selection and selections set in code.
                liveViewModel.selectTarget(index);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_streaming, container, false);
        bindViews(view);

        // The streaming view model belongs to this fragment, while the MainViewModel comes from
        // the MainActivity instance and is shared.
        liveViewModel = new ViewModelProvider(this).get(StreamingViewModel3.class);
        mainViewModel = new ViewModelProvider(MainActivity.getInstance()).get(MainViewModel.class);

        setupTerms();

        liveViewModel.getLobbyStateLive().observe(getViewLifecycleOwner(), new Observer<StreamStatus>() {
            @Override
            public void onChanged(StreamStatus status) {
                updateStreamStatus(status);

                // The search is cleared on every status change except level 0 while inactive.
                if(status.getLevel() == 0 && !status.isActive()){

                }
                else {
                    mainViewModel.clearSearch();
                }
            }
        });


        liveViewModel.getStreamTimeLive().observe(getViewLifecycleOwner(), new Observer<StringHolder>() {
            @Override
            public void onChanged(StringHolder stringHolder) {
                elapsedTime.setText(stringHolder.getText());
            }
        });

        liveViewModel.getChatMessagesLive().observe(getViewLifecycleOwner(), new Observer<List<ChatMsg>>() {
            @Override
            public void onChanged(List<ChatMsg> chatMsgs) {
                // Scrolls to the last row counted by the adapter, not by the received list.
                chatList.scrollToPosition(liveViewModel.getChatAdapter().getItemCount() - 1);
            }
        });

        platformSpinner.setAdapter(liveViewModel.getTargetAdapter());
        platformSpinner.setPopupBackgroundResource(R.drawable.view_background_20);

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        chatList.addItemDecoration(new SpacingItemDecoration(8));

        chatList.setLayoutManager(layoutManager);
        chatList.setAdapter(liveViewModel.getChatAdapter());

        // A value of -1 means no saved choice; otherwise the previous position is restored on the
        // recreated spinner.
        int index = liveViewModel.getSelectedIndex();
        if(index > -1)
            platformSpinner.setSelection(index);

        // Applies the current status before the observers deliver. The value must be non-null
        // here, because updateStreamStatus reads its level.
        updateStreamStatus(liveViewModel.getLobbyStateLive().getValue());

        // If a stream is already running when the view is built, the stop confirmation is offered
        // at once.
        if(liveViewModel.isStarted()) {
            showStopDialog();
        }

        liveViewModel.getSelectedTarget().observe(getViewLifecycleOwner(), this::onSocialSelected);

        updateTermsVisibility();
        return view;
    }

    /**
     * The level indexes flipper children directly, so levels 0 to 2 must match the child order.
     * Level 2 picks the first matching reason, in order: disconnected, recording, not paused. When
     * none matches, the previous texts remain. This method also refreshes the terms visibility
     * because the level affects it.
     */
    private void updateStreamStatus(StreamStatus status) {

        flipper.setDisplayedChild(status.getLevel());
        updateTermsVisibility();
        if(status.getLevel() == 2) {
            if(!status.isConnected()) {
                errorTitle.setText(R.string.unable_to_find_relive);
                errorMessage.setText(R.string.ensure_relive);
            } else if(status.isRecording()) {
                errorTitle.setText(R.string.streaming_disabled);
                errorMessage.setText(R.string.streaming_disabled_while_recording);
            } else if(!status.isPaused()) {
                errorTitle.setText(R.string.disabled_recording);
                errorMessage.setText(R.string.enable_recording_in_record);
            }
        } else if(status.getLevel() == 1) {
            platformName.setText(status.getMessage());
            // The code value is shown with grouping, for example 1234567 becomes "1,234,567" in a
            // locale that uses commas; the count value is used as a drawable resource id.
            String formatted = new DecimalFormat("#,###,###").format(status.getCode());
            viewerCount.setText(formatted);
            platformIcon.setImageResource(status.getCount());
        }
    }

    /**
     * The text is the seven agreement strings joined together, and the link ranges come from the
     * running sum of part lengths, so the pieces must stay in this order.
     */
    private void setupTerms() {
        String agreementText = getString(R.string.youtube_agreement_go_live1) + getString(R.string.youtube_agreement_go_live2) + getString(R.string.youtube_agreement_go_live3) + getString(R.string.youtube_agreement_go_live4) + getString(R.string.youtube_agreement_go_live5) + getString(R.string.youtube_agreement_go_live6) + getString(R.string.youtube_agreement_go_live7);
        SpannableString agreementSpan = new SpannableString(agreementText);

        // The first link opens the YouTube terms page in a browser, the second opens
        // YouTubeTermsActivity, and the third opens a privacy page.
        ClickableSpan clickable1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/t/terms"));
                startActivity(i);
            }
        };

        ClickableSpan clickable2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent i = new Intent(getContext(), YouTubeTermsActivity.class);
                startActivity(i);
            }
        };

        ClickableSpan clickable3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/en/corporate/privacy"));
                startActivity(i);
            }
        };
        // The links cover parts 2, 4 and 6 of the agreement text
        int index = getString(R.string.youtube_agreement_go_live1).length();
        agreementSpan.setSpan(clickable1, index, index + getString(R.string.youtube_agreement_go_live2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Example: with parts 1 to 5 of length 10, 5, 7, 4 and 6, link one covers 10 to 15, link
        // two starts at 22 and covers 22 to 26, and link three starts at 32.
        index = index + getString(R.string.youtube_agreement_go_live2).length() + getString(R.string.youtube_agreement_go_live3).length();
        agreementSpan.setSpan(clickable2, index, index + getString(R.string.youtube_agreement_go_live4).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        index = index + getString(R.string.youtube_agreement_go_live4).length() + getString(R.string.youtube_agreement_go_live5).length();
        agreementSpan.setSpan(clickable3, index, index + getString(R.string.youtube_agreement_go_live6).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsText.setText(agreementSpan);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the links
        // are inert text.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showStopDialog() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The message embeds the selected target's title. Only confirm acts, by stopping the
        // stream; cancel and dismiss do nothing.
        stopDialog = QuestionDialog.newInstance("", String.format(RSApp.getInstance().getString(R.string.stop_streaming_on_social),liveViewModel.getSelectedTitle()), RSApp.getInstance().getString(R.string.cancel), RSApp.getInstance().getString(R.string.stop_));
        stopDialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onCancel() {}

            @Override
            public void onConfirm() {
                liveViewModel.stopStreaming();
            }

            @Override
            public void onDismiss() {}
        });
        stopDialog.show(fragmentManager, "StopLiveStreamingDialog");
    }

    private void updateTermsVisibility() {
        // Terms are shown only at level 0 with a YouTube target selected. The lobby state must
        // hold a value, because its level is read without a null check.
        boolean isActive = liveViewModel.getLobbyStateLive().getValue().getLevel() == 0;
        boolean isYouTube = liveViewModel.getSelectedTarget().getValue() != null && liveViewModel.getSelectedTarget().getValue().getSource() == SocialNetwork.YOUTUBE;

        if(isActive && isYouTube) {
            termsLayout.setVisibility(View.VISIBLE);
        } else {
            termsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StreamingViewModel3 vm = liveViewModel;
        if(vm != null)
            vm.unregisterListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the platform dropdown so its popup is not left open while the fragment is paused.
        UiUtils.closeSpinner(platformSpinner);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (menu.findItem(R.id.stopUpload)!= null)
            menu.findItem(R.id.stopUpload).setVisible(false);

        if (menu.findItem(R.id.search_media) != null)
            menu.findItem(R.id.search_media).setVisible(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        StreamingViewModel3 vm = liveViewModel;
        if(vm != null) {
            // Refreshes the view model before its listeners are registered again.
            vm.refresh();
            vm.registerListeners();
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            StreamingViewModel3 vm = liveViewModel;
            // Each reference is null-checked because menu visibility can change before
            // onCreateView has set up the view model.
            if(vm != null && vm.getLobbyStateLive() != null && vm.getLobbyStateLive().getValue() != null) {
                updateStreamStatus(liveViewModel.getLobbyStateLive().getValue());
            }
        } else {
            // Leaving the page clears the search. Both view models are assigned together in
            // onCreateView, so a non-null liveViewModel means mainViewModel is set too.
            if(liveViewModel != null) {
                mainViewModel.clearSearch();
            }
        }
    }

    /**
     * Public entry used by the go-live button. It shows a loading message through MainViewModel,
     * then calls startStreaming 500ms later on a Handler bound to the calling thread's Looper.
     */
    public void startStreaming() {
        mainViewModel.setErrorMessage(getString(R.string.loading_stream));

        new Handler().postDelayed(new Runnable() {
            public void run() {
                liveViewModel.startStreaming();
            }
        }, 500);
    }

    private void onGoLiveClick(View view) {
        startStreaming();
    }

    private void onStopClick(View view) {
        requestStop();
    }

    private void onSocialSelected(TaggedValue selected) {
        updateTermsVisibility();
    }

    /**
     * Public entry for stopping, using the same confirmation dialog as the stop icon.
     */
    public void requestStop() {
        showStopDialog();
    }
}
