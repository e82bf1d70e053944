/*
 * Reports the head's video as category 1 ("sex") or 2 ("violence"), with the result going to the
 * head's handler. The share button is handled as in the action popup, and each handled button
 * closes the popup.
 */
package com.garridor.detail;

import android.view.View;

import com.garridor.activity.R;
import com.garridor.app.XKApplication;
import com.garridor.util.PopupHelper;

class VideoReportClickListener implements View.OnClickListener{
	final VideoDetailHead head;


    VideoReportClickListener(VideoDetailHead head) {
        this.head = head;
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();

        if(id == R.id.button_seqing){
            XKApplication.getApp().getProcessWork().reportVideo(head.mHandler,
                    head.mVideoInfo.getVideo_id(),
                    1, "sex");
            PopupHelper.dismissDialog();

        }else if(id == R.id.button_laji){
            XKApplication.getApp().getProcessWork().reportVideo(head.mHandler,
                    head.mVideoInfo.getVideo_id(),
                    2, "violence");

            PopupHelper.dismissDialog();

        } else if (id == R.id.button_share) {

            PopupHelper.dismissDialog();
            head.onShareClick();

        }
	}
}
