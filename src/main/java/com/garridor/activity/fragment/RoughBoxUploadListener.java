/*
 * Filters upload manager events for the rough box. Only responses to type 101 requests that carry
 * a non-null video list reach the fragment's onGetUploadDatas; all other events are dropped.
 */
package com.garridor.activity.fragment;

import com.garridor.upload.UploadManager2;

class RoughBoxUploadListener implements UploadManager2.UploadEventCallback {
    final RoughBoxFragment fragment;

    RoughBoxUploadListener(RoughBoxFragment roughBoxFragment) {
        this.fragment = roughBoxFragment;
    }

    @Override
    public void onEvent(UploadManager2.UploadEvent response) {
        if (response.getRequest().getType() == 101 && response.getVideoInfoList() != null) {
            this.fragment.onGetUploadDatas(response.getVideoInfoList());
        }
    }
}
