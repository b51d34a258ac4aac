/*
 * Shows the live-streaming screen: a flipper page chosen by stream status, a platform spinner,
 * viewer count, elapsed time, a chat list and, for YouTube, a terms notice with three tappable
 * links. onCreateView binds the views. It also gets a LiveStreamingViewModel scoped to this
 * fragment and an ActivityViewModel scoped to MainActivity, which controls the shared loading
 * indicator. Stream state, elapsed time, chat messages and platform state reach Observers tied to
 * the view lifecycle, and renderState and updateTermsVisibility turn them into view changes. Going
 * live shows loading, then starts streaming half a second later; stopping goes through a
 * confirmation dialog.
 */
package com.telnotix.link.view.fragments.streaming;

import platforms.StreamingPlatform;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.helpers.ChatMsg;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.YouTubeTermsActivity;

import decorations.SpaceItemDecoration;

import viewmodels.ActivityViewModel;
import viewmodels.LiveStreamingViewModel;

import java.text.DecimalFormat;
import java.util.List;

import states.ElapsedTimeState;
import states.LiveStreamState;
import states.PlatformState;

import utils.DensityUtils;

public class LiveStreamingFragment extends Fragment {

    @BindView(R.id.flipper)
    ViewFlipper flipper;
    @BindView(R.id.spSocialDropDown)
    Spinner socialDropdown;

    @BindView(R.id.tvLivePlatform)
    TextView tvLivePlatform;

    @BindView(R.id.tvElapsedTime)
    TextView tvElapsedTime;

    @BindView(R.id.tvNoOfViewers)
    TextView tvNoOfViewers;
    @BindView(R.id.ivStreamPlatformIcon)
    ImageView ivStreamPlatformIcon;

    @BindView(R.id.rvChatContainer)
    RecyclerView rvChatContainer;
    @BindView(R.id.tvErrorMessage)
    TextView tvErrorMessage;
    @BindView(R.id.tvErrorTitle)
    TextView tvErrorTitle;
    @BindView(R.id.clYouTubeTermsInfoContainer)
    ConstraintLayout clYouTubeTermsInfoContainer;
    @BindView(R.id.twYoutubeTerms1)
    TextView twYoutubeTerms1;

    /**
     * Assigned only in onCreateView, so it is null before the first view exists; onDestroy and
     * onResume check for that.
     */
    LiveStreamingViewModel viewModel;
    /**
     * Obtained from MainActivity, so its loading indicator is the same instance anything else gets
     * from that activity's provider.
     */
    ActivityViewModel loadingViewModel;
    Menu optionsMenu;


    private QuestionDialog questionDialog;
    private Unbinder unbinder;

    /**
     * The status doubles as the flipper child index. Status 0 is the only one for which the terms
     * can show, 1 fills the live page and 2 fills the error page. For 2 the first matching check
     * picks the text: a missing relive wins over an active recording, which wins over disabled
     * recording. If none match, the previous error text stays.
     */
    private void renderState(final LiveStreamState state) {
        flipper.setDisplayedChild(state.getStatus());

        // Run on every render so terms visibility follows status changes, not only platform
        // changes.
        updateTermsVisibility();

        if (state.getStatus() ==2) {
            if (!state.isReliveAvailable()) {
                tvErrorTitle.setText(R.string.unable_to_find_relive);
                tvErrorMessage.setText(R.string.ensure_relive);
            } else if (state.isRecording()) {
                tvErrorTitle.setText(R.string.streaming_disabled);
                tvErrorMessage.setText(R.string.streaming_disabled_while_recording);
            } else if (!state.isRecordingEnabled()) {
                tvErrorTitle.setText(R.string.disabled_recording);
                tvErrorMessage.setText(R.string.enable_recording_in_record);
            }
        }
        else if (state.getStatus() ==1) {
            tvLivePlatform.setText(state.getPlatformName());
            // Groups digits using the default locale, e.g. a viewer count of 1234567 becomes
            // 1,234,567 in an English locale.
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            String yourFormattedString = formatter.format(state.getViewerCount());
            tvNoOfViewers.setText(yourFormattedString);
            ivStreamPlatformIcon.setImageResource(state.getPlatformIcon());
        }
    }

    /**
     * Builds one text from seven string resources. The first link opens the YouTube terms in a
     * browser, the second opens YouTubeTermsActivity and the third opens a privacy page in a
     * browser.
     */
    private void setupTermsText(){
        String message = getString(R.string.youtube_agreement_go_live1) +
                getString(R.string.youtube_agreement_go_live2) +
                getString(R.string.youtube_agreement_go_live3) +
                getString(R.string.youtube_agreement_go_live4) +
                getString(R.string.youtube_agreement_go_live5) +
                getString(R.string.youtube_agreement_go_live6) +
                getString(R.string.youtube_agreement_go_live7);

        SpannableString spannableString = new SpannableString(message);

        ClickableSpan clickableSpanYouTube = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/t/terms"));
                startActivity(browserIntent);
            }
        };

        ClickableSpan clickableSpanTerms = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent youTubeTerms = new Intent(getContext(), YouTubeTermsActivity.class);
                startActivity(youTubeTerms);
            }
        };

        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/en/corporate/privacy"));
                startActivity(browserIntent);
            }
        };

        // Parts 2, 4 and 6 of the combined text are the clickable links
        int startYoutubeTerms =  getString(R.string.youtube_agreement_go_live1).length();
        // Offsets are running sums of part lengths. With a 20-character part 1 and a 14-character
        // part 2, the first link covers characters 20 up to 34, end exclusive. Changing any
        // earlier part shifts every later link.
        int endYoutubeTerms =  getString(R.string.youtube_agreement_go_live2).length() + startYoutubeTerms;
        spannableString.setSpan(clickableSpanYouTube, startYoutubeTerms, endYoutubeTerms, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Skips the plain part 3 to find where the second link starts; part 5 is skipped the same
        // way below.
        int amdTerms = getString(R.string.youtube_agreement_go_live3).length() + endYoutubeTerms;

        int endAmdTerms =  getString(R.string.youtube_agreement_go_live4).length() + amdTerms;

        spannableString.setSpan(clickableSpanTerms, amdTerms, endAmdTerms, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int amdPrivacy = getString(R.string.youtube_agreement_go_live5).length() + endAmdTerms;
        int endAmdPrivacy = getString(R.string.youtube_agreement_go_live6).length() + amdPrivacy;

        spannableString.setSpan(clickableSpanPrivacy, amdPrivacy, endAmdPrivacy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        twYoutubeTerms1.setText(spannableString);
        // Without LinkMovementMethod the TextView draws the spans but does not pass taps to them.
        twYoutubeTerms1.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Fills the platform name into the message. Only Confirm acts, by calling stopStreaming;
     * cancel and dismiss do nothing. The child fragment manager ties the dialog to this fragment.
     */
    private void showStopDialog() {
        final FragmentManager manager = getChildFragmentManager();
        questionDialog =  QuestionDialog.newInstance("",
                String.format(RSApp.getInstance().getString(R.string.stop_streaming_on_social),viewModel.getPlatformName()),RSApp.getInstance().getString(R.string.cancel), RSApp.getInstance().getString(R.string.stop_));

        questionDialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onConfirm() {
                viewModel.stopStreaming();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        });

        questionDialog.show(manager, "StopLiveStreamingDialog");
    }

    /**
     * Shows the container only when stream status is 0, a platform state is present and its
     * platform is YOUTUBE. Every other case uses GONE, so the container takes no layout space.
     */
    private void updateTermsVisibility() {
        boolean shouldShow = ((LiveStreamState)viewModel.getStreamState().e()).getStatus() == 0 && viewModel.getPlatformState().e() != null &&
                viewModel.getPlatformState().e().getPlatform() == StreamingPlatform.YOUTUBE;

        if (shouldShow){
            clYouTubeTermsInfoContainer.setVisibility(View.VISIBLE);
        }
        else{
            clYouTubeTermsInfoContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        optionsMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_streaming, parent, false);

        unbinder = ButterKnife.bind(this, view);

        // Owned by the fragment, so the same instance survives view recreation such as rotation.
        viewModel = new ViewModelProvider(this).get(LiveStreamingViewModel.class);
        loadingViewModel = new ViewModelProvider(MainActivity.getInstance()).get(ActivityViewModel.class);

        // Built once per view because the links do not depend on stream state.
        setupTermsText();

        viewModel.getStreamState().f(getViewLifecycleOwner(), new Observer<LiveStreamState>() {
            @Override
            public void onChanged(LiveStreamState state) {
                renderState(state);
                // While status is 0, loading stays up unless the state asks to hide it. Any other
                // status hides it, which ends the loading started by onGoLive.
                if (state.getStatus() ==0 && !state.shouldHideLoading()) {
                    return;
                }
                loadingViewModel.hideLoading();


            }
        });

        viewModel.getElapsedTime().f(getViewLifecycleOwner(), new Observer<ElapsedTimeState>() {
            @Override
            public void onChanged(ElapsedTimeState value) {
                tvElapsedTime.setText(value.getElapsedTime());
             }
        });

        viewModel.getChatMessages().f(getViewLifecycleOwner(), new Observer<List<ChatMsg>>() {
            @Override
            public void onChanged(List<ChatMsg> value) {
                // Uses the adapter's item count rather than the delivered list, so the scroll
                // target is the adapter's last row.
                rvChatContainer.scrollToPosition(viewModel.getChatAdapter().getItemCount() -1);
            }
        });


        socialDropdown.setAdapter(viewModel.getSocialAdapter());
        socialDropdown.setPopupBackgroundResource(R.drawable.view_background_20);

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(),
                LinearLayoutManager.VERTICAL, false);

        // Each onCreateView inflates a new RecyclerView, so this 8 spacing decoration is added
        // once per view.
        rvChatContainer.addItemDecoration(new SpaceItemDecoration(8));
        rvChatContainer.setLayoutManager(layoutManager);
        rvChatContainer.setAdapter(viewModel.getChatAdapter());

        // A negative index leaves the spinner at its default. A saved index is restored, which can
        // trigger onSocialSelected through the bound listener.
        int selectedSocialId = viewModel.getSelectedSocialIndex();
        if (selectedSocialId > -1) {
            socialDropdown.setSelection(selectedSocialId);
        }


        // Renders the state at creation so the correct page and texts show before any observer
        // delivery.
        renderState(viewModel.getStreamState().e());

        // Reopens the stop confirmation when the view model reports it should be showing.
        if (viewModel.shouldShowStopDialog()) {
            showStopDialog();
        }

        // Each platform change only re-evaluates terms visibility.
        viewModel.getPlatformState().f(getViewLifecycleOwner(), new Observer<PlatformState>() {
            @Override
            public void onChanged(PlatformState value) {
                onPlatformChanged(value);
            }
        });

        // Evaluated again after all observers are set, so the container matches the platform state
        // at creation.
        updateTermsVisibility();

        return view;
    }

    private void onPlatformChanged(PlatformState platformState){
        updateTermsVisibility();
    }

    /**
     * Releases the view model when the fragment itself is destroyed, not just its view. The guard
     * covers a fragment whose view was never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(viewModel != null ) {
            viewModel.release();
        }
    }

    @Override
    public void onDestroyView() {
        // Nulling unbinder makes a second call skip the unbind.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.btnGoLive)
    public void onGoLive() {
        // The stream-state observer hides this once status leaves 0 or the state asks to hide
        // loading.
        loadingViewModel.showLoading(getString(R.string.loading_stream));

        // The Handler uses the thread that handled the click, so startStreaming runs there 500 ms
        // after the loading indicator is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewModel.startStreaming();
            }
        }, 500);
    }

    @Override
    public void onPause() {
        super.onPause();

        DensityUtils.hideSpinnerDropDown(socialDropdown);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Each item is looked up first because it may not be in this menu.
        if(menu.findItem(R.id.stopUpload) != null){
            menu.findItem(R.id.stopUpload).setVisible(false);
        }
        if(menu.findItem(R.id.search_media) != null){
            menu.findItem(R.id.search_media).setVisible(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if(viewModel != null ) {
            // Also runs on the first resume, since onCreateView has set viewModel by then.
            viewModel.refresh();
        }

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            if(viewModel != null && viewModel.getStreamState() != null && viewModel.getStreamState().e() != null) {
                renderState(viewModel.getStreamState().e());
            }
        } else {
            if(viewModel != null ) {
               loadingViewModel.hideLoading();
            }
        }
    }


    //region Events
    @OnItemSelected(value = {R.id.spSocialDropDown})
    public void onSocialSelected(Spinner spinner, int index) {
        // The spinner position is passed unchanged as the selection index.
        viewModel.selectSocial(index);
    }

    @OnClick(value = { R.id.ivStopStreaming})
    public void onStopStreaming() {
        showStopDialog();
    }




}
