/*
 * Dispatches clicks on the group-info edit screen to its actions: leaving, confirming, clearing
 * the name field, opening an applicant's home page, and agreeing to or refusing a join
 * application. Unknown ids do nothing.
 */
package com.garridor.activity;

import android.view.View;

class EditGroupInfoClickListener implements View.OnClickListener{

    final EditGroupInfoActivity activity;

    EditGroupInfoClickListener(EditGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                // View type 5 is the value CreateGroupResultListener uses after a group is
                // created, so backing out from it opens that group's page before this screen
                // closes.
                if(this.activity.viewType==5){
                    GroupActivity.start(this.activity.getApplicationContext(), activity.g_info.getGroup_id(), true);
                }
                this.activity.finish();
                break;
            case R.id.conform_btn:
                this.activity.onConfirmBtnClk();
                break;
            case R.id.clear_name_iv:
                this.activity.g_name_et.setText("");
                break;
            case R.id.deal_apply_head_iv:
                //进入申请人的主页
                long uid = 0;
                if (this.activity.user_id != 0) {
                    uid = this.activity.user_id;
                } else if (this.activity.g_apply_u_info != null) {
                    uid = this.activity.g_apply_u_info.getUid();
                }
                if (uid != 0)
                    UserHomePageArc.start(uid);
                break;
            case R.id.deal_apply_refuse_btn:
                // Refuse and agree share dealApplyAction and differ only in the flag passed.
                this.activity.dealApplyAction(false);
                break;
            case R.id.deal_apply_agree_btn:
                this.activity.dealApplyAction(true);
                break;
            default:
                break;
        }
    }
}
