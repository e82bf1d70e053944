/*
 * Progress callback for the presenter's uploads. It only logs each file key and its completion
 * percentage and does not change presenter state.
 */
package com.garridor.video.request;

import com.qiniu.android.storage.UpProgressHandler;
import com.garridor.util.LogUtil;

class UploadProgressListener implements UpProgressHandler {
    final UserInfoPresenter presenter;

    UploadProgressListener(UserInfoPresenter p) {
        presenter = p;
    }

    @Override
    public void progress(String key, double percent) {
        LogUtil.info(UserInfoPresenter.TAG, "progress...key:" + key + ",percent:" + percent);
    }
}
