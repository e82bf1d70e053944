package com.garridor.detail;

import android.content.DialogInterface;

import com.garridor.manager.VideoInfoManager;
import com.garridor.util.PopupHelper;

/**
 * Sends deleteVideo for the current video, then closes both the confirm dialog and the action
 * popup.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final VideoActionClickListener parent;
    
    DeleteConfirmListener(VideoActionClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        VideoInfoManager.getInstance().deleteVideo(parent.head.mVideoInfo.getVideo_id());
        dialog.dismiss();
        PopupHelper.dismissDialog();
    }
}
