/*
 * Handles the two buttons of the report popup for one video. Each sends a report with its own
 * category through the list's handler and then closes the popup.
 */
package com.garridor.tail;

import android.view.View;

import com.garridor.activity.R;
import com.garridor.app.XKApplication;
import com.garridor.util.PopupHelper;

class ReportClickListener implements View.OnClickListener {
    final TailList list;
    final long videoId;

    ReportClickListener(TailList list, long videoId) {
        this.list = list;
        this.videoId = videoId;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_seqing) {
            // Category 1 is paired with "sex" and category 2 with "violence". Any other view id
            // sends nothing and leaves the popup open.
            XKApplication.getApp().getProcessWork().reportVideo(list.mHandler, videoId, 1, "sex");
            PopupHelper.dismissDialog();
        } else if (id == R.id.button_laji) {
            XKApplication.getApp().getProcessWork().reportVideo(list.mHandler, videoId, 2, "violence");
            PopupHelper.dismissDialog();
        }
    }
}
