/*
 * Upload lifecycle states: idle, running, stopping, failed and finished.
 */
package com.telnotix.link.model;

public enum UploadStatus {

    NONE,
    UPLOAD,
    STOPPING_UPLOAD,
    ERROR_UPLOAD,
    FINISHED
}
