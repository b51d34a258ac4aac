/*
 * Asks the user to confirm stopping a stream, with the game name placed into the question text.
 * Cancel only closes the dialog. Stop asks RemoteStreamService to end the remote session
 * asynchronously and closes the dialog at once. The streaming activity is then stopped and
 * finished on success, on failure, or immediately if starting the request throws, so every stop
 * path ends the activity.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.view.activities.StreamingActivity;

import app.viewmodel.StreamingViewModel2;

public class StopStreamingDialog extends Dialog {

    Button cancelButton;
    Button stopButton;
    TextView questionText;

    private StreamingActivity activity;

    String gameName;

    private StreamingViewModel2 sPresenter;

    /**
     * The activity receives stopStreaming and finish once the user confirms; gameName fills the
     * placeholder in the question string.
     */
    public StopStreamingDialog(StreamingActivity activity, String gameName) {
        super(activity);
        this.activity = activity;
        this.gameName = gameName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.stop_streaming_dialog);

        questionText = findViewById(R.id.tvStopQuestion);
        cancelButton = findViewById(R.id.btnCancelUploadBtn);
        stopButton = findViewById(R.id.btnStopUploadBtn);

        questionText.setText(String.format(RSApp.getInstance().getString(R.string.stop_streaming_game), gameName));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any exception thrown while starting the request is logged and then treated like
                // a failed end, so the stream still stops.
                try {
                    RemoteStreamService.getInstance().endRemoteSessionAsync(new RemoteStreamService.EndSessionCallback() {
                        @Override
                        public void onSuccess() {
                            activity.stopStreaming();
                            activity.finish();
                        }

                        @Override
                        public void onFailure() {
                            activity.stopStreaming();
                            activity.finish();
                        }
                    });
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    activity.stopStreaming();
                    activity.finish();
                }

                // Runs without waiting for either callback.
                dismiss();

            }
        });

    }

    public void setPresenter(StreamingViewModel2 presenter) {
        this.sPresenter = presenter;
    }
}
