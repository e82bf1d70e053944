/*
 * Runnable that looks up the stored chat for the activity's group_id, keeps it on the activity,
 * then posts EditGroupInfoUiUpdater to the UI thread to reflect it.
 */
package com.garridor.activity;

import com.garridor.app.XKApplication;

class EditGroupInfoLoadTask implements Runnable {

    final EditGroupInfoActivity activity;

    EditGroupInfoLoadTask(EditGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //如果与这个圈子已经建立会话关系，则需要组装本地消息实体dto
        this.activity.chatDto = activity.dbOpt.queryChatOf(this.activity.group_id);
        XKApplication.postToUiThread(new EditGroupInfoUiUpdater(this));
    }
}
