/*
 * Shows a bottom sheet for sharing to a social network, with title and message fields, a grid of
 * network choices and a YouTube terms notice. The grid's adapter and the chosen network come from
 * the view model passed to setPresenter, which must be set before the view is created or the sheet
 * dismisses itself. Each change of the chosen network shows the terms block only when YouTube is
 * chosen, and tapping the button row expands or collapses the second terms text. The grid's column
 * count is recomputed from the screen width on creation and on every configuration change.
 */
package app.dialog;

import app.model.SocialNetwork;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.view.activities.YouTubeTermsActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.viewmodel.PlaybackViewModel;

public class ShareBottomSheet extends  BottomSheetDialogFragment {

    /**
     * Replaced with a new grid manager each time updateColumnCount runs.
     */
    private RecyclerView.LayoutManager layoutManager;

    private RecyclerView recyclerView;

    /**
     * Last width computed by computeScreenWidthDp, in density-independent pixels.
     */
    private float screenWidthDp;

    EditText titleEditText;

    EditText messageEditText;

    Button shareButton;

    Button cancelButton;

    TextView youtubeTerms1;

    TextView youtubeTerms2;

    TextView seeMoreButton;

    ImageButton seeLessButton;

    ConstraintLayout buttonContainer;

    /**
     * Whether the second terms text is shown; reset to false every time the view is created.
     */
    private boolean expanded;

    ConstraintLayout youtubeTermsContainer;

    private PlaybackViewModel presenter;

    /**
     * Mirrors whether the presenter's chosen network is YouTube, and drives updateTermsVisibility.
     */
    private boolean youtubeSelected = false;


    /**
     * Converts the screen width from pixels to dp by dividing by the display density, so 1080 px
     * at density 2.625 gives about 411 dp. Without an attached activity it falls back to 400 dp.
     */
    private float computeScreenWidthDp() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        float scaleDensity = getResources().getDisplayMetrics().density;
        if (this.getActivity() != null)
        {
            this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(
                    displayMetrics);

            screenWidthDp = displayMetrics.widthPixels / scaleDensity;

        }
        else {
            screenWidthDp = 400f;
        }

        return screenWidthDp;
    }

    /**
     * Observer callback for the presenter's chosen network; it stores whether that network is
     * YouTube and then refreshes the terms block.
     */
    private void onShareChannelChanged(SocialNetwork socialNetwork) {
        this.youtubeSelected = socialNetwork == SocialNetwork.YOUTUBE;
        updateTermsVisibility();
    }

    /**
     * Builds one string from five resource parts and makes the second and fourth parts clickable:
     * the second opens the YouTube terms page in a viewer app, the fourth opens
     * YouTubeTermsActivity. Span offsets are running sums of part lengths; with lengths 10, 5, 3
     * and 7, the first link covers 10 to 15 and the second 18 to 25. Changing the order or number
     * of parts means changing these offsets too.
     */
    private void setupTermsText()
    {
        String text1 = getString((R.string.youtube_agreement_share_11)) +
        getString(R.string.youtube_agreement_share_12) +
                getString(R.string.youtube_agreement_share_13) +
                getString(R.string.youtube_agreement_share_14) +
        getString(R.string.youtube_agreement_share_15);
        SpannableString ss = new SpannableString(text1);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/t/terms"));
                startActivity(i);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(getContext(), YouTubeTermsActivity.class);
                startActivity(intent);
            }
        };
        int start = getString(R.string.youtube_agreement_share_11).length();
        int end = start + getString(R.string.youtube_agreement_share_12).length();
        ss.setSpan(clickableSpan1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = end + getString(R.string.youtube_agreement_share_13).length();
        end = start + getString(R.string.youtube_agreement_share_14).length();

        ss.setSpan(clickableSpan2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        youtubeTerms1.setText(ss);
        // Clickable spans only react to taps when the text view uses LinkMovementMethod, so both
        // terms views get it.
        youtubeTerms1.setMovementMethod(LinkMovementMethod.getInstance());
        youtubeTerms2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Below 480 dp the grid is fixed at 3 columns; from 480 dp it uses one column per 120 dp,
     * rounded down, so 800 dp gives 6 columns and exactly 480 dp gives 4.
     */
    private void updateColumnCount()
    {
        float screenWidth = computeScreenWidthDp();

        int columnCount = (int)(screenWidth / 120);

        if (screenWidth >= 480) {
            layoutManager = new GridLayoutManager(getActivity(), columnCount);
        }
        else {
            layoutManager = new GridLayoutManager(getActivity(), 3);
        }

        recyclerView.setLayoutManager(layoutManager);
    }

    private void updateTermsVisibility()
    {
        if(youtubeSelected) {
            youtubeTermsContainer.setVisibility(View.VISIBLE);
        }
        else {
            youtubeTermsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateColumnCount();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.share_bottom_sheets_menu, container, false);

        titleEditText = view.findViewById(R.id.etTitle);
        messageEditText = view.findViewById(R.id.etMessage);
        shareButton = view.findViewById(R.id.btnShare);
        cancelButton = view.findViewById(R.id.btnCancel);
        youtubeTermsContainer = view.findViewById(R.id.clYouTubeTermsInfoContainer);
        youtubeTerms1 = view.findViewById(R.id.twYoutubeTerms1);
        youtubeTerms2 = view.findViewById(R.id.twYoutubeTerms2);
        seeLessButton = view.findViewById(R.id.ibSeeLessMore);
        buttonContainer = view.findViewById(R.id.clBtnContainer);
        seeMoreButton = view.findViewById(R.id.seeMoreYoutubeTermBtn);

        recyclerView = view.findViewById(R.id.rvSocialNetworkItems);

        expanded = false;

        // Runs with the field's current value, before the presenter's selection is read below; the
        // observer registered later sets the visibility from the real selection.
        updateTermsVisibility();
        setupTermsText();

        // Toggles between the collapsed state (down arrow, see-more text, second terms text gone)
        // and the expanded one; the flag is flipped only after the views are updated.
        buttonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(expanded) {

                    seeLessButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_small_white));
                    seeMoreButton.setText(getResources().getString(R.string.see_more));
                    youtubeTerms2.setVisibility(View.GONE);

                }
                else {

                    seeLessButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up_small_transparent));
                    seeMoreButton.setText(getResources().getString(R.string.see_less));
                    youtubeTerms2.setVisibility(View.VISIBLE);

                }

                expanded = !expanded;
            }
        });

        // Must run after recyclerView is looked up, since it sets the layout manager on that view.
        updateColumnCount();

        // Without a presenter there is no adapter or selection to show, so the sheet closes right
        // away.
        if (presenter == null) {
            dismiss();
        }
        else {

            recyclerView.setAdapter(presenter.getShareAdapter());
            // Seeds the flag from the current selection without touching visibility; the observer
            // registered next calls onShareChannelChanged, which updates both.
            youtubeSelected = presenter.getSelectedNetwork().getValue() == SocialNetwork.YOUTUBE;
            // Registered against the view's lifecycle owner rather than the fragment's, so the
            // observer follows the sheet's view.
            presenter.getSelectedNetwork().observe(getViewLifecycleOwner(), socialNetwork -> {
                onShareChannelChanged(socialNetwork);
            });
        }

        shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Hands the share to the presenter's chosen network, then closes the sheet.
                presenter.shareSelectedNetwork();
                ShareBottomSheet.super.dismiss();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareBottomSheet.super.dismiss();
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the selection on every detach, so the next sheet opens with no network chosen.
        // Nothing is cleared when setPresenter was never called.
        if (presenter != null) {
            presenter.clearSelectedNetwork();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Reads the message field's current text; only valid once onCreateView has bound the field.
     */
    public String getMessage() {
        return messageEditText.getText().toString();
    }

    public String getTitle() {
        return titleEditText.getText().toString();
    }

    /**
     * Must be called before the sheet's view is created; see the presenter check in onCreateView.
     */
    public void setPresenter(PlaybackViewModel presenter) {
        this.presenter = presenter;
    }
}
