/*
 * Five upload states: none, uploading, stopping, error and finished.
 */
package app.game;

public enum UploadState {
    NONE,
    UPLOAD,
    STOPPING_UPLOAD,
    ERROR_UPLOAD,
    FINISHED

}
