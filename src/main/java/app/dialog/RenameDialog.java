/*
 * A dialog for renaming a controller profile that starts with the profile's current title in the
 * input. On rename, a non-empty name renames the stored controller by id through
 * ControllerConfig.renameController when renameExisting is true. In both cases the in-memory
 * profile gets the new title and is passed to the listener's onError before the dialog closes.
 * setProfile must be called before the dialog is created, and setListener before rename is
 * pressed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.telnotix.link.R;

import app.callback.StateListener;
import app.controller.ControllerConfig;

public class RenameDialog extends Dialog {

    Button cancelButton, renameButton;
    EditText nameInput;
    ImageView clearButton;
    private ControllerConfig profile;
    private StateListener listener;
    /**
     * Defaults to true. When false, rename changes only the title of the profile object that was
     * passed in.
     */
    private boolean renameExisting = true;

    public RenameDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rename_controller);
        cancelButton = findViewById(R.id.tvCancelBtn);
        renameButton = findViewById(R.id.tvRenameBtn);
        nameInput = findViewById(R.id.etName);
        clearButton = findViewById(R.id.ivDeleteNameInput);
        // onCreate reads the profile here, so setProfile must come before show.
        nameInput.setText(profile.getTitle());

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        renameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty input is ignored and the dialog stays open; a name of only spaces is
                // accepted.
                if(nameInput.getText().toString().isEmpty())
                    return;

                if(renameExisting)
                ControllerConfig.renameController(profile.getId(), nameInput.getText().toString());

                profile.setTitle(nameInput.getText().toString());
                // The listener must be set by now; it receives the same profile object that was
                // passed to setProfile, with its new title.
                listener.onError(profile);
                dismiss();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the field without closing the dialog.
                nameInput.getText().clear();
            }
        });
    }

    public void setProfile(ControllerConfig profile) {
        this.profile = profile;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public void setRenameExisting(boolean renameExisting) {
	this.renameExisting = renameExisting;
    }
}
