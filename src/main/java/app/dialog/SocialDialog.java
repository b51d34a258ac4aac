/*
 * Hosts a login flow in a WebView dialog, driven step by step by ReLiveService.logInSocialNetwork.
 * onCreateView configures the WebView and sends a first null URL, and each reply may carry a URL
 * to load next as well as a result. Every URL the main WebView navigates to is sent back through
 * the same method on one background thread. A success or failure result calls the listener and
 * dismisses the dialog, while any other result leaves the dialog open and waiting for further
 * navigation.
 */
package app.dialog;

import app.model.LogInSocialNetworkResponse;
import app.model.SocialNetwork;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.telnotix.link.R;
import app.util.AppInfo;
import com.telnotix.link.server.ReLiveService;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs a social-network login in a WebView; every URL the page visits is passed to the ReLive
 * service, which decides the next page and the final result.
 */
public class SocialDialog extends DialogFragment {

    private WebView webView;
    /**
     * Obtained when the fragment object is created and used for every call in sendUrlToService.
     */
    ReLiveService mReliveService = ReLiveService.getInstance();
    /**
     * Restored from the arguments in onCreate; its number is sent with every service call.
     */
    private SocialNetwork social;
    /**
     * May be null, for example after the system recreates the dialog; every call on it is guarded.
     */
    private AppInfo.DialogListener socialLogInListener;
    /**
     * At most one thread, so the visited URLs reach the service in the order the page visited
     * them; the thread ends once it has been idle for a second.
     */
    private final ThreadPoolExecutor serviceCalls =
            new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Use this instead of the constructor, so that the network is stored in the arguments onCreate
     * reads.
     */
    public static SocialDialog newInstance(SocialNetwork social, AppInfo.DialogListener socialLogInListener) {
        SocialDialog dialog = new SocialDialog();
        Bundle bundle = new Bundle();
        // Only the enum number goes into the arguments. The listener is set as a plain field, so a
        // dialog recreated by the system comes back without it.
        bundle.putInt("SOCIAL", social.getNumber());
        dialog.setArguments(bundle);
        dialog.setLogInListener(socialLogInListener);
        return dialog;
    }

    private void setLogInListener(AppInfo.DialogListener socialLogInListener) {
        this.socialLogInListener = socialLogInListener;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the number stored by newInstance.
        social = SocialNetwork.forNumber(getArguments().getInt("SOCIAL"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social_login, container, false);

        webView = view.findViewById(R.id.webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Pop-up windows opened by the login page get a child WebView. That view loads its
                // links itself and does not report them to the service.
                WebView newWebView = new WebView(getContext());
                // The pop-up gets the same script, zoom, plugin and multi-window settings as the
                // main view, but keeps its default user agent.
                newWebView.getSettings().setJavaScriptEnabled(true);
                newWebView.getSettings().setSupportZoom(true);
                newWebView.getSettings().setBuiltInZoomControls(true);
                newWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
                newWebView.getSettings().setSupportMultipleWindows(true);
                // Added as a child view of the WebView that asked for the window.
                view.addView(newWebView);
                // resultMsg.obj carries the WebViewTransport through which the platform receives
                // the new view.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                // Hands the new WebView back to the page that asked for the window.
                resultMsg.sendToTarget();

                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                // Returning true tells the WebView that the window was created.
                return true;
            }
        });
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("SOCIAL_LOGIN_URL",url);
                // Reported before the load continues; the service call itself runs later on the
                // serviceCalls thread.
                sendUrlToService(url);
                // Returning false lets the WebView go on loading the URL after it is reported.
                return false;
            }

            // This overload taking WebResourceRequest is the one newer WebViews call; both
            // overloads do the same thing.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d("SOCIAL_LOGIN_URL_2","" + request.getUrl().toString());
                sendUrlToService(request.getUrl().toString());
                return false;
            }
        };
        webView.setWebViewClient(webViewClient);
        // Applies only to the main view; pages opened in pop-ups are requested with their own
        // default user agent.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 5.0.0; AMD Link 2.0) AppleWebkit/534.30 (KHTML, like Gecko) ");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);

        // Together with setSupportMultipleWindows, this lets page scripts open the pop-ups handled
        // by onCreateWindow.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setSupportMultipleWindows(true);
        // Clears cookies so that each login begins without an earlier session.
        CookieManager.getInstance().removeAllCookie();

        // A null URL starts the flow, and the service replies with the first login URL to load.
        sendUrlToService(null);
        return view;
    }

    /**
     * Calls the service on the serviceCalls thread. A non-empty loginUrl is loaded through post,
     * so it runs on the WebView's thread, as do the listener call and the closing of the dialog
     * that a success or failure result brings.
     */
    private void sendUrlToService(String url) {
        // Tasks wait in the executor's unbounded queue, so rapid navigations are reported one
        // after another and none is dropped.
        serviceCalls.execute(new Runnable() {
            @Override
            public void run() {
                // A blocking call made off the UI thread; each step passes the visited URL, which
                // is null on the first step, together with the network number.
                LogInSocialNetworkResponse response = mReliveService.logInSocialNetwork(false, social.getNumber(), url);
                // When loginUrl is null or empty nothing is loaded, and only the result is
                // checked.
                String loginUrl = response.getLoginUrl();
                if(!TextUtils.isEmpty(loginUrl)) {
                    // Posted before the result check, so the load is queued on the UI thread ahead
                    // of any dismiss caused by the same reply.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(loginUrl);
                        }
                    });
                }
                // The result is handled on the UI thread because dismiss and the listener work
                // with the dialog's views.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.getResult() == LogInSocialNetworkResponse.LoginResult.LOGIN_SUCCESS) {
                            if (socialLogInListener != null) {
                                socialLogInListener.onConfirm();
                            }
                            dismiss();
                        }
                        else if (response.getResult() == LogInSocialNetworkResponse.LoginResult.LOGIN_FAIL) {
                            if (socialLogInListener != null) {
                                socialLogInListener.onCancel();
                            }
                            dismiss();
                        }
                    }
                });
            }
        });
    }
}
