/*
 * Handles the result code of an update check. Code 0 means an update exists: if an application
 * context is available, it optionally calls setDialogListener on the checker first, then shows the
 * update dialog. Codes 1, 2 and 3 each show a toast for no update, no wifi, or download timeout.
 * Any other code is ignored.
 */
package com.garridor.util;

import android.content.Context;

import com.garridor.app.XKApplication;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResultHandler implements UmengUpdateListener {
    final UpgradeChecker updater;

    final boolean notifyBeforeShow;

    UpdateResultHandler(UpgradeChecker updater, boolean notifyBeforeShow) {
        this.updater = updater;
        this.notifyBeforeShow = notifyBeforeShow;
    }

    @Override
    public void onUpdateReturned(int errorCode, UpdateResponse updateResponse) {
        Context context = XKApplication.getContext();

        switch (errorCode) {
            case 0: // has update
                if (context != null) {
                    if (notifyBeforeShow) {
                        // Called before showUpdateDialog, so the listener is set by the time the
                        // dialog appears.
                        updater.setDialogListener();
                    }
                    UmengUpdateAgent.showUpdateDialog(context, updateResponse);
                }
                break;
            case 1: // has no update
                XKApplication.toastMsg("已是最新版本");
                break;
            case 2: // none wifi
                XKApplication.toastMsg("没有wifi连接， 只在wifi下更新");
                break;
            case 3: // time out
                XKApplication.toastMsg("下载更新超时");
                break;
            default:
                break;
        }
    }
}
