/*
 * A plain dialog offering to optimize the stream. Skip dismisses the dialog and reports onCancel.
 * Optimize starts OptimizeStreamActivity from the given activity, dismisses the dialog and reports
 * onConfirm. Back also reports onCancel. The listener is optional, and a MainViewModel is fetched
 * from the activity when the dialog attaches to its window.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.telnotix.link.R;
import com.telnotix.link.view.activities.OptimizeStreamActivity;

import app.callback.ConfirmListener;
import app.viewmodel.MainViewModel;

public class OptimizerDialog extends Dialog {

    private ConfirmListener listener;
    Button skipButton, optimizeButton;
    private MainViewModel viewModel;
    private Activity activity;

    /**
     * The activity is kept apart from the context. It starts the optimize screen and owns the view
     * model, so it must be a ViewModelStoreOwner for the cast in onAttachedToWindow.
     */
    public OptimizerDialog(@NonNull Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A null activity leaves viewModel null; otherwise the activity is cast to a
        // ViewModelStoreOwner.
        if(activity != null)
            viewModel = new ViewModelProvider((ViewModelStoreOwner) activity).get(MainViewModel.class);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, which cancels a cancelable dialog, the listener hears
        // onCancel just as it does for skip.
        super.onBackPressed();

        if (listener != null)
            listener.onCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.optimizer_dialog);
        skipButton = findViewById(R.id.btnSkipOptimizer);
        optimizeButton = findViewById(R.id.btnOptimize);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        optimizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is built from the dialog's context but started by the stored
                // activity, which must be non-null here.
                Intent intent = new Intent(getContext(), OptimizeStreamActivity.class);
                activity.startActivity(intent);

                dismiss();

                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * Optional; with no listener the buttons and back only close the dialog.
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
