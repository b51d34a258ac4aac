/*
 * Shows a dialog with no title, built from a custom layout, that offers three choices after an
 * image upload fails. Cancel only closes it, while New upload and Try again first call newUpload
 * or uploadToServer on the MediaViewModel and then close. The view model must be supplied through
 * setViewModel before either of those two buttons is tapped, because their handlers call it
 * without a null check.
 */
package com.telnotix.link.view.menus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.telnotix.link.R;
import com.telnotix.link.viewmodel.MediaViewModel;

public class UploadImageFailedDialog extends Dialog {
    /**
     * Only the Context and Activity constructor sets this field; the other constructors leave it
     * null.
     */
    private Activity activity;
    private MediaViewModel mViewModel;
    Button btnCancel,btnNewUpload,btnTryAgain;

    public UploadImageFailedDialog(Context context,Activity a) {
        super(context);
        activity = a;
    }

    public UploadImageFailedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UploadImageFailedDialog(Context context, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    public void setViewModel(MediaViewModel vm) {
        mViewModel = vm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android only accepts window feature requests
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.uplad_failed_dialog);
        // All three buttons are looked up in the layout set just above, so these ids must exist in
        // it.
        btnCancel =findViewById(R.id.btnCancel);
        btnNewUpload =findViewById(R.id.btnNewUpload);
        btnTryAgain =findViewById(R.id.btnTryAgain);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadImageFailedDialog.this.dismiss();
            }
        });

        btnNewUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.newUpload();
                UploadImageFailedDialog.this.dismiss();
            }
        });

        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.uploadToServer();
                UploadImageFailedDialog.this.dismiss();
            }
        });
    }

}
