/*
 * Handles the option popup for one video on the group page, bound to that video's dto when
 * created. Report buttons send a video operation with 1 and "sex" or 2 and "ad". Pin goes through
 * makeVideoTop, unpin through manager operation 302, and removal through a confirm dialog. Every
 * handled button closes the popup, and pin, unpin and remove first report an analytics event.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.dto.VideoInfoDto;
import com.garridor.manager.VideoInfoManager;
import com.garridor.util.EditTextUtil;
import com.garridor.util.EventReporter;
import com.garridor.util.PopupHelper;

class VideoOptionClickListener implements View.OnClickListener{

    final GroupActivity activity;
    final VideoInfoDto dto;

    VideoOptionClickListener(GroupActivity activity, VideoInfoDto dto) {
        this.activity = activity;
        this.dto = dto;
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.report_seqing_btn) {
            VideoInfoManager.getInstance().requestVideoOpt(this.dto.getVideo_id(), 1, "sex");
            PopupHelper.dismissDialog();
        } else if (vid == R.id.report_guanggao_btn) {
            VideoInfoManager.getInstance().requestVideoOpt(this.dto.getVideo_id(), 2, "ad");
            PopupHelper.dismissDialog();
        } else if (vid == R.id.set_v_top_btn) {
            EventReporter.reportEvent(this.activity.getApplication(), "group_zone_v_top");
            this.activity.makeVideoTop(dto);
            PopupHelper.dismissDialog();
        } else if (vid == R.id.cancel_v_top_btn) {
            EventReporter.reportEvent(this.activity.getApplication(), "group_zone_v_top_cancel");
            this.activity.dealGroupManagerOpt(dto.getVideo_id(), 302);
            PopupHelper.dismissDialog();
        } else if (vid == R.id.remove_v_btn) {
            EventReporter.reportEvent(this.activity.getApplication(), "group_zone_v_remove");
            // The RemoveVideoTask is handed to the confirm dialog instead of being run here, while
            // the popup closes right away.
            Runnable run = new RemoveVideoTask(this);
            EditTextUtil.showConfirmDialog(this.activity, "确定将视频从圈子里移除？", true, run, false);
            PopupHelper.dismissDialog();
        } else if (vid == R.id.cancel_btn) {
            PopupHelper.dismissDialog();
        }
    }
}
