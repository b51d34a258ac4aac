/*
 * Shows one gallery item for sharing to a social network: it fetches the image through GRPCHelper,
 * takes a title and description, sends a PostRequest, tracks the posting job and shows the
 * returned link when the job completes. onCreateView reads the SOCIAL, FILEPATH and MEDIA_TYPE
 * arguments, so the fragment must be created with that bundle, as createShareFragment does. Each
 * network callback hands its UI work to view.post or runOnUiThread, and every footer change goes
 * through setPostState, which moves the screen among the three PostState values. On tablets the
 * fragment lives inside GalleryShareDialog, opened and closed by the tag share_dialog; on phones
 * it drives the shared action bar instead.
 */
package com.telnotix.link.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.link.R;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.Utils;

import proto.Metrics.ImageResponse;
import proto.Metrics.PostJobResponse;
import proto.Metrics.PostRequest;
import proto.Metrics.SocialNetwork;

/**
 * Passed as the OnShareMediaResponseListener to postMediaToSocialNetwork, so job updates come back
 * through onResponseReady and onShareMediaError.
 */
public class GalleryShare extends BaseFragment implements GRPCHelper.OnShareMediaResponseListener {

    public static final String CLASS_NAME = GalleryShare.class.getCanonicalName();
    @Override
    public String getFragmentName() {
        return CLASS_NAME;
    }

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.etTitle)
    EditText etTitle;

    @BindView(R.id.etDescription)
    EditText etDescription;

    @BindView(R.id.prlFooter)
    View prlFooter;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.footerIcon)
    ImageView footerIcon;

    @BindView(R.id.llSharedMediaLink)
    ViewGroup llSharedMediaLink;

    @BindView(R.id.tvShareLink)
    TextView tvShareLink;

    @BindView(R.id.rlShareOverlay)
    View rlShareOverlay;
    @BindView(R.id.strip)
    View strip;
    
    View postedInfoView;
    View postingInfoView;

    /**
     * Path of the gallery item, used both to fetch the preview in loadImage and as the media to
     * post in onPost.
     */
    private String filePath;
    private int mediaType;
    /**
     * Target network; it decides which fields are visible and is sent in each PostRequest.
     */
    private SocialNetwork shareNetwork;

    private InputMethodManager inputMethodManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_galery_share, container, false);
        ButterKnife.bind(this, view);
        postedInfoView = view.findViewById(R.id.prlPostedInfo);
        postingInfoView = view.findViewById(R.id.prlPostingInfo);

        // getArguments() is dereferenced directly, so a bundle is required; getInt yields 0 for a
        // missing key.
        int shareNet = getArguments().getInt("SOCIAL");
        filePath = getArguments().getString("FILEPATH");
        mediaType = getArguments().getInt("MEDIA_TYPE");

        inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Protobuf forNumber returns null for a number with no matching constant; none of the
        // checks below then match, so the description stays visible.
        shareNetwork = SocialNetwork.forNumber(shareNet);

        // For these three networks the description box and its divider strip are hidden, but
        // onPost still sends etDescription's text.
        if (shareNetwork == SocialNetwork.FACEBOOK || shareNetwork == SocialNetwork.TWITTER || shareNetwork == SocialNetwork.WEIBO)
        {
            etDescription.setVisibility(View.GONE);
            strip.setVisibility(View.GONE);
        }

        // On a tablet the fragment sits in GalleryShareDialog, and a tap on the clBackContainer
        // area closes that dialog through the static helper.
        if (getMainActivity().isTablet()) {
            ConstraintLayout container2 = (ConstraintLayout) view.findViewById(R.id.clBackContainer);

            container2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GalleryShare.dismissShareDialog();
                }
            });
        }

        loadImage();
        return view;
    }

    private void loadImage()
    {
        GRPCHelper.INSTANCE.getImage(filePath, true, new GRPCHelper.OnGetImageResponse() {
            @Override
            public void onResponse(ImageResponse response) {
                // Status 0 decodes the bytes on the callback's thread and hands only the finished
                // Bitmap to the UI thread; if they fail to decode, decodeByteArray returns null
                // and the view is cleared. Statuses other than 0 and 12 change nothing.
                if(response.getStatus() == 0)
                {
                    byte[] data = response.getImageData().toByteArray();
                    final Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                    image.post(new Runnable() {
                        @Override
                        public void run() {
                            image.setImageBitmap(bmp);
                        }
                    });
                }
                else if(response.getStatus() == 12)
                {
                    image.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(image.getContext(), image.getContext().getString(R.string.image_unavailable), Toast.LENGTH_LONG).show();
                            // This runs inside the posted runnable, on the UI thread.
                            image.setImageResource(R.drawable.ghost);
                        }
                    });
                }
            }

            @Override
            public void onError(final Throwable ex) {

                // Request failures show the exception's localized message and the same ghost
                // placeholder.
                image.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(image.getContext(), ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        image.setImageResource(R.drawable.ghost);
                    }
                });
            }
        });
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        if (!getMainActivity().isTablet()) {
            FragmentBootstrapHelper.Instance.getActionBarView().setText(getString(R.string.back_to_relive_gallery));
            FragmentBootstrapHelper.Instance.getActionBarView().setLeftIconVisible(true);
            FragmentBootstrapHelper.Instance.getActionBarView().setLeftIcon(R.drawable.ic_back);
            FragmentBootstrapHelper.Instance.getActionBarView().setRightIconVisible(false);
            FragmentBootstrapHelper.Instance.getActionBarView().setLeftIconListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentBootstrapHelper.Instance.popBackstack();
                }
            });
            getMainActivity().setDrawerLocked(true);

        }
    }

    @Override
    public void onPause() {
        // Hides the keyboard for either field before pausing; the window-token checks skip
        // detached fields, and the catch keeps a failure here from stopping super.onPause.
        try{
            if(etDescription.getWindowToken() != null)
                inputMethodManager.hideSoftInputFromWindow(etDescription.getWindowToken(), 0);

            if(etTitle.getWindowToken() != null)
                inputMethodManager.hideSoftInputFromWindow(etTitle.getWindowToken(), 0);

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // setOnFocusChangeListener replaces any earlier listener, so setting it on every resume
        // does not stack listeners.
        etTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, final boolean b) {
                // The show or hide is posted so it runs after the focus change has been delivered,
                // not inside the listener call; b is true when etTitle gains focus.
                etTitle.post(new Runnable() {
                    @Override
                    public void run() {                        
                        try {
                            if(b) {
                                inputMethodManager.showSoftInput(etTitle, InputMethodManager.SHOW_IMPLICIT);
                            }
                            else if(etTitle.getWindowToken() != null)
                            {
                                inputMethodManager.hideSoftInputFromWindow(etTitle.getWindowToken(), 0);
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });

        // Re-run on each resume so the bar is set up again whenever the fragment returns to the
        // foreground.
        setupActionBar();
    }

    @OnClick(R.id.llSharedMediaLink)
    public void onSharedMediaLinkClick() {
        // Opens the link written by showShareLink with an ACTION_VIEW intent.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tvShareLink.getText().toString())));
    }

    @OnClick(R.id.prlFooter)
    public void onPost() {
        // Title, description and network are captured at the moment of the tap.
        PostRequest request = PostRequest.newBuilder()
                .setTitle(etTitle.getText().toString())
                .setDescription(etDescription.getText().toString())
                .setSocialNetwork(shareNetwork)
                .build();

        // The UI switches to POSTING at 0 only when the helper accepts the job; on a false return
        // the footer stays clickable. Progress 0 also starts the spinner.
        if (GRPCHelper.INSTANCE.postMediaToSocialNetwork(filePath, request, this)) {
            setPostState(PostState.POSTING, 0);
        }
    }
    
    /**
     * JOB_COMPLETED shows POSTED plus the returned link, JOB_CANCELED or JOB_ERROR resets to POST
     * at 0 so the user can post again, and any other state stays in POSTING with the reported
     * progress.
     */
    private void onPostStatus(final PostJobResponse postStatus) {
        
        // Runs on the UI thread; since setPostState posts once more, the link overlay appears one
        // message before the footer turns to POSTED.
        footerIcon.post(new Runnable() {
            @Override
            public void run() {
                if (postStatus.getStatus() == PostJobResponse.JobState.JOB_COMPLETED) {
                    setPostState(PostState.POSTED, postStatus.getProgress());
                    showShareLink(postStatus.getLink());
                }
                else if (postStatus.getStatus() == PostJobResponse.JobState.JOB_CANCELED || postStatus.getStatus() == PostJobResponse.JobState.JOB_ERROR) {
                    setPostState(PostState.POST, 0);
                }
                else {
                    setPostState(PostState.POSTING, postStatus.getProgress());
                }
            }
        });
    }

    /**
     * Must run on the UI thread, as onPostStatus ensures; tvShareLink is what
     * onSharedMediaLinkClick later opens.
     */
    private void showShareLink(String sharedLink) { 
        rlShareOverlay.setVisibility(View.VISIBLE);
        tvShareLink.setText(sharedLink);
    }

    @Override
    public void onResponseReady(PostJobResponse response) {
        // Only exceptions raised while queuing the update are caught; anything thrown later inside
        // the posted Runnable is outside this try.
        try {
            onPostStatus(response);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onShareMediaError(Throwable e) {
        // Both helpers move to the UI thread themselves, so this can be called from the callback's
        // thread; showErrorToast needs the fragment still attached.
        setPostState(PostState.POST, 0);
        showErrorToast(e.getLocalizedMessage());
    }

    /**
     * Each branch sets the progress bar, footer background and clickability, etTitle's enabled
     * flag and the footer icon, then applies a tablet or phone variant; posting to progressBar
     * lets callers on any thread use it.
     */
    private void setPostState(final PostState state, final int progress)
    {
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                // POST: idle and submittable. Tablets hide the posting panel and show the footer
                // button again; phones relabel the footer text.
                if (state == PostState.POST) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(progress);
                    prlFooter.setBackgroundResource(R.drawable.red_button);
                    prlFooter.setClickable(true);
                    etTitle.setEnabled(true);
                    stopSpinner(footerIcon);
                    footerIcon.setImageResource(R.drawable.ic_post);
                    if (getMainActivity().isTablet()) {
                        footerIcon.setVisibility(View.GONE);
                        postingInfoView.setVisibility(View.GONE);
                        prlFooter.setVisibility(View.VISIBLE);
                    } else {
                        TextView footerText = (TextView) prlFooter.findViewById(R.id.footerText);
                        footerText.setText(R.string.post);
                    }
                } else if (state == PostState.POSTING) {
                    // POSTING: footer greyed and not clickable while the bar shows progress;
                    // tablets swap the footer for postingInfoView.
                    progressBar.setVisibility(View.VISIBLE);

                    progressBar.setProgress(progress);

                    prlFooter.setBackgroundResource(R.color.app_greyed_out);
                    prlFooter.setClickable(false);
                    etTitle.setEnabled(false);
                    footerIcon.setImageResource(R.drawable.ic_posting);
                    if (getMainActivity().isTablet()) {
                        prlFooter.setVisibility(View.GONE);
                        postingInfoView.setVisibility(View.VISIBLE);
                        footerIcon.setVisibility(View.VISIBLE);
                    } else {
                        TextView footerText = (TextView) prlFooter.findViewById(R.id.footerText);
                        footerText.setText(R.string.posting);
                    }

                    // Only the first update at progress 0 starts the spinner; a later update such
                    // as 40 just moves the bar while the rotation already running continues until
                    // POST or POSTED clears it.
                    if (progress == 0)
                        startSpinner(footerIcon);
                } else if (state == PostState.POSTED) {
                    progressBar.setVisibility(View.VISIBLE);

                    progressBar.setProgress(progress);
                    prlFooter.setBackgroundResource(R.color.green);
                    prlFooter.setClickable(false);
                    etTitle.setEnabled(false);
                    stopSpinner(footerIcon);
                    footerIcon.setImageResource(R.drawable.jep);
                    if (getMainActivity().isTablet()) {
                        postingInfoView.setVisibility(View.GONE);
                        postedInfoView.setVisibility(View.VISIBLE);
                        footerIcon.setVisibility(View.GONE);
                        prlFooter.setVisibility(View.GONE);

                        // On tablets the posted panel shows for 1500 ms and is then hidden; the
                        // footer and posting panel stay hidden after that.
                        postedInfoView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                postedInfoView.setVisibility(View.GONE);
                            }
                        }, 1500);

                    } else {
                        TextView footerText = (TextView) prlFooter.findViewById(R.id.footerText);
                        footerText.setText(R.string.posted);
                    }

                }
            }
        });
    }

    /**
     * Turns the view from 0 to 180 degrees about its centre in 500 ms at constant speed and
     * repeats without end, so it runs until stopSpinner clears it.
     */
    private void startSpinner(View v) {

        RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setDuration(500);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);

        v.startAnimation(rotate);
    }

    private void stopSpinner(View v) {

        v.clearAnimation();
    }

    private void showErrorToast(final String message)
    {
        // runOnUiThread lets this be called off the UI thread; getActivity must be non-null, so
        // the fragment has to be attached when the error arrives.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Footer states driven by setPostState: POST is idle and clickable, POSTING while the job
     * runs, POSTED once it reports completion.
     */
    enum PostState {
        POST,
        POSTING,
        POSTED
    }


    /// Dialog that hosts either the media player or the share fragment:

    public static class GalleryShareDialog extends DialogFragment {
        /**
         * The bundle is passed through unchanged, so whichever child onCreateView picks sees the
         * same arguments.
         */
        public static DialogFragment newInstance(Bundle arguments) {
            DialogFragment f = new GalleryShareDialog();
            f.setArguments(arguments);
            return f;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // On a 2000 × 1200 pixel screen the window becomes 1000 × 1080; the int casts truncate
            // the float products.
            DisplayMetrics screenSize = Utils.getScreenSize(getActivity());

            // 50% of the width of the screen and 90% of the height of the screen
            getDialog().getWindow().setLayout((int) (0.5f * screenSize.widthPixels), (int) (0.9f * screenSize.heightPixels));
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_dialog_share, container, false);

            // The presence of the MEDIA_TYPE key, not its value, picks the child: with it the
            // dialog hosts MediaPlayerFragment, without it GalleryShare, whose own MEDIA_TYPE read
            // then yields 0.
            if (getArguments().containsKey("MEDIA_TYPE")) {
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, MediaPlayerFragment.newInstance(getArguments()), "media")
                        .commit();
            } else {
                getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, GalleryShare.createShareFragment(getArguments()), "share")
                            .commit();
            }

            return v;
        }
    }

    private static Fragment createShareFragment (Bundle arguments){
        GalleryShare galleryShare = new GalleryShare();
        galleryShare.setArguments(arguments);

        return galleryShare;
    }

    /**
     * show(ft, tag) commits this transaction, so removing an earlier dialog, the back-stack entry
     * and the new dialog land together, and a back press reverses all three.
     */
    public static void showShareDialog(MainActivity activity, Bundle arguments) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

        // Replace any dialog already shown and show a new one
        Fragment previous = activity.getSupportFragmentManager().findFragmentByTag("share_dialog");
        if (previous != null)
            ft.remove(previous);

        ft.addToBackStack(null);

        GalleryShareDialog.newInstance(arguments).show(ft, "share_dialog");
    }

    public static void dismissShareDialog() {
        // Uses MainActivity's static instance so it can be called from static code and the tablet
        // back-area listener; nothing happens when no share_dialog fragment exists.
        Fragment existing = MainActivity.getInstance().getSupportFragmentManager().findFragmentByTag("share_dialog");

        if (existing != null && existing instanceof DialogFragment ){
            ((DialogFragment)existing).dismiss();
        }
    }
}
