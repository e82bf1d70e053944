/*
 * Runs on the UI thread after EditGroupInfoLoadTask and sets the pin and notification switches
 * from the chat found for the group; without a stored chat both switches keep their current state.
 */
package com.garridor.activity;

import com.garridor.util.LogUtil;

class EditGroupInfoUiUpdater implements Runnable{

    final EditGroupInfoLoadTask task;

    EditGroupInfoUiUpdater(EditGroupInfoLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if(this.task.activity.chatDto!=null){
            LogUtil.info("EditGroupInfoActivity", "chatDto:" + this.task.activity.chatDto);
            boolean check_top=false;
            boolean check_recieve_notice=true;
            // Pinned only when if_top is exactly 1; notifications count as on only when stop_push
            // is 0, so any nonzero value turns that switch off.
            if(this.task.activity.chatDto.getIf_top()==1){
                check_top=true;
            }
            if(this.task.activity.chatDto.getStop_push()!=0){
                check_recieve_notice=false;
            }
            this.task.activity.if_recieve_notice_switch.setChecked(check_recieve_notice);
            this.task.activity.if_top_switch.setChecked(check_top);
        }
    }
}
