/*
 * Shows, for one lobby client chosen by nickname, a status text and a list of the stream settings
 * that client cannot handle. setNickname must come first because both the status lookup and the
 * error lookup use the stored nickname. After that, each disconnect event recomputes both.
 * setErrorList updates the error adapter and the hasErrors flag together.
 */
package app.viewmodel;

import app.model.ClientInfo;
import app.model.CodecSupport;
import app.model.EncoderType;
import app.model.StreamConfig;
import app.game.NamedItem;
import app.game.SettingsStore;
import app.ui.lists.ErrorItemAdapter;
import app.util.DebugLog;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.view.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class UsersMultiPlayStatusViewModel extends AndroidViewModel implements GrpcConnectionService.DisconnectListener{

    private static String TAG = "UsersMultiPlayStatusViewModel";

    private MutableLiveData<String> statusTextLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> hasErrorsLive = new MutableLiveData<>();

    ErrorItemAdapter errorAdapter;

    private String nickname;

    public UsersMultiPlayStatusViewModel(Application application) {
        super(application);
        hasErrorsLive.setValue(false);
        errorAdapter = new ErrorItemAdapter(new ArrayList<>(), this);
    }

    /**
     * Falls back to the not-available text when the client is missing or its status is none of the
     * three handled here.
     */
    private void updateStatusText() {

        ClientInfo service = GrpcConnectionService.getInstance().findServiceByName(nickname);
        String statusText = RSApp.getInstance().getString(R.string.not_available);

        if (service != null) {
            switch (service.getClientStatus()) {
                case STATUS_WAITING_IN_LOBBY:
                    statusText = RSApp.getInstance().getString(R.string.waiting_in_lobby);
                    break;
                case STATUS_STREAMING:
                    statusText = RSApp.getInstance().getString(R.string.streaming);
                    break;
                case STATUS_CANNOT_STREAM_UNSUPPORTED_SETTINGS:
                    statusText = RSApp.getInstance().getString(R.string.error_status_unsupported_settings);
                    break;
            }
        }

        statusTextLive.postValue(statusText);
    }

    /**
     * Builds errors from the support flags the client itself reports, but labels them with values
     * from the lobby's stream configuration.
     */
    public void setErrorList() {

        DebugLog.INSTANCE.debug(TAG, "setErrorList: mNickname=" + nickname);

        List<NamedItem> errors = new ArrayList<>();

        ClientInfo clientInfo = GrpcConnectionService.getInstance().findServiceByName(nickname);

        boolean hasResolution = false;
        boolean hasDecoding = false;
        boolean hasFps = false;

        if (clientInfo != null) {
            // A primary client other than the local one is not checked and shows no errors; the
            // local client and non-primary clients are checked.
            if (clientInfo.getIsPrimary() && !nickname.equalsIgnoreCase(SettingsStore.getInstance().getChatClientName())) {
                DebugLog.INSTANCE.debug(TAG, "setErrorList: another primary");
            }
            else {
                CodecSupport streamSupport = clientInfo.getStreamSupportInfo();
                hasResolution = !streamSupport.isResolutionSupported();
                hasDecoding = !streamSupport.isDecodingSupported();
                hasFps = !streamSupport.isFpsSupported();

                DebugLog.INSTANCE.debug(TAG, String.format("setErrorList: ResolutionSupported=%b, DecodingSupported=%b, FpsSupported=%b",
                        streamSupport.isResolutionSupported(),
                        streamSupport.isDecodingSupported(),
                        streamSupport.isFpsSupported()));
            }
        }

        StreamConfig cfg =  GrpcConnectionService.getInstance().getLobbyInfo().getStreamQuality();

        // Items always come in the order decoding, resolution, fps; encoders other than AV1 and
        // HEVC use the AVC label.
        if (hasDecoding) {
            if (cfg.getEncodingType() == EncoderType.ENCODER_AV1) {
                errors.add(new NamedItem(RSApp.getAppContext().getString(R.string.av1_encoding)));
            }
            else if (cfg.getEncodingType() == EncoderType.ENCODER_HEVC) {
                errors.add(new NamedItem(RSApp.getAppContext().getString(R.string.hevc_encoding)));
            }
            else {
                errors.add(new NamedItem(RSApp.getAppContext().getString(R.string.avc_encoding)));
            }
        }
        if (hasResolution) {
            // The shorter side is shown, so a 2560x1440 stream is listed as 1440.
            int resValue = Math.min(cfg.getResolutionH(), cfg.getResolutionW());
            errors.add(new NamedItem(String.format(RSApp.getAppContext().getString(R.string.stream_resolution), resValue)));
        }
        if (hasFps) {
            int fps = cfg.getFps();
            errors.add(new NamedItem(String.format(RSApp.getAppContext().getString(R.string.fps_value), fps)));
        }

        // Items are set and notified together on the UI thread; the flag below is posted from the
        // local list and may reach observers before the adapter changes.
        MainActivity.getCurrentActivity().runOnUiThread(() -> {
            errorAdapter.setItems(errors);
            notifyErrorAdapter();
        });

        boolean hasErrors = errors.size() > 0;
        hasErrorsLive.postValue(hasErrors);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        updateStatusText();
    }

    /**
     * The client list may have changed, so both errors and status are recomputed.
     */
    @Override
    public void onDisconnected() {
        setErrorList();
        updateStatusText();
    }

    private void notifyErrorAdapter() {
        errorAdapter.notifyDataSetChanged();
    }

    public void registerListener() {
        GrpcConnectionService.getInstance().addDisconnectListener(this);
    }

    /**
     * Asks the connection service to remove the named client; a failure is only logged.
     */
    public void disconnectUser(String nickname) {
        GrpcConnectionService.getInstance().deleteClient(nickname, new GrpcConnectionService.RequestCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {
                DebugLog.INSTANCE.error(TAG, "disconnectUser");
            }
        });
    }

    public MutableLiveData<Boolean> getHasErrorsLive() {
        return hasErrorsLive;
    }

    public MutableLiveData<String> getStatusTextLive() {
        return statusTextLive;
    }

    public ErrorItemAdapter getErrorAdapter() {
        return errorAdapter;
    }

    public void removeListener() {
        GrpcConnectionService.getInstance().removeDisconnectListener(this);
    }
}
