/*
 * Plain dialog for changing the chat nickname, filled at start with the stored name. Rename stores
 * the new name, sends a Settings#NickName message through ServerStatusManager, and asks
 * RemoteStreamService to stream an info line announcing the change. Whether that call succeeds or
 * fails, the listener is told and the dialog closes on the UI thread. Clear empties the field, and
 * Cancel closes the dialog without changes.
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

import com.telnotix.link.R;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.activities.MainActivity;

import app.game.SettingsStore;
import app.model.MessageType;

public class OptionsDialog extends Dialog {
    Button cancelButton;
    Button renameButton;
    ImageView clearButton;
    EditText nameInput;
    /**
     * Must be set through setListener before a rename completes, because the callback calls it
     * without a null check.
     */
    private DescriptionListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.change_nickname_dialog);
        cancelButton = findViewById(R.id.tvCancelBtn);
        renameButton = findViewById(R.id.tvRenameBtn);
        nameInput = findViewById(R.id.etName);
        clearButton = findViewById(R.id.ivDeleteNameInput);
        nameInput.setText(SettingsStore.getInstance().getChatClientName());

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        renameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newName = nameInput.getText().toString();
                // Empty input is ignored and the dialog stays open; input made only of spaces is
                // not empty and is accepted.
                if(newName.isEmpty())
                    return;
                try {
                    // The old name is read before it is overwritten so the announcement can
                    // mention both. Old A and new B give "A changed nickname to B".
                    String oldName = SettingsStore.getInstance().getChatClientName();
                    // Stored before anything is sent, so the new name stays even if the send or
                    // stream step fails.
                    SettingsStore.getInstance().setChatClientName(newName);
                    ServerStatusManager.getInstance().sendOrQueueMessage("Settings#NickName:"+newName);
                    RemoteStreamService.getInstance().startStreaming(oldName+ " changed nickname to "+newName, MessageType.MESSAGE_TYPE_INFO, new RemoteStreamService.StreamStartCallback() {

                        @Override
                        public void onSuccess() {
                            onFailure(); // the name is stored either way: refresh and close
                        }

                        @Override
                        public void onFailure() {
                            // The callback may arrive on a different thread, so the listener call
                            // and the dismiss are posted to the current MainActivity's UI thread.
                            MainActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onRenamed();
                                    dismiss();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // An exception during storing or sending is printed and the dialog stays open.
                    e.printStackTrace();
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the text in place while the field stays editable.
                nameInput.getText().clear();
            }
        });


    }

    public OptionsDialog(Context context) {
        super(context);
    }


    public void setListener(DescriptionListener listener) {
        this.listener = listener;
    }

    public interface DescriptionListener {
        void onRenamed();
    }
}
