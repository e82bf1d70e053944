/*
 * The interface XkService's binder offers to clients: start an upload and set or clear the single
 * result callback.
 */
package com.garridor.service;

import com.garridor.service.XkService.UploadRequest;

public interface UploadServiceApi {
    void startUpload(UploadRequest videoUploadReq);

    void cancelUpload();

    void registerCallback(UploadCallback callback);

    void unregisterCallback(UploadCallback callback);

}
