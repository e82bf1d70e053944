/*
 * Receives each upload step's outcome from XkService, wrapped in a new UploadResult that carries
 * the original request.
 */
package com.garridor.service;

import com.garridor.service.XkService.UploadResult;

public interface UploadCallback {
    void onResult(UploadResult videoUploadRes);

    void onProgress(UploadResult videoUploadRes, double absoluteProgress);

    void onTokenResult(UploadResult uploadVideoRes, boolean resault);

    void onFailed(UploadResult videoUploadRes);
}
