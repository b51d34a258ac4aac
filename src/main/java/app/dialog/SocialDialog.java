package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.telnotix.link.server.ReLiveService;

import app.model.LogInSocialNetworkResponse;
import app.model.SocialNetwork;
import app.util.AppInfo;

/**
 * Signs the PC in to a social network: the PC hands out the login page, this dialog shows it and
 * reports every page the user reaches back to the PC until the PC says the login succeeded or failed.
 */
public class SocialDialog extends DialogFragment {
    private SocialNetwork network;
    private AppInfo.DialogListener listener;
    private WebView webView;

    public static SocialDialog newInstance(SocialNetwork network, AppInfo.DialogListener listener) {
        SocialDialog dialog = new SocialDialog();
        Bundle args = new Bundle();
        args.putInt("SOCIAL", network.getNumber());
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        network = SocialNetwork.forNumber(requireArguments().getInt("SOCIAL"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                sendUrl(request.getUrl().toString());
                return false;
            }
        });
        CookieManager.getInstance().removeAllCookies(null);
        sendUrl(null);
        return webView;
    }

    /** A null url starts the login; the PC answers with the next page to load or the result. */
    private void sendUrl(String url) {
        LogInSocialNetworkResponse response = ReLiveService.getInstance().logInSocialNetwork(false, network.getNumber(), url);
        String loginUrl = response.getLoginUrl();
        if (!TextUtils.isEmpty(loginUrl)) webView.post(() -> webView.loadUrl(loginUrl));
        if (response.getResult() == LogInSocialNetworkResponse.LoginResult.LOGIN_SUCCESS) {
            if (listener != null) listener.onConfirm();
            dismiss();
        } else if (response.getResult() == LogInSocialNetworkResponse.LoginResult.LOGIN_FAIL) {
            if (listener != null) listener.onCancel();
            dismiss();
        }
    }
}
