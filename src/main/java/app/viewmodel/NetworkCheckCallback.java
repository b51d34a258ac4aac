/*
 * Result handler for a linked-account check: a logged-in network is shared to directly, otherwise
 * the sign-in dialog is shown over the playback activity, and confirming it shares through
 * LoginCallback.
 */
package app.viewmodel;

import app.model.SocialNetwork;
import app.util.AppInfo;

import com.telnotix.link.view.activities.PlaybackActivity;

class NetworkCheckCallback implements StreamingViewModel3.StartCallback {
    final PlaybackViewModel viewModel;
    final SocialNetwork network;

    NetworkCheckCallback(PlaybackViewModel viewModel, SocialNetwork network) {
        this.viewModel = viewModel;
        this.network = network;
    }

    @Override
    public void onSuccess() {
        viewModel.shareToNetwork(network);
    }

    @Override
    public void onFailure() {
            AppInfo.showSocialDialog(PlaybackActivity.getInstance(), network, new LoginCallback(this));
    }
}
