/*
 * Handles group-manager results for the group-info edit screen, switching on the operation type of
 * the original request. It shows the joined-group count for 1007, loads the first applicant for a
 * 2003 request with list type 4, closes after a successful group operation (3001) or application
 * handling (3002), and after a successful info update (4003) returns the edited group info to the
 * caller. Failed results are ignored and leave the screen open.
 */
package com.garridor.activity;

import android.app.Activity;
import android.content.Intent;

import com.garridor.app.XKApplication;
import com.garridor.manager.ChatMsgManager;
import com.garridor.manager.ChatMsgManager.ChatMsgOptReq;
import com.garridor.manager.GroupManager;
import com.garridor.manager.GroupManager.GroupOptReq;
import com.garridor.manager.GroupManager.GroupOptRes;
import com.garridor.util.LogUtil;

class EditGroupInfoResultListener implements GroupManager.GroupCallback{

    final EditGroupInfoActivity activity;

    EditGroupInfoResultListener(EditGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GroupOptRes res) {
        GroupOptReq req=(GroupOptReq)res.orignReq;
        LogUtil.info("EditGroupInfoActivity", "req:" + req);
        int otpType=req.getOptType();
        switch(otpType){
            case 1007:
                if(XKApplication.checkResMsgSuc(res.resCode)){
                    // Builds the apply-reason notice with the joined count placed between two
                    // fixed phrases; a count of 3 puts 3 in that gap.
                    String notice="你当前已加入"+res.getJoinedGroupCount()+"个圈子";
                    this.activity.g_apply_reason_notice_tv.setText(notice);
                }
                break;
            case 2003:
                if(XKApplication.checkResMsgSuc(res.resCode)){
                    if(req.getUlistType() == 4){
                        // Only the first user in the list is shown; a null or empty list leaves
                        // the view untouched.
                        if(res.getUserList()!=null&&res.getUserList().size()>0){
                            this.activity.initDealApplyView(res.getUserList().get(0));
                        }
                    }
                }
                break;
            case 3001:
                if(XKApplication.checkResMsgSuc(res.resCode)){
                    // Group operation 201 shows a toast; 302 and 301 each send a chat request of
                    // type 303 for the chat's group, with page index 0 and 1 respectively. Those
                    // two branches need chatDto set by EditGroupInfoLoadTask.
                    if(req.getGroupOptType()== 201){
                        XKApplication.toastMsg("申请已提交！圈主和管理员会尽快处理！");
                    }else if(req.getGroupOptType()== 302){
                        ChatMsgOptReq c_req = new ChatMsgOptReq();
                        c_req.setOptType(303);
                        c_req.setGroupId(this.activity.chatDto.getGroup_id());
                        c_req.setPageIndex(0);
                        ChatMsgManager.getInstance().sendRequest(c_req);
                    }else if(req.getGroupOptType()== 301){
                        ChatMsgOptReq c_req = new ChatMsgOptReq();
                        c_req.setOptType(303);
                        c_req.setGroupId(this.activity.chatDto.getGroup_id());
                        c_req.setPageIndex(1);
                        ChatMsgManager.getInstance().sendRequest(c_req);
                    }
                    // Closes on any successful 3001, whichever branch ran.
                    this.activity.finish();
                }
                break;
            case 3002:
                if(XKApplication.checkResMsgSuc(res.resCode)){
                    XKApplication.toastMsg("处理成功");
                    this.activity.finish();
                }
                break;
            case 4003:
                if(XKApplication.checkResMsgSuc(res.resCode)){
                    // As with the back button, view type 5 opens the group page before closing.
                    if(this.activity.viewType==5){
                        long g_id=req.getGroupId();
                        GroupActivity.start(this.activity.getApplicationContext(), g_id, true);
                    }
                    // Returns the edited g_info under "group_info" with RESULT_OK for the calling
                    // activity to read.
                    Intent intent=new Intent();
                    intent.putExtra("group_info", this.activity.g_info);
                    this.activity.setResult(Activity.RESULT_OK, intent);
                    this.activity.finish();
                }
                break;
        }
    }
}
