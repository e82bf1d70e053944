/*
 * Dispatches clicks on the create-group screen: back closes it, the confirm button calls
 * onClickComfirm and the head image calls onHeadClick; other ids match no case and are ignored.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.util.LogUtil;

class CreateGroupClickListener implements View.OnClickListener{

    final CreateGroupActivity activity;

    CreateGroupClickListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Logs on every click, before the view id is checked.
        LogUtil.info("CreateGroupActivity","onClick...end");
        switch (v.getId()){
            case R.id.back_btn:
                this.activity.finish();
                break;
            case R.id.conform_btn:
                this.activity.onClickComfirm();
                break;
            case R.id.head_iv:
                this.activity.onHeadClick();
                break;
        }
    }
}
