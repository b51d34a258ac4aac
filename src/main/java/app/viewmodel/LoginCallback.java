/*
 * After the user confirms the social sign-in dialog, retries the share to the network held by the
 * NetworkCheckCallback; cancelling does nothing.
 */
package app.viewmodel;

import app.util.AppInfo;

class LoginCallback implements AppInfo.DialogListener {
    final  NetworkCheckCallback networkCheckCallback;
    LoginCallback(NetworkCheckCallback networkCheckCallback) {
        this.networkCheckCallback = networkCheckCallback;
    }

    @Override
    public void onConfirm() {
        networkCheckCallback.viewModel.shareToNetwork(networkCheckCallback.network);
    }

    @Override
    public void onCancel() {

    }
}
