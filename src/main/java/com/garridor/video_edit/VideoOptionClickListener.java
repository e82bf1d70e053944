/*
 * Handles the buttons of the video options popup. Delete removes the file at the activity's video
 * path through RoughBoxManager, closes the popup and finishes the activity; cancel only closes the
 * popup.
 */
package com.garridor.video_edit;

import android.view.View;

import com.garridor.activity.R;
import com.garridor.rough_box.RoughBoxManager;
import com.garridor.util.EventReporter;
import com.garridor.util.PopupHelper;

class VideoOptionClickListener implements View.OnClickListener {
    final VideoOptionActivity activity;

    VideoOptionClickListener(VideoOptionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_save: // 保存至本地
                break;
            case R.id.button_delete: // 删除
                RoughBoxManager.getInstance().deleteFile(
                        activity.getVideoPath());
                PopupHelper.dismissDialog();
                activity.finish();
                // Reporting after finish() still works because finish only schedules the
                // activity's end, so the activity is still usable as a context here.
                EventReporter.reportEvent(activity,
                        "roughbox_video_del_click");
                break;
            case R.id.button_cancel: // 取消
                PopupHelper.dismissDialog();
                break;
            default:
                break;
        }

    }
}
