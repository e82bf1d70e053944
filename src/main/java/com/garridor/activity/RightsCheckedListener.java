/*
 * Logs every rights change on the group-info edit screen and calls checkRights only when the
 * public option becomes checked; any other choice does nothing more.
 */
package com.garridor.activity;

import android.widget.RadioGroup;

import com.garridor.util.LogUtil;

class RightsCheckedListener implements RadioGroup.OnCheckedChangeListener{

    final EditGroupInfoActivity activity;

    RightsCheckedListener(EditGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        LogUtil.info("EditGroupInfoActivity", "onCheckedChanged...checkedId:" + checkedId);
        if(checkedId==R.id.right_public_rb)
            this.activity.checkRights();
    }
}
