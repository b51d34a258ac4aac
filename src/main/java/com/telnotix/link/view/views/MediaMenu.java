/*
 * A top bar for a playback screen with back, share and delete buttons and a name label. Back
 * finishes the host activity. Share opens a PlaybackShareSheet whose save action calls the
 * activity and whose share action opens a ShareBottomSheet wired to the view model. Delete asks
 * for confirmation, then asks the view model to end the playback, closing the activity on success
 * or showing a toast on error. The host context is cast to Activity, AppCompatActivity and, for
 * save, PlaybackActivity. setViewModel must be called before share or a confirmed delete uses
 * viewModel.
 */
package com.telnotix.link.view.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.view.activities.PlaybackActivity;

import app.dialog.PlaybackShareSheet;
import app.dialog.ShareBottomSheet;

import app.util.AppInfo;

import app.viewmodel.PlaybackViewModel;

public class MediaMenu extends ConstraintLayout {

    /**
     * Not read by any code in this class.
     */
    private static String TAG = "MediaMenu";
    TextView nameView;
    PlaybackViewModel viewModel;
    /**
     * Replaced on each share tap, so it refers to the most recently opened sheet.
     */
    PlaybackShareSheet shareDialog;

    public MediaMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void showDeleteDialog() {
        FragmentManager fm = ((AppCompatActivity)getContext()).getSupportFragmentManager();
        // The four strings are the title, message, cancel label and confirm label, all taken from
        // the application instance.
        QuestionDialog deleteDialog = QuestionDialog.newInstance(RSApp.getInstance().getString(R.string.remove_media),
                RSApp.getInstance().getString(R.string.are_sure_delete),
        RSApp.getInstance().getString(R.string.cancel),
        RSApp.getInstance().getString(R.string.delete));
        deleteDialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onConfirm() {
                // Only the confirm path acts. On completion the activity is finished, and on error
                // it stays open and a toast is shown.
                viewModel.finishPlayback(new ReLiveService.CompletionCallback() {
                    @Override
                    public void onCompleted() {
                        ((Activity)getContext()).finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppInfo.showToast(RSApp.getInstance().getString(R.string.unable_delete));
                    }
                });
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        });
        // The tag lets the fragment manager identify this dialog among others.
        deleteDialog.show(fm, "deleteDialog");
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.media_menu, this);
        ImageView shareButton = rootView.findViewById(R.id.ivOpenShareMediaMenu);
        ImageView deleteButton = rootView.findViewById(R.id.ivOpenDeleteMediaMenu);
        ImageView backButton = rootView.findViewById(R.id.ivBack);
        nameView = rootView.findViewById(R.id.tvName);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity)getContext()).finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog = new PlaybackShareSheet();
                shareDialog.show(((AppCompatActivity)getContext()).getSupportFragmentManager(), "shareDialog");
                // The listener is attached to the instance after show is called, but on the same
                // object, so the sheet's callbacks reach it.
                shareDialog.setListener(new PlaybackShareSheet.PlaybackShareListener() {
                    @Override
                    public void onSave() {
                        ((PlaybackActivity)getContext()).saveImage();
                    }

                    @Override
                    public void onShare() {
                        ShareBottomSheet socialMediaDialog = new ShareBottomSheet();
                        // The view model is both the sheet's presenter and the holder of a
                        // reference to the sheet, linking the two.
                        socialMediaDialog.setPresenter(viewModel);
                        viewModel.setShareDialog(socialMediaDialog);
                        socialMediaDialog.show(((AppCompatActivity)getContext()).getSupportFragmentManager(), "social_media");
                    }
                });
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog();
            }
        });
    }

    /**
     * The label becomes visible only after a name is set.
     */
    public void setName(String name){
        nameView.setText(name);
        nameView.setVisibility(VISIBLE);
    }

    public void setViewModel(PlaybackViewModel viewModel){
        this.viewModel = viewModel;
    }
}
