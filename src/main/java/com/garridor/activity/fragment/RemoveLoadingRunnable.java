/*
 * Deferred task that removes one loading overlay from the main page. The layout is captured at
 * construction, so the task can be posted and later remove exactly that overlay.
 */
package com.garridor.activity.fragment;

import android.widget.RelativeLayout;

import com.garridor.util.LogUtil;

class RemoveLoadingRunnable implements Runnable {
    final RelativeLayout loadingLayout;
    final MainPageFragment fragment;

    RemoveLoadingRunnable(MainPageFragment mainPageFragment, RelativeLayout relativeLayout) {
        this.fragment = mainPageFragment;
        this.loadingLayout = relativeLayout;
    }

    @Override
    public void run() {
        LogUtil.info(MainPageFragment.TAG, "runnable...removeLoading");
        this.fragment.removeLoading(this.loadingLayout);
    }
}
