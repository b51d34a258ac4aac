/*
 * Ends a remote session and then deletes the playback file whatever the outcome: both onSuccess
 * and onFailure pass the view model's filePath and the caller's completion callback to the view
 * model's ClipRepository.
 */
package app.viewmodel;

import android.util.Log;

import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.RemoteStreamService;

class DeleteCallback implements RemoteStreamService.EndSessionCallback {
    final PlaybackViewModel viewModel;
    final ReLiveService.CompletionCallback callback;

    DeleteCallback(PlaybackViewModel viewModel, ReLiveService.CompletionCallback callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void  onSuccess() {
        viewModel.fileHelper.deleteFile(viewModel.filePath, callback);
    }

    @Override
    public void  onFailure() {
        Log.d(PlaybackViewModel.TAG, String.format("deleteFile.onSessionEnded: %s", viewModel.filePath));
        viewModel.fileHelper.deleteFile(viewModel.filePath, callback);
    }
}
