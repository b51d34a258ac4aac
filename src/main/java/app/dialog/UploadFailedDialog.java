/*
 * Offers three choices after a failed upload: cancel, start a new upload, or retry. The two action
 * buttons call into the MediaViewModel given to setPresenter and then close the dialog, so
 * setPresenter must be called before either one is tapped. Cancel only closes the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.telnotix.link.R;

import app.viewmodel.MediaViewModel;

public class UploadFailedDialog extends Dialog {

    Button cancelButton;
    Button newUploadButton;
    Button tryAgainButton;

    private Activity activity;

    private MediaViewModel presenter;

    public UploadFailedDialog(@NonNull Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.uplad_failed_dialog);

        cancelButton = findViewById(R.id.btnCancel);
        newUploadButton = findViewById(R.id.btnNewUpload);
        tryAgainButton = findViewById(R.id.btnTryAgain);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Resets the view model through onResume, then closes.
        newUploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onResume();

                dismiss();
            }
        });
        // Repeats the upload through uploadToServer, then closes.
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.uploadToServer();
                dismiss();
            }
        });
    }

    public void setPresenter(MediaViewModel presenter) {
        this.presenter = presenter;
    }
}
