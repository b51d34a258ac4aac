/*
 * Shows a captured screenshot, or a disabled message in its place, depending on the latest
 * ReLiveState from GRPCHelper. While the fragment is resumed it listens for state changes and
 * applies each one on the UI thread. A footer tap requests a screenshot and then fetches the image
 * at the returned path. It decodes the image into the image view and, 500 ms later, restores the
 * footer to its capture look. The capturing flag blocks a second request until the current one
 * finishes or fails, and callbacks as well as the UI thread write to it.
 */
package com.telnotix.link.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.link.R;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;
import com.google.protobuf.ByteString;

import proto.messages.ImageResponse;
import proto.messages.ReLiveState;
import proto.messages.ScreenShotResponse;

public class ScreenCaptureFragment extends BaseFragment3 {
    public static final String TAG = ScreenCaptureFragment.class.getName();

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @BindView(R.id.ivImageCaptured)
    ImageView ivImageCaptured;

    @BindView(R.id.prlFooter)
    ViewGroup prlFooter;

    @BindView(R.id.progressBar)
    View progressBar;

    @BindView(R.id.textDisabled)
    TextView textDisabled;

    @BindView(R.id.footerText)
    TextView footerText;

    @BindView(R.id.footerIcon)
    ImageView footerIcon;

    public static BaseFragment newInstance() {
        ScreenCaptureFragment fragment = new ScreenCaptureFragment();
        return fragment;
    }

    /**
     * Set before the screenshot request starts. It is cleared on either error path, when
     * fetchImage throws, or in the delayed footer reset after a successful fetch.
     */
    private boolean capturing = false;

    public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_capture, rootView, false);
        ButterKnife.bind(this, view);
        setupActionBar();
        // Applies the last known state at once, so the view is right before any listener call
        // arrives. A null state leaves the layout's default visibility.
        updateCaptureVisibility(GRPCHelper.INSTANCE.getLastReLiveState());
        return view;
    }

    /**
     * The enabled state shows the image and footer and hides the disabled text, and the disabled
     * state does the reverse. A null state changes nothing.
     */
    public void updateCaptureVisibility(ReLiveState state) {
        if (state == null)
            return;

        if (state.getEnabled()) {
            textDisabled.setVisibility(View.GONE);
            ivImageCaptured.setVisibility(View.VISIBLE);

            if (prlFooter != null) {
                prlFooter.setVisibility(View.VISIBLE);
            }
        } else {
            textDisabled.setVisibility(View.VISIBLE);
            ivImageCaptured.setVisibility(View.GONE);

            if (prlFooter != null) {
                prlFooter.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so a paused fragment gets no state pushes.
        GRPCHelper.INSTANCE.addReLiveStateListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        GRPCHelper.INSTANCE.removeReLiveStateListener(this);
    }

    @Override
    public void onStateChanged(final ReLiveState state) {
        super.onStateChanged(state);

        // Posted through a view, so the visibility change runs on the UI thread whatever thread
        // called onStateChanged.
        textDisabled.post(new Runnable() {
            @Override
            public void run() {
                updateCaptureVisibility(state);
            }
        });
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        // Phone layouts show the menu button. Tablet layouts hide it and mark this fragment with
        // setSelectionIndicator below.
        FragmentBootstrapHelper.Instance.getActionBarView().showMenuButton(!getMainActivity().isTabletLayout());
        FragmentBootstrapHelper.Instance.getActionBarView().setText(getString(R.string.screen_capture));
        FragmentBootstrapHelper.Instance.getActionBarView().showActionButton(false);
        FragmentBootstrapHelper.Instance.getActionBarView().setIcon(R.drawable.scrn, 1.0F);
        getMainActivity().setNavigationVisible(true);
        if (getMainActivity().isTabletLayout()) {
            FragmentBootstrapHelper.Instance.getActionBarView().setSelectionIndicator(TAG);
        }
    }

    @OnClick
    public void onCaptureButtonClicked() {
        // Ignores taps while a capture is in progress, so a double tap sends only one screenshot
        // request.
        if (capturing)
            return;
        capturing = true;

        GRPCHelper.INSTANCE.screenShot(new GRPCHelper.OnScreenShotResponse() {
            @Override
            public void onResponseReady(ScreenShotResponse response) {
                // The footer turns green with the captured text as soon as the screenshot response
                // arrives, before the image itself has been fetched.
                footerText.post(new Runnable() {
                    @Override
                    public void run() {
                        prlFooter.setBackgroundResource(R.color.green);
                        footerIcon.setImageResource(R.drawable.yes);
                        footerText.setText(R.string.screen_captured);
                    }
                });

                // If starting the image fetch throws, the flag is cleared so that another capture
                // can be tried.
                try {
                    fetchImage(response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    capturing = false;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                setProgressVisible(false);
                showToast(throwable.getLocalizedMessage());
                capturing = false;
            }
        });

        // Runs after the request is issued. Because setProgressVisible posts its work, the footer
        // is disabled on the UI thread.
        setProgressVisible(true);
    }

    private void fetchImage(ScreenShotResponse response) {
        // A second round trip: the screenshot response holds only a path, and the image bytes are
        // requested with that path.
        GRPCHelper.INSTANCE.getImage(response.getImagePath(), true, new GRPCHelper.OnGetImageResponse() {
            @Override
            public void onResponse(ImageResponse imageResponse) {
                showImage(imageResponse.getImageData());
                // After 500 ms the footer returns to its red capture look, with rounded corners on
                // tablet layouts, and capturing is cleared. The next capture can start only after
                // this delay.
                footerText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getMainActivity().isTabletLayout()) {
                            prlFooter.setBackgroundResource(R.drawable.red_button_rnd);
                        } else {
                            prlFooter.setBackgroundResource(R.drawable.red_button);
                        }
                        footerIcon.setImageResource(R.drawable.photo);
                        footerText.setText(R.string.capture_screen);
                        capturing = false;
                    }
                }, 500);
            }

            @Override
            public void onError(Throwable throwable) {
                // This error path hides the progress bar and re-enables the footer, but leaves the
                // footer in whatever look it last had.
                showToast(throwable.getLocalizedMessage());
                setProgressVisible(false);
                capturing = false;
            }
        });
    }

    private void showImage(ByteString bs) {
        // Decoding runs on the calling thread and only setImageBitmap is posted. If the bytes do
        // not decode, BitmapFactory returns null and the image view is cleared.
        byte[] image = bs.toByteArray();
        final Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        ivImageCaptured.post(new Runnable() {
            @Override
            public void run() {
                ivImageCaptured.setImageBitmap(bitmap);
            }
        });
        setProgressVisible(false);
    }

    /**
     * Progress and footer are toggled together: while progress shows, the footer is disabled and
     * cannot start another capture. Posting lets any thread call this.
     */
    private void setProgressVisible(final boolean visible) {
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
                prlFooter.setEnabled(!visible);
            }
        });
    }

    private void showToast(String msg) {
        // getActivity() returns null once the fragment is detached, so the toast is skipped then.
        final Activity activity = getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
