/*
 * Routes clicks from the owner's action popup by view id; ids not listed are ignored. The delete
 * branch leaves the popup open, and DeleteConfirmListener and DeleteCancelListener later close
 * both it and the dialog. Those listeners get this object as parent so they can reach the head's
 * video.
 */
package com.garridor.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.garridor.activity.R;
import com.garridor.tail.TailManager;
import com.garridor.util.PopupHelper;

/**
 * Handles the owner's action popup. Delete asks for confirmation first, the tail buttons set the tail
 * scope to 2 or 0, and share closes the popup before starting.
 */
class VideoActionClickListener implements View.OnClickListener{

    final VideoDetailHead head;
    
    VideoActionClickListener(VideoDetailHead head) {
        this.head = head;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.button_delete){
            // AlertDialog.Builder needs an Activity, so the head's context is cast. This throws if
            // the head was built with any other kind of context.
            new AlertDialog.Builder(((Activity)head.getContext())).setTitle("确认")
                .setMessage("确定删除该作品吗?")
                .setPositiveButton("是", new DeleteConfirmListener(this))
                .setNegativeButton("否", new DeleteCancelListener(this))
                .show();
        }else if (id == R.id.button_enable_add_tail) {
            // Both tail buttons act on the head's current video id and close the popup right
            // after.
            TailManager.getInstance().setTailScope(head.mVideoInfo.getVideo_id(),
                    2);

            PopupHelper.dismissDialog();

        } else if (id == R.id.button_disable_add_tail) {
            TailManager.getInstance().setTailScope(head.mVideoInfo.getVideo_id(),
                    0);

            PopupHelper.dismissDialog();

        } else if (id == R.id.button_share) {
            PopupHelper.dismissDialog();
            head.onShareClick();
        }
    }
}
